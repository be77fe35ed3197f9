/*
 * Defines the client config spec with one integer, the nonogram grid size, limited to 0 through 7
 * with default 1; SPEC is built only after every define.
 */
package dev.obretec.minebynumbers;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue NONOGRAM_SIZE = BUILDER
            .comment("Grid size of nonograms")
            .defineInRange("nonogram_size", 1, 0, 7);

    static final ModConfigSpec SPEC = BUILDER.build();
}
