// Stand-in for Minecraft's ResourceArgument (the host is not served here): an id that must be registered
// in the given registry.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ResourceArgument<T> implements ArgumentType<Holder.Reference<T>> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final Registry<T> registry;

    private ResourceArgument(ResourceKey<? extends Registry<T>> registryKey, Registry<T> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    public static <T> ResourceArgument<T> resource(CommandBuildContext context, ResourceKey<? extends Registry<T>> registryKey) {
        return new ResourceArgument<>(registryKey, context.lookupOrThrow(registryKey));
    }

    @Override
    public Holder.Reference<T> parse(String word) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocation.parse(word);
        if (!registry.keySet().contains(id)) {
            throw new CommandSyntaxException("Unknown " + registryKey.location().getPath() + " '" + id + "'");
        }
        return new Holder.Reference<>(ResourceKey.create(registryKey, id), registry.get(id));
    }

    /**
     * This stub ignores registryKey and returns the stored entry as it is, unlike Minecraft, which
     * throws when the entry belongs to a different registry.
     */
    @SuppressWarnings("unchecked")
    public static <T> Holder.Reference<T> getResource(CommandContext<CommandSourceStack> context, String name, ResourceKey<Registry<T>> registryKey) throws CommandSyntaxException {
        return context.getArgument(name, Holder.Reference.class);
    }
}
