// Stand-in for Minecraft's SpriteContents (the host is not served here): a texture and its frame size;
// an animated texture (a .png.mcmeta with an "animation" section) stacks square frames vertically.
package net.minecraft.client.renderer.texture;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

public record SpriteContents(ResourceLocation name, int width, int height, NativeImage getOriginalImage) {
    public static SpriteContents load(ResourceLocation name, Path png) throws IOException {
        NativeImage image;
        try (InputStream stream = Files.newInputStream(png)) {
            image = NativeImage.read(stream);
        }
        Path metadata = png.resolveSibling(png.getFileName() + ".mcmeta");
        boolean animated = Files.exists(metadata) && JsonParser.parseString(Files.readString(metadata)).getAsJsonObject().has("animation");
        return new SpriteContents(name, image.getWidth(), animated ? image.getWidth() : image.getHeight(), image);
    }

    public static SpriteContents missing() {
        NativeImage image = new NativeImage(NativeImage.Format.RGBA, 16, 16, false);
        for (int i = 0; i < 16 * 16; i++) {
            image.setPixelRGBA(i % 16, i / 16, (i / 8 + i / 128) % 2 == 0 ? 0xFFF800F8 : 0xFF000000);
        }
        return new SpriteContents(ResourceLocation.withDefaultNamespace("missingno"), 16, 16, image);
    }
}
