// Stand-in for Minecraft's MutableComponent (the host is not served here): literal text or a translation
// with arguments, followed by appended components.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.locale.Language;

/**
 * This stub carries no style, unlike Minecraft's MutableComponent.
 */
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component component) {
        siblings.add(component);
        return this;
    }

    @Override
    public MutableComponent plainCopy() {
        return new MutableComponent(text, key, args);
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(key == null ? text : Language.format(key,
                Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray()));
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }
}
