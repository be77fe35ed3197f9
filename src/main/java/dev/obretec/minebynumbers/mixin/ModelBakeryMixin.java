/*
 * Records texture candidates as Minecraft loads its models, so they can be used elsewhere through
 * MineByNumbersClient's shared maps. When a ModelBakery is constructed, it calls
 * MineByNumbersClient.clearNonograms before any of its code runs. After that, each model that
 * loadBlockModel returns at its hooked return point goes to checkModel. There, flat item models
 * (whose ancestry reaches item/generated) and cross block models each add their single texture,
 * keyed by the model id without its folder prefix.
 */
package dev.obretec.minebynumbers.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.datafixers.util.Either;

import dev.obretec.minebynumbers.BlockTextureSet;
import dev.obretec.minebynumbers.MineByNumbersClient;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.block.model.BlockModel;
import net.minecraft.client.resources.model.BlockStateModelLoader;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ModelBakery.class)
public abstract class ModelBakeryMixin {
    /**
     * Keyed by model file path, not model id, so parent ids must go through MODEL_LISTER.idToFile
     * before lookup.
     */
    @Shadow @Final private Map<ResourceLocation, BlockModel> modelResources;

    @Shadow @Final public static FileToIdConverter MODEL_LISTER;

    @Unique
    private static final ResourceLocation ITEM_GENERATED = ResourceLocation.withDefaultNamespace("item/generated");

    @Unique
    private static final ResourceLocation BLOCK_CROSS = ResourceLocation.withDefaultNamespace("block/cross");

    /**
     * Runs at the head of the constructor, before this bakery loads any model.
     */
    @Inject(method = "<init>", at = @At("HEAD"))
    private static void minebynumbers$onBakingStart(BlockColors blockColors, ProfilerFiller profilerFiller, Map<ResourceLocation, BlockModel> modelResources, Map<ResourceLocation, List<BlockStateModelLoader.LoadedJson>> blockStateResources, CallbackInfo ci) {
        MineByNumbersClient.clearNonograms();
    }

    // Follows the parent chain as far as the parents are loaded and returns the topmost model id
    @Unique
    private ResourceLocation minebynumbers$getRootModelId(ResourceLocation modelLocation, BlockModel model) {
        // Stops at a model with no parent or at a parent not yet in modelResources. For example,
        // if item/apple has parent item/generated, which is loaded but whose own parent is not,
        // the result is item/generated.
        while (model.getParentLocation() != null) {
            BlockModel parentModel = this.modelResources.get(MODEL_LISTER.idToFile(model.getParentLocation()));

            if (parentModel == null) {
                break;
            }
            modelLocation = model.getParentLocation();
            model = parentModel;
        }
        return modelLocation;
    }

    @Inject(method = "loadBlockModel", at = @At(value = "RETURN", ordinal = 3))
    private void minebynumbers$checkModel(ResourceLocation location, CallbackInfoReturnable<BlockModel> cir, @Local BlockModel blockModel) {
        try {
            if (blockModel.getParentLocation() == null) {
                return;
            }

            // The direct parent is kept separately because block/cross is matched only as an
            // immediate parent, while item/generated may be reached through any loaded chain.
            ResourceLocation parentModelId = blockModel.getParentLocation();
            ResourceLocation rootParentId = minebynumbers$getRootModelId(location, blockModel);
            if (rootParentId.equals(ITEM_GENERATED)) {
                minebynumbers$checkFlatItemModel(location, blockModel);
            } else if (parentModelId.equals(BLOCK_CROSS)) {
                minebynumbers$checkCrossBlockModel(location, blockModel);
            }
        } catch (Exception e) {
            // Catching here keeps one malformed model from breaking the loading of the rest.
            MineByNumbersClient.LOGGER.error("Error checking model {}: {}", location, e);
        }
    }

    @Unique
    private void minebynumbers$checkFlatItemModel(ResourceLocation modelId, BlockModel itemModel) {
        // Layer 0 must be the only texture
        if (itemModel.textureMap.size() != 1) {
            return;
        }

        // Left holds a concrete Material, while right holds a reference to another texture
        // variable, which is skipped.
        Either<Material, String> texture = itemModel.textureMap.get("layer0");
        if (texture == null) {
            return;
        }

        Optional<Material> maybeMaterial = texture.left();
        if (maybeMaterial.isEmpty()) {
            return;
        }

        Material material = maybeMaterial.get();

        // Dropping the first five characters removes "item/", so minecraft:item/apple becomes
        // minecraft:apple. A shorter path throws, which checkModel logs.
        ResourceLocation idWithoutPrefix = ResourceLocation.fromNamespaceAndPath(modelId.getNamespace(), modelId.getPath().substring(5));

        // A later model with the same stripped id replaces the earlier entry.
        MineByNumbersClient.itemTextureCandidates.put(idWithoutPrefix, material);
    }

    @Unique
    private void minebynumbers$checkCrossBlockModel(ResourceLocation modelId, BlockModel blockModel) {
        // Unlike the item path, this does not require "cross" to be the only texture.
        Either<Material, String> texture = blockModel.textureMap.get("cross");
        if (texture == null) {
            return;
        }

        Optional<Material> maybeMaterial = texture.left();
        if (maybeMaterial.isEmpty()) {
            return;
        }

        Material material = maybeMaterial.get();
        // Dropping six characters removes "block/", so block/poppy is stored as poppy.
        ResourceLocation idWithoutPrefix = ResourceLocation.fromNamespaceAndPath(modelId.getNamespace(), modelId.getPath().substring(6));
        MineByNumbersClient.blockTextureCandidates.put(idWithoutPrefix, new BlockTextureSet.Single(material));
    }
}
