// Stand-in for NeoForge's ModConfigSpec (the host is not served here): integer values with a range,
// read from a TOML file; a missing or unreadable value takes its default, one out of range the nearest
// bound, and the file is written back with the corrected values.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.neoforged.fml.loading.Toml;

public class ModConfigSpec {
    private final List<IntValue> values;

    private ModConfigSpec(List<IntValue> values) {
        this.values = values;
    }

    public List<IntValue> getValues() {
        return values;
    }

    public void load(Path file) throws IOException {
        Map<String, String> read = Files.exists(file) ? Toml.read(Files.readString(file)) : Map.of();
        StringBuilder toml = new StringBuilder();
        for (IntValue value : values) {
            try {
                value.value = Math.clamp(Integer.parseInt(read.get(value.name)), value.min, value.max);
            } catch (NumberFormatException e) {
                value.value = value.defaultValue;
            }
            toml.append(String.format("# %s%n# Range: %d ~ %d%n%s = %d%n", value.comment, value.min, value.max, value.name, value.value));
        }
        Files.createDirectories(file.getParent());
        Files.writeString(file, toml);
    }

    public static class Builder {
        private final List<IntValue> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            IntValue value = new IntValue(name, comment, defaultValue, min, max);
            values.add(value);
            comment = "";
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class IntValue implements Supplier<Integer> {
        public final String name;
        public final String comment;
        private final int defaultValue;
        private final int min;
        private final int max;
        private int value;

        private IntValue(String name, String comment, int defaultValue, int min, int max) {
            this.name = name;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.value = defaultValue;
        }

        /**
         * Before load this gives the default value, unlike NeoForge, which throws when a value is
         * read before its config is loaded.
         */
        @Override
        public Integer get() {
            return value;
        }
    }
}
