// Stand-in for Minecraft's BlockStateModelLoader (the host is not served here); the stand-in game reads
// no block states.
package net.minecraft.client.resources.model;

public class BlockStateModelLoader {
    public static class LoadedJson {
    }
}
