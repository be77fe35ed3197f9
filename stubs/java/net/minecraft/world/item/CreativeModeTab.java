// Stand-in for Minecraft's CreativeModeTab (the host is not served here): a named list of items.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;

public record CreativeModeTab(Component getDisplayName, boolean hasSearchBar, List<Item> items) {
    public boolean contains(ItemStack stack) {
        return items.contains(stack.getItem());
    }
}
