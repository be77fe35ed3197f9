// Stand-in for Minecraft's AbstractWidget (the host is not served here): a rectangle on a screen that
// takes mouse input and shows its tooltip while hovered.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private int x;
    private int y;
    protected int width;
    protected int height;
    private final Component message;
    protected boolean isHovered;
    public boolean active = true;
    protected float alpha = 1.0F;
    private Tooltip tooltip;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public final void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        isHovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        renderWidget(guiGraphics, mouseX, mouseY, partialTick);
        if (isHovered && tooltip != null) {
            Minecraft.getInstance().screen.setTooltipForNextRenderPass(tooltip, null, false);
        }
    }

    protected abstract void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);

    protected abstract void updateWidgetNarration(NarrationElementOutput narrationElementOutput);

    public void onClick(double mouseX, double mouseY) {
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0 || !clicked(mouseX, mouseY)) {
            return false;
        }
        // Unlike Minecraft's AbstractWidget, no click sound is played before onClick runs.
        onClick(mouseX, mouseY);
        return true;
    }

    /**
     * Always false here, whereas Minecraft's widget calls onDrag and returns true for the left
     * button.
     */
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    /**
     * Always false here, whereas Minecraft's widget calls onRelease and returns true for the left
     * button.
     */
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return false;
    }

    protected boolean clicked(double mouseX, double mouseY) {
        return active && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * Hover only here, whereas Minecraft's version also counts keyboard focus.
     */
    public boolean isHoveredOrFocused() {
        return isHovered;
    }

    public int getFGColor() {
        return active ? 0xFFFFFF : 0xA0A0A0;
    }

    public Component getMessage() {
        return message;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
