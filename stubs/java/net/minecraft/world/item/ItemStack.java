// Stand-in for Minecraft's ItemStack (the host is not served here).
package net.minecraft.world.item;

public record ItemStack(Item getItem) {
}
