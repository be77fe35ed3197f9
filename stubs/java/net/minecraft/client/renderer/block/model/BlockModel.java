// Stand-in for Minecraft's BlockModel (the host is not served here): a model file's parent and textures;
// a texture "#name" refers to another texture variable.
package net.minecraft.client.renderer.block.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Either;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Minecraft's BlockModel, which also reads elements, display transforms, ambient occlusion
 * and item overrides, this stub keeps only a model's parent and its textures.
 */
public class BlockModel {
    private final ResourceLocation parentLocation;
    public final Map<String, Either<Material, String>> textureMap;

    public BlockModel(ResourceLocation parentLocation, Map<String, Either<Material, String>> textureMap) {
        this.parentLocation = parentLocation;
        this.textureMap = textureMap;
    }

    public static BlockModel fromString(String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        Map<String, Either<Material, String>> textures = new LinkedHashMap<>();
        if (object.has("textures")) {
            for (Map.Entry<String, JsonElement> texture : object.getAsJsonObject("textures").entrySet()) {
                String value = texture.getValue().getAsString();
                textures.put(texture.getKey(), value.startsWith("#") ? Either.right(value.substring(1))
                        : Either.left(new Material(TextureAtlas.LOCATION_BLOCKS, ResourceLocation.parse(value))));
            }
        }
        return new BlockModel(object.has("parent") ? ResourceLocation.parse(object.get("parent").getAsString()) : null, textures);
    }

    public ResourceLocation getParentLocation() {
        return parentLocation;
    }
}
