// Part of the stand-in game (the host is not served here): reads the "key = value" lines of a TOML file,
// tables flattened, the first of a key kept; enough for mods.toml and the config files.
package net.neoforged.fml.loading;

import java.util.LinkedHashMap;
import java.util.Map;

public class Toml {
    public static Map<String, String> read(String toml) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String line : toml.split("\n")) {
            int equals = line.indexOf('=');
            if (equals > 0 && !line.strip().startsWith("#")) {
                values.putIfAbsent(line.substring(0, equals).strip(), line.substring(equals + 1).strip().replaceAll("^\"|\"$", ""));
            }
        }
        return values;
    }
}
