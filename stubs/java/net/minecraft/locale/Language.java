// Stand-in for Minecraft's Language (the host is not served here): the en_us translations of every
// loaded lang file; an unknown key stands for itself.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class Language {
    public static final Map<String, String> TRANSLATIONS = new HashMap<>();

    public static String format(String key, Object... args) {
        String pattern = TRANSLATIONS.getOrDefault(key, key);
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}
