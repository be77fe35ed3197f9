// Stand-in for Minecraft's FileToIdConverter (the host is not served here): maps ids to resource files.
package net.minecraft.resources;

public record FileToIdConverter(String prefix, String extension) {
    public static FileToIdConverter json(String prefix) {
        return new FileToIdConverter(prefix, ".json");
    }

    public ResourceLocation idToFile(ResourceLocation id) {
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), prefix + "/" + id.getPath() + extension);
    }

    public ResourceLocation fileToId(ResourceLocation file) {
        String path = file.getPath();
        return ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring(prefix.length() + 1, path.length() - extension.length()));
    }
}
