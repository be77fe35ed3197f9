// Stand-in for Minecraft's WidgetSprites (the host is not served here): a widget's sprite and its
// highlighted sprite.
package net.minecraft.client.gui.components;

import net.minecraft.resources.ResourceLocation;

public record WidgetSprites(ResourceLocation enabled, ResourceLocation enabledFocused) {
    public ResourceLocation get(boolean enabled, boolean focused) {
        return focused ? enabledFocused : this.enabled;
    }
}
