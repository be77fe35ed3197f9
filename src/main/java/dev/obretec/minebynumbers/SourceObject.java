/*
 * Wraps an item, block or mob effect behind one abstract type, so callers can ask any of them for
 * a translation key and a category label without knowing which kind it is. Each subclass passes
 * getDescriptionId straight to the wrapped object and hands the category lookup to the matching
 * CategoryFinder method.
 */
package dev.obretec.minebynumbers;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public abstract class SourceObject {
    /**
     * The translation key of the wrapped object, taken from its own getDescriptionId.
     */
    public abstract String getDescriptionId();
    /**
     * The category label for the wrapped object, resolved by the CategoryFinder method for its
     * kind.
     */
    public abstract MutableComponent getCategory();

    public static class SourceItem extends SourceObject {
        private final Item item;
        public SourceItem(Item item) {
            this.item = item;
        }

        @Override
        public String getDescriptionId() {
            return item.getDescriptionId();
        }

        @Override
        public MutableComponent getCategory() {
            return CategoryFinder.getItemCategory(item);
        }
    }

    public static class SourceBlock extends SourceObject {
        private final Block block;

        public SourceBlock(Block block) {
            this.block = block;
        }

        @Override
        public String getDescriptionId() {
            return block.getDescriptionId();
        }

        @Override
        public MutableComponent getCategory() {
            return CategoryFinder.getBlockCategory(block);
        }
    }

    public static class SourceEffect extends SourceObject {
        private final MobEffect effect;

        public SourceEffect(MobEffect effect) {
            this.effect = effect;
        }

        @Override
        public String getDescriptionId() {
            return effect.getDescriptionId();
        }

        @Override
        public MutableComponent getCategory() {
            return CategoryFinder.getEffectCategory(effect);
        }
    }
}
