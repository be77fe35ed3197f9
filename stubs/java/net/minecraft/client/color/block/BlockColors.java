// Stand-in for Minecraft's BlockColors (the host is not served here); the stand-in game tints nothing.
package net.minecraft.client.color.block;

public class BlockColors {
}
