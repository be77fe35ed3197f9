// Stand-in for Minecraft's Items (the host is not served here): the item registry's default entry.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Items {
    public static final Item AIR = BuiltInRegistries.ITEM.get(BuiltInRegistries.ITEM.getDefaultKey());
}
