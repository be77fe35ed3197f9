// Stand-in for FML's ModConfig (the host is not served here).
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        CLIENT
    }
}
