// Stand-in for Minecraft's TextureAtlas (the host is not served here): sprites stitched from textures,
// with the missing sprite for any other name.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");

    private final ResourceLocation location;
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();
    private final TextureAtlasSprite missingSprite;

    public TextureAtlas(ResourceLocation location, Iterable<SpriteContents> contents) {
        this.location = location;
        contents.forEach(sprite -> sprites.put(sprite.name(), new TextureAtlasSprite(sprite)));
        missingSprite = new TextureAtlasSprite(SpriteContents.missing());
    }

    public ResourceLocation location() {
        return location;
    }

    public TextureAtlasSprite getSprite(ResourceLocation name) {
        return sprites.getOrDefault(name, missingSprite);
    }
}
