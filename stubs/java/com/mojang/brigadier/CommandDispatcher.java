// Stand-in for Brigadier's CommandDispatcher (not served by any registry here): registers command trees
// and runs a typed line through them, word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.children.add(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.children) {
                // Each word is one argument and only the first argument child is tried; Brigadier
                // reads arguments by type, possibly across spaces, and tries other children when
                // one fails.
                if (child.type == null ? child.name.equals(word) : next == null) {
                    next = child;
                }
            }
            if (next == null) {
                throw new CommandSyntaxException((node == root ? "Unknown command: " : "Incorrect argument for command: ") + word);
            }
            if (next.type != null) {
                arguments.put(next.name, next.type.parse(word));
            }
            node = next;
        }
        if (node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
