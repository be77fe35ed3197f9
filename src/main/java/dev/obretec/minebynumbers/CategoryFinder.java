/*
 * Produces a translatable label naming the category of a block, mob effect or item, for display
 * and logging. Blocks and items are first matched against the creative tabs. Failing that, the
 * label is built from the display name of the mod that owns the registry namespace, and then a
 * fixed default label is used. Effects are sorted only as beneficial, harmful or default.
 */
package dev.obretec.minebynumbers;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModList;

public class CategoryFinder {
    public static final MutableComponent DEFAULT_BLOCK_CATEGORY = Component.translatable("minebynumbers.category.block.default");
    public static final MutableComponent DEFAULT_EFFECT_CATEGORY = Component.translatable("minebynumbers.category.effect.default");
    public static final MutableComponent DEFAULT_ITEM_CATEGORY = Component.translatable("minebynumbers.category.item.default");

    public static MutableComponent getBlockCategory(Block block) {
        Item item = block.asItem();
        // A block with no item form maps to air, which appears in no tab, so the tab search is
        // skipped and only the namespace fallback applies.
        if (item != Items.AIR) {
            ItemStack stack = item.getDefaultInstance();
            for (CreativeModeTab tab : CreativeModeTabs.allTabs()) {
                // Tabs with a search bar are skipped because the search tab lists every item and
                // would otherwise match first; the first remaining tab in allTabs order wins.
                if (!tab.hasSearchBar() && tab.contains(stack)) {
                    return tab.getDisplayName().plainCopy();
                }
            }
        }
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        return getModNameFromNamespace(id.getNamespace())
                .map(modName -> Component.translatable("minebynumbers.category.block.from_mod", modName))
                .orElse(DEFAULT_BLOCK_CATEGORY);
    }

    public static MutableComponent getEffectCategory(MobEffect effect) {
        // Checked before the harmful category, so anything beneficial is labelled beneficial, and
        // effects that are neither get the default label.
        if (effect.isBeneficial()) {
            return Component.translatable("minebynumbers.category.effect.beneficial");
        } else if (effect.getCategory() == MobEffectCategory.HARMFUL) {
            return Component.translatable("minebynumbers.category.effect.harmful");
        }
        return DEFAULT_EFFECT_CATEGORY;
    }

    public static MutableComponent getItemCategory(Item item) {
        ItemStack stack = item.getDefaultInstance();
        for (CreativeModeTab tab : CreativeModeTabs.allTabs()) {
            if (!tab.hasSearchBar() && tab.contains(stack)) {
                return tab.getDisplayName().plainCopy();
            }
        }
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        // An id equal to the item registry's default key gets the plain default label instead of a
        // mod-derived one.
        if (id.equals(BuiltInRegistries.ITEM.getDefaultKey())) {
            return DEFAULT_ITEM_CATEGORY;
        }
        return getModNameFromNamespace(id.getNamespace())
                .map(modName -> Component.translatable("minebynumbers.category.item.from_mod", modName))
                .orElse(DEFAULT_ITEM_CATEGORY);
    }

    /**
     * Empty when no loaded mod has this namespace as its id, which sends callers to their default
     * label.
     */
    private static Optional<String> getModNameFromNamespace(String namespace) {
        return ModList.get().getModContainerById(namespace).map(mod -> mod.getModInfo().getDisplayName());
    }
}
