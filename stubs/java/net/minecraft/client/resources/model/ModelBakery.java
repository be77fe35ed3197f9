// Stand-in for Minecraft's ModelBakery (the host is not served here): built at each resource reload over
// every model file; it loads each model once, its parents first. The mod's mixin targets the constructor
// and the last return of loadBlockModel.
package net.minecraft.client.resources.model;

import com.mojang.logging.LogUtils;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.block.model.BlockModel;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public class ModelBakery {
    public static final FileToIdConverter MODEL_LISTER = FileToIdConverter.json("models");
    private static final BlockModel BUILTIN_MODEL = new BlockModel(null, Map.of());

    private final Map<ResourceLocation, BlockModel> modelResources;
    private final Map<ResourceLocation, BlockModel> loadedModels = new HashMap<>();
    private final Set<ResourceLocation> loading = new HashSet<>();

    /**
     * This stub ignores blockStateResources and loads only the model files, unlike Minecraft's
     * ModelBakery, which also loads the models that block states name.
     */
    public ModelBakery(BlockColors blockColors, ProfilerFiller profilerFiller, Map<ResourceLocation, BlockModel> modelResources, Map<ResourceLocation, List<BlockStateModelLoader.LoadedJson>> blockStateResources) {
        this.modelResources = modelResources;
        for (ResourceLocation file : modelResources.keySet()) {
            loadModel(MODEL_LISTER.fileToId(file));
        }
    }

    private void loadModel(ResourceLocation location) {
        try {
            loadBlockModel(location);
        } catch (FileNotFoundException e) {
            LogUtils.getLogger().warn("Missing model {}", location);
        }
    }

    BlockModel loadBlockModel(ResourceLocation location) throws FileNotFoundException {
        if (loadedModels.containsKey(location)) {
            return loadedModels.get(location);
        }
        if (location.getPath().startsWith("builtin/")) {
            return BUILTIN_MODEL;
        }
        if (!loading.add(location)) {
            LogUtils.getLogger().warn("Model {} is its own parent", location);
            return BUILTIN_MODEL;
        }
        BlockModel blockModel = modelResources.get(MODEL_LISTER.idToFile(location));
        if (blockModel == null) {
            throw new FileNotFoundException(location.toString());
        }
        if (blockModel.getParentLocation() != null) {
            loadModel(blockModel.getParentLocation());
        }
        loadedModels.put(location, blockModel);
        return blockModel;
    }
}
