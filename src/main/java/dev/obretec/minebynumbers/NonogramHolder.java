/*
 * Ties a generated nonogram to the atlas sprite it came from, the registry id and kind of its
 * source, and a variant. The three factory methods share one path. Each reads the sprite's
 * original image, cuts it to the first frame when animated, generates the nonogram, and closes the
 * image only if it was a copy. Display names and categories are not stored but looked up from the
 * source registry entry when asked.
 */
package dev.obretec.minebynumbers;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.Material;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record NonogramHolder(
        Nonogram nonogram, TextureAtlasSprite solution, ResourceLocation sourceId, Type type, Variant variant) {
    public static List<NonogramHolder> ofBlock(ResourceLocation id, BlockTextureSet textureSet) {
        List<NonogramHolder> holders = new ArrayList<>();
        // Only the Single texture set yields a nonogram; any other BlockTextureSet subtype returns
        // an empty list.
        if (textureSet instanceof BlockTextureSet.Single single) {
            TextureAtlasSprite sprite = single.material.sprite();
            NativeImage image = imageFromSprite(sprite.contents());
            Nonogram nonogram = NonogramGenerator.generate(image);
            // The original image belongs to the sprite contents and stays open; only a first-frame
            // copy made here is closed, releasing its native memory.
            if (image != sprite.contents().getOriginalImage()) image.close(); // first-frame copy of an animated sprite
            holders.add(new NonogramHolder(nonogram, sprite, id, Type.BLOCK, Variant.NONE));
        }
        return holders;
    }

    public static NonogramHolder ofEffect(ResourceLocation id, TextureAtlasSprite solution) {
        NativeImage image = imageFromSprite(solution.contents());
        Nonogram nonogram = NonogramGenerator.generate(image);
        if (image != solution.contents().getOriginalImage()) image.close(); // first-frame copy of an animated sprite
        return new NonogramHolder(nonogram, solution, id, Type.EFFECT, Variant.NONE);
    }

    public static NonogramHolder ofItem(ResourceLocation id, Material material) {
        TextureAtlasSprite sprite = material.sprite();
        NativeImage image = imageFromSprite(sprite.contents());
        Nonogram nonogram = NonogramGenerator.generate(image);
        if (image != sprite.contents().getOriginalImage()) image.close(); // first-frame copy of an animated sprite
        return new NonogramHolder(nonogram, sprite, id, Type.ITEM, Variant.NONE);
    }

    /**
     * Resolved from the registry on every call, so names and categories follow the current
     * registry entry for sourceId.
     */
    public SourceObject getSourceObject() {
        return switch (type) {
            case BLOCK -> new SourceObject.SourceBlock(BuiltInRegistries.BLOCK.get(sourceId));
            case EFFECT -> new SourceObject.SourceEffect(BuiltInRegistries.MOB_EFFECT.get(sourceId));
            case ITEM -> new SourceObject.SourceItem(BuiltInRegistries.ITEM.get(sourceId));
        };
    }

    public MutableComponent getName() {
        String sourceTranslationId = getSourceObject().getDescriptionId();
        Component sourceName = Component.translatable(sourceTranslationId);
        // The source's translated name becomes an argument of the variant's translation key, so
        // the variant's text decides how the name is shown.
        return Component.translatable(variant.translationId(), sourceName);
    }

    public MutableComponent getCategory() {
        return getSourceObject().getCategory();
    }

    /**
     * Each call returns a new instance; progress carries over only when the caller keeps and
     * reopens the same instance.
     */
    public NonogramInstance createInstance() {
        return new NonogramInstance(this);
    }

    @Override
    public @NotNull String toString() {
        return getName().getString();
    }

    private static NativeImage imageFromSprite(SpriteContents spriteContents) {
        NativeImage image = spriteContents.getOriginalImage();
        // Animated textures stack their frames vertically; keep only the first frame
        if (spriteContents.height() != image.getHeight()) {
            NativeImage firstFrame = new NativeImage(
                    image.format(), spriteContents.width(), spriteContents.height(), false
            );
            // Copies from (0, 0) in the source to (0, 0) in the new image, with neither axis
            // flipped.
            image.copyRect(firstFrame, 0, 0, 0, 0, firstFrame.getWidth(), firstFrame.getHeight(), false, false);
            image = firstFrame;
        }
        return image;
    }

    public enum Type {
        BLOCK,
        EFFECT,
        ITEM
    }

    public enum Variant {
        NONE;

        private final String translationId;

        Variant() {
            // Built once per constant from its lowercase name, giving
            // minebynumbers.nonogram.variant.none for NONE.
            this.translationId = "minebynumbers.nonogram.variant." + name().toLowerCase();
        }

        public String translationId() {
            return translationId;
        }
    }
}
