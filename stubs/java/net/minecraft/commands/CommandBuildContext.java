// Stand-in for Minecraft's CommandBuildContext (the host is not served here): the registries commands
// look ids up in.
package net.minecraft.commands;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class CommandBuildContext {
    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) BuiltInRegistries.REGISTRIES.stream().filter(registry -> registry.key().equals(key)).findFirst().orElseThrow();
    }
}
