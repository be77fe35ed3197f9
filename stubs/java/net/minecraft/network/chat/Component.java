// Stand-in for Minecraft's chat Component (the host is not served here): text that resolves to a string.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    MutableComponent plainCopy();

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
