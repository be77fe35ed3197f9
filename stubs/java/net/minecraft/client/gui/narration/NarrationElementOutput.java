// Stand-in for Minecraft's NarrationElementOutput (the host is not served here); nothing is narrated.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
