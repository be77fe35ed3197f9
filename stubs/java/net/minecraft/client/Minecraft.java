// Stand-in for Minecraft's client (the host is not served here). It reads the game folder (the working
// directory): content.json into the registries, the lang files, the mod's config; constructs the mod and
// registers its subscriber class; reloads resources (models, then the blocks and mob effects atlases).
// Then it takes a player's input as typed lines ("reload" reloads the resources as F3+T does) and prints
// the open screen as text after each one.
package net.minecraft.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.block.model.BlockModel;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.Toml;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.TextureAtlasStitchedEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public class Minecraft {
    /**
     * The GUI size is fixed at 640x360; the game derives it from the window size and the GUI
     * scale.
     */
    public static final int WINDOW_WIDTH = 640;
    public static final int WINDOW_HEIGHT = 360;
    private static Minecraft instance;

    public final Font font = new Font();
    /**
     * Taken from the working directory, which GameFolder.play sets to the test folder; the game
     * takes it from its launch settings.
     */
    public final Path gameDirectory = Path.of("").toAbsolutePath();
    public Screen screen;
    private final IEventBus eventBus = BusBuilder.builder().build();
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();
    private double mouseX;
    private double mouseY;

    public static Minecraft getInstance() {
        return instance;
    }

    public static void main(String[] args) throws Exception {
        instance = new Minecraft();
        instance.loadContent(JsonParser.parseString(Files.readString(instance.gameDirectory.resolve("content.json"))).getAsJsonObject());
        instance.loadMod();
        instance.reloadResources();
        System.out.println("Window: " + WINDOW_WIDTH + "x" + WINDOW_HEIGHT + " GUI pixels");
        instance.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    private void loadContent(JsonObject content) throws IOException {
        ResourceLocation air = ResourceLocation.withDefaultNamespace("air");
        BuiltInRegistries.BLOCK.register(air, new Block());
        BuiltInRegistries.ITEM.register(air, new Item());
        section(content, "blocks").forEach(id -> BuiltInRegistries.BLOCK.register(ResourceLocation.parse(id.getAsString()), new Block()));
        section(content, "items").forEach(id -> BuiltInRegistries.ITEM.register(ResourceLocation.parse(id.getAsString()), new Item()));
        object(content, "effects").entrySet().forEach(effect -> BuiltInRegistries.MOB_EFFECT.register(
                ResourceLocation.parse(effect.getKey()), new MobEffect(MobEffectCategory.valueOf(effect.getValue().getAsString().toUpperCase()))));
        for (JsonElement element : section(content, "tabs")) {
            JsonObject tab = element.getAsJsonObject();
            List<Item> items = section(tab, "items").asList().stream().map(id -> BuiltInRegistries.ITEM.get(ResourceLocation.parse(id.getAsString()))).toList();
            CreativeModeTabs.allTabs().add(new CreativeModeTab(Component.translatable(tab.get("name").getAsString()), tab.has("search") && tab.get("search").getAsBoolean(), items));
        }
        ModList.get().add(new ModContainer("minecraft", "Minecraft"));
        object(content, "mods").entrySet().forEach(mod -> ModList.get().add(new ModContainer(mod.getKey(), mod.getValue().getAsString())));
        for (Map.Entry<ResourceLocation, Path> lang : listResources("lang", ".json").entrySet()) {
            if (lang.getKey().getPath().equals("en_us")) {
                loadLanguage(Files.newInputStream(lang.getValue()));
            }
        }
    }

    private static JsonArray section(JsonObject json, String name) {
        return json.has(name) ? json.getAsJsonArray(name) : new JsonArray();
    }

    private static JsonObject object(JsonObject json, String name) {
        return json.has(name) ? json.getAsJsonObject(name) : new JsonObject();
    }

    private static void loadLanguage(InputStream stream) throws IOException {
        try (stream) {
            JsonParser.parseString(new String(stream.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                    .forEach(entry -> Language.TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
        }
    }

    /** Finds the classes of the mod that holds META-INF/neoforge.mods.toml by their annotations, as FML does. */
    private void loadMod() throws Exception {
        URL modsToml = Minecraft.class.getResource("/META-INF/neoforge.mods.toml");
        Map<String, String> modInfo = Toml.read(new String(modsToml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        ModContainer mod = new ModContainer(modInfo.get("modId"), modInfo.get("displayName"));
        ModList.get().add(mod);
        InputStream modLanguage = Minecraft.class.getResourceAsStream("/assets/" + modInfo.get("modId") + "/lang/en_us.json");
        if (modLanguage != null) {
            loadLanguage(modLanguage);
        }
        Path modRoot = Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(modRoot)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    if (annotation.desc.equals(Type.getDescriptor(Mod.class))) {
                        Class.forName(Type.getObjectType(node.name).getClassName()).getConstructor(ModContainer.class).newInstance(mod);
                        LogUtils.getLogger().info("Constructed mod {}", mod.getModInfo().getDisplayName());
                    } else if (annotation.desc.equals(Type.getDescriptor(EventBusSubscriber.class))) {
                        subscribers.add(Class.forName(Type.getObjectType(node.name).getClassName()));
                    }
                }
            }
        }
        subscribers.forEach(eventBus::register);
        eventBus.post(new RegisterKeyMappingsEvent(keyMappings));
        keyMappings.forEach(key -> LogUtils.getLogger().info("Key mapping \"{}\" on {}", Language.format(key.getName()), (char) key.getKey()));
        eventBus.post(new RegisterClientCommandsEvent(commands, new CommandBuildContext()));
    }

    private void reloadResources() throws IOException {
        Map<ResourceLocation, BlockModel> models = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, Path> model : listResources("models", ".json").entrySet()) {
            models.put(ModelBakery.MODEL_LISTER.idToFile(model.getKey()), BlockModel.fromString(Files.readString(model.getValue())));
        }
        new ModelBakery(new BlockColors(), new ProfilerFiller(), models, Map.of());
        stitch(TextureAtlas.LOCATION_BLOCKS, true, "block", "item");
        stitch(ResourceLocation.withDefaultNamespace("textures/atlas/mob_effects.png"), false, "mob_effect");
    }

    /** Sprites of the blocks atlas keep their folder in their name ("minecraft:item/apple"), those of the mob effects atlas do not. */
    private void stitch(ResourceLocation location, boolean folderInName, String... folders) throws IOException {
        List<SpriteContents> sprites = new ArrayList<>();
        for (String folder : folders) {
            for (Map.Entry<ResourceLocation, Path> texture : listResources("textures/" + folder, ".png").entrySet()) {
                ResourceLocation id = texture.getKey();
                sprites.add(SpriteContents.load(folderInName ? ResourceLocation.fromNamespaceAndPath(id.getNamespace(), folder + "/" + id.getPath()) : id, texture.getValue()));
            }
        }
        TextureAtlas atlas = new TextureAtlas(location, sprites);
        atlases.put(location, atlas);
        eventBus.post(new TextureAtlasStitchedEvent(atlas));
    }

    /** The files under resources/assets/NAMESPACE/FOLDER of the game folder, by id NAMESPACE:PATH without the extension. */
    private Map<ResourceLocation, Path> listResources(String folder, String extension) throws IOException {
        Map<ResourceLocation, Path> resources = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        Path assets = gameDirectory.resolve("resources/assets");
        if (!Files.isDirectory(assets)) {
            return resources;
        }
        try (Stream<Path> namespaces = Files.list(assets)) {
            for (Path namespace : namespaces.toList()) {
                Path root = namespace.resolve(folder);
                if (!Files.isDirectory(root)) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(root)) {
                    files.filter(file -> file.toString().endsWith(extension)).forEach(file -> {
                        String path = root.relativize(file).toString().replace('\\', '/');
                        resources.put(ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString(), path.substring(0, path.length() - extension.length())), file);
                    });
                }
            }
        }
        return resources;
    }

    public boolean hasResource(ResourceLocation file) {
        return Files.exists(gameDirectory.resolve("resources/assets").resolve(file.getNamespace()).resolve(file.getPath()))
                || Minecraft.class.getResource("/assets/" + file.getNamespace() + "/" + file.getPath()) != null;
    }

    /**
     * Gives the atlas itself, or null when no atlas with that location has been stitched; the
     * game's method gives a function from sprite id to sprite.
     */
    public TextureAtlas getTextureAtlas(ResourceLocation location) {
        return atlases.get(location);
    }

    /**
     * The old screen gets no removed() call, and null just leaves no screen open, where the game
     * would open the title screen or return to the world.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, WINDOW_WIDTH, WINDOW_HEIGHT);
        }
    }

    private void run(BufferedReader input) throws IOException {
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            System.out.println("> " + line);
            handleInput(line.strip());
            if (screen != null) {
                System.out.printf("--- %s (mouse at %d,%d) ---%n", screen.getTitle().getString(), (int) mouseX, (int) mouseY);
                GuiGraphics guiGraphics = new GuiGraphics();
                // The partial tick is fixed at 1.0, where the game passes the real value for each
                // frame.
                screen.renderWithTooltip(guiGraphics, (int) mouseX, (int) mouseY, 1.0F);
                guiGraphics.flush();
            }
        }
    }

    private void handleInput(String line) throws IOException {
        String[] words = line.split(" +");
        if (line.startsWith("/")) {
            try {
                commands.execute(line.substring(1), new CommandSourceStack());
            } catch (CommandSyntaxException e) {
                System.out.println("[chat] " + e.getMessage());
            }
        } else if (line.equals("reload")) {
            reloadResources();
        } else if (words[0].equals("key") && words.length == 2) {
            keyMappings.stream().filter(key -> key.getKey() == Character.toUpperCase(words[1].charAt(0))).forEach(KeyMapping::click);
            // One tick is posted for each key line and none for any other line; the game posts
            // tick events twenty times a second whether or not a key is pressed.
            eventBus.post(new ClientTickEvent.Post());
        } else if (words[0].equals("config") && words.length == 2) {
            Optional<ModContainer> mod = ModList.get().getModContainerById(words[1]);
            Optional<IConfigScreenFactory> factory = mod.flatMap(container -> container.getCustomExtension(IConfigScreenFactory.class));
            if (factory.isPresent()) {
                setScreen(factory.get().createScreen(mod.get(), screen));
            } else {
                System.out.println("No config screen for " + words[1]);
            }
        } else if (List.of("click", "drag", "release", "scroll", "move").contains(words[0]) && words.length >= 3) {
            mouseInput(words);
        } else if (!line.isEmpty()) {
            System.out.println("Unknown input: " + line);
        }
    }

    private void mouseInput(String[] words) {
        double x = Double.parseDouble(words[1]);
        double y = Double.parseDouble(words[2]);
        double dragX = x - mouseX;
        double dragY = y - mouseY;
        mouseX = x;
        mouseY = y;
        int button = words.length > 3 ? List.of("left", "right", "middle").indexOf(words[3]) : 0;
        if (screen == null) {
            return;
        }
        switch (words[0]) {
            case "click" -> screen.mouseClicked(x, y, button);
            case "drag" -> screen.mouseDragged(x, y, button, dragX, dragY);
            case "release" -> screen.mouseReleased(x, y, button);
            case "scroll" -> screen.mouseScrolled(x, y, 0, Double.parseDouble(words[3]));
            default -> { }
        }
    }
}
