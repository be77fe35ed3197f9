/*
 * Describes the block textures a nonogram can be built from; Single carries exactly one texture
 * material.
 */
package dev.obretec.minebynumbers;

import net.minecraft.client.resources.model.Material;

public class BlockTextureSet {
    public static class Single extends BlockTextureSet {
        public final Material material;

        public Single(Material material) {
            this.material = material;
        }
    }
}
