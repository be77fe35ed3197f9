// Stand-in for NeoForge's IModInfo (the host is not served here).
package net.neoforged.neoforgespi.language;

public record IModInfo(String getModId, String getDisplayName) {
}
