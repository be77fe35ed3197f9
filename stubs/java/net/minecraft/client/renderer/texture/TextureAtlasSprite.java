// Stand-in for Minecraft's TextureAtlasSprite (the host is not served here).
package net.minecraft.client.renderer.texture;

public record TextureAtlasSprite(SpriteContents contents) {
}
