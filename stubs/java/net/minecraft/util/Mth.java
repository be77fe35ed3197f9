// Stand-in for Minecraft's Mth (the host is not served here).
package net.minecraft.util;

public class Mth {
    public static int ceil(float value) {
        return (int) Math.ceil(value);
    }
}
