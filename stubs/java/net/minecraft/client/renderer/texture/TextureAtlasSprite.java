// Stand-in for Minecraft's TextureAtlasSprite (the host is not served here).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation atlasLocation, SpriteContents contents) {
}
