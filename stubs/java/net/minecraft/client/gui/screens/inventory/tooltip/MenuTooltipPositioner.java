// Stand-in for Minecraft's MenuTooltipPositioner (the host is not served here).
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.navigation.ScreenRectangle;

public record MenuTooltipPositioner(ScreenRectangle widget) implements ClientTooltipPositioner {
}
