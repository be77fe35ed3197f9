// Stand-in for Minecraft's GuiGraphics (the host is not served here): no pixels are drawn; each call
// prints one line of what it draws, at screen coordinates. A run of equal overlapping fills, such as a
// diagonal stroke, prints as one fill of their bounds.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private int[] lastFill;
    private int[] strokeBounds;

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        int[] fill = {Math.round(pose.x(x1)), Math.round(pose.y(y1)), Math.round(pose.x(x2)), Math.round(pose.y(y2)), color};
        int[] last = lastFill;
        if (last != null && last[4] == color && last[2] - last[0] == fill[2] - fill[0] && last[3] - last[1] == fill[3] - fill[1]
                && fill[0] < last[2] && fill[2] > last[0] && fill[1] < last[3] && fill[3] > last[1]) {
            strokeBounds = new int[]{Math.min(strokeBounds[0], fill[0]), Math.min(strokeBounds[1], fill[1]),
                    Math.max(strokeBounds[2], fill[2]), Math.max(strokeBounds[3], fill[3]), color};
        } else {
            flush();
            strokeBounds = fill;
        }
        lastFill = fill;
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        boolean found = Minecraft.getInstance().hasResource(ResourceLocation.fromNamespaceAndPath(sprite.getNamespace(), "textures/gui/sprites/" + sprite.getPath() + ".png"));
        print("sprite " + sprite + at(x, y) + size(width, height) + (found ? "" : " (no texture)"));
    }

    /**
     * Only the alpha is printed and red, green and blue are ignored, whereas Minecraft's
     * GuiGraphics tints the sprite by all four channels.
     */
    public void blit(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite, float red, float green, float blue, float alpha) {
        print("sprite " + sprite.contents().name() + at(x, y) + size(width, height) + String.format(" alpha %.2f", alpha));
    }

    /**
     * Color and drop shadow are ignored and nothing is returned, whereas Minecraft's drawString
     * draws in that color and returns an int.
     */
    public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        print("text \"" + text + "\"" + at(x, y));
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        String string = text.getString();
        drawString(font, string, x - font.width(string) / 2, y, color, true);
    }

    /**
     * Empty here, so a tint never reaches later calls; Minecraft's setColor sets the shader color
     * for the draws that follow.
     */
    public void setColor(float red, float green, float blue, float alpha) {
    }

    public void renderTooltip(Component text) {
        print("tooltip \"" + text.getString() + "\"");
    }

    public void flush() {
        if (strokeBounds != null) {
            System.out.printf("  fill %d,%d to %d,%d #%08X%n", strokeBounds[0], strokeBounds[1], strokeBounds[2], strokeBounds[3], strokeBounds[4]);
        }
        strokeBounds = null;
        lastFill = null;
    }

    private void print(String line) {
        flush();
        System.out.println("  " + line);
    }

    private String at(int x, int y) {
        return " at " + Math.round(pose.x(x)) + "," + Math.round(pose.y(y));
    }

    private String size(int width, int height) {
        return " size " + Math.round(pose.x(width) - pose.x(0)) + "x" + Math.round(pose.y(height) - pose.y(0));
    }
}
