/*
 * Client-only mod entry point: it registers the client config and its screen, a key binding
 * defaulting to N, and the client commands, and it owns the list of generated nonograms. Nonograms
 * are built when atlases finish stitching. The mob effect atlas gives one per effect, and the
 * block atlas gives them for each block and item with an entry in the candidate maps, which are
 * then emptied. currentNonogram links the ways of opening puzzles: opening one records it, the
 * select screen clears it, and the key binding reopens it if set or shows the select screen
 * otherwise.
 */
package dev.obretec.minebynumbers;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.logging.LogUtils;

import dev.obretec.minebynumbers.gui.NonogramScreen;
import dev.obretec.minebynumbers.gui.NonogramSelectScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Random;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.Material;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.TextureAtlasStitchedEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.util.Lazy;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;

@Mod(value = MineByNumbersClient.MOD_ID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = MineByNumbersClient.MOD_ID, value = Dist.CLIENT)
public class MineByNumbersClient {
    public static final String MOD_ID = "minebynumbers";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Created lazily so the same KeyMapping instance is handed to registration and later polled on
     * every client tick.
     */
    public static final Lazy<KeyMapping> OPEN_SCREEN = Lazy.of(() -> new KeyMapping(
            "key.minebynumbers.open_screen", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_N, "key.categories.minebynumbers"
    ));

    /**
     * Registers the spec as a client config, and the configuration screen factory lets the mod
     * list open an editor for it.
     */
    public MineByNumbersClient(ModContainer container) {
        container.registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    public static ResourceLocation id(String id) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, id);
    }

    /**
     * Both candidate maps are keyed by registry id; they are read and then cleared only when the
     * block atlas is stitched, so entries must be present before that event.
     */
    public static final Map<ResourceLocation, Material> itemTextureCandidates = new HashMap<>();
    public static final Map<ResourceLocation, BlockTextureSet> blockTextureCandidates = new HashMap<>();
    /**
     * Every generated nonogram, in the order atlases were stitched; the select screen, random
     * pick, command lookups and dump all read this list.
     */
    public static final List<NonogramHolder> nonograms = new ArrayList<>();

    /**
     * Remembers the puzzle last opened so the key binding can return to it with progress intact;
     * null means the select screen was shown last or nothing was opened.
     */
    @Nullable
    private static NonogramInstance currentNonogram = null;

    public static void clearNonograms() {
        nonograms.clear();
        itemTextureCandidates.clear();
        blockTextureCandidates.clear();
    }

    @SubscribeEvent
    public static void registerBindings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_SCREEN.get());
    }

    /**
     * Reopening an existing instance comes straight here without autoFillZeros, so marks the
     * player already made are kept.
     */
    public static void openNonogram(NonogramInstance instance) {
        currentNonogram = instance;
        Minecraft.getInstance().setScreen(new NonogramScreen(instance));
        LOGGER.info("Opened nonogram {} ({}) with complexity {}",
                instance.holder(),
                instance.holder().getCategory().getString(),
                instance.holder().nonogram().complexity());
    }

    public static void openNonogram(NonogramHolder nonogram) {
        NonogramInstance instance = nonogram.createInstance();
        // Only fresh instances get their zeros filled, and this happens before the screen is
        // shown.
        instance.autoFillZeros();
        openNonogram(instance);
    }

    /**
     * Throws NoSuchElementException on an empty list, which the random command turns into a
     * failure message; a new Random per call picks uniformly by index.
     */
    public static void openRandomNonogram() throws NoSuchElementException {
        if (nonograms.isEmpty()) {
            throw new NoSuchElementException();
        }
        Random random = new Random();
        NonogramHolder nonogram = nonograms.get(random.nextInt(nonograms.size()));
        openNonogram(nonogram);
    }

    public static void openNonogramSelectScreen() {
        currentNonogram = null;
        Minecraft.getInstance().setScreen(new NonogramSelectScreen(nonograms));
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Drains every press queued since the last tick; each press reopens the same target, so
        // several presses still end on one screen.
        while (OPEN_SCREEN.get().consumeClick()) {
            if (currentNonogram == null) {
                openNonogramSelectScreen();
            } else {
                openNonogram(currentNonogram);
            }
        }
    }

    @SubscribeEvent
    public static void onTextureAtlasStitched(TextureAtlasStitchedEvent event) {
        // Recorded so the log reports only nonograms added by this stitch; e.g. 40 before and 73
        // after logs 33 generated and 73 total.
        int oldNonogramCount = nonograms.size();
        TextureAtlas atlas = event.getAtlas();
        // Only the mob effect and block atlases produce nonograms; any other atlas passes through
        // unchanged and logs nothing.
        if (atlas.location().equals(ResourceLocation.withDefaultNamespace("textures/atlas/mob_effects.png"))) {
            for (ResourceLocation id : BuiltInRegistries.MOB_EFFECT.keySet()) {
                nonograms.add(NonogramHolder.ofEffect(id, atlas.getSprite(id)));
            }
        } else if (atlas.location().equals(ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png"))) {
            // Walking the registry rather than the map yields nonograms in registry order and
            // ignores candidate ids that are not registered.
            for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
                BlockTextureSet textureSet = blockTextureCandidates.get(id);
                if (textureSet == null) continue;
                nonograms.addAll(NonogramHolder.ofBlock(id, textureSet));
            }
            // Candidates are cleared once consumed, so a later stitch adds blocks and items only
            // from candidates supplied again.
            blockTextureCandidates.clear();
            for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
                Material material = itemTextureCandidates.get(id);
                if (material == null) continue;
                nonograms.add(NonogramHolder.ofItem(id, material));
            }
            itemTextureCandidates.clear();
        }
        int nonogramsGenerated = nonograms.size() - oldNonogramCount;
        if (nonogramsGenerated > 0) {
            LOGGER.info("{} nonograms generated from {} ({} total)", nonogramsGenerated, atlas.location(), nonograms.size());
        }
    }

    @SubscribeEvent
    public static void registerCommand(RegisterClientCommandsEvent event) {
        MineByNumbersCommands.registerAll(event.getDispatcher(), event.getBuildContext());
    }
}
