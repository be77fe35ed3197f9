// Stand-in for Minecraft's ClientTooltipPositioner (the host is not served here); printed tooltips have
// no position.
package net.minecraft.client.gui.screens.inventory.tooltip;

public interface ClientTooltipPositioner {
}
