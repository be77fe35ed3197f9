package dev.obretec.minebynumbers;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The jobs through the stand-in game's start: typed lines in, printed log, chat and screens out. */
class GameTest {
    @TempDir
    Path root;

    @Test
    void loadCorrectsConfigAndShowsItOnTheConfigScreen() throws Exception {
        GameFolder game = new GameFolder(root).file("content.json", "{}").file("config/minebynumbers-client.toml", "nonogram_size = 9\n");
        String output = game.play("config minebynumbers");
        assertTrue(output.contains("Constructed mod Mine By Numbers"), output);
        assertTrue(output.contains("--- Mine By Numbers configuration"), output);
        assertTrue(output.contains("text \"nonogram_size = 7  (Grid size of nonograms)\""), output);
        assertTrue(Files.readString(root.resolve("config/minebynumbers-client.toml")).contains("nonogram_size = 7"));
    }

    @Test
    void generatesPuzzlesFromFlatItemsCrossBlocksAndEffectsAndDumpsThem() throws Exception {
        GameFolder game = new GameFolder(root).file("content.json", """
                {"blocks": ["minecraft:poppy", "minecraft:stone"],
                 "items": ["minecraft:apple", "minecraft:stick", "minecraft:bow", "minecraft:ref", "minecraft:compass"],
                 "effects": {"minecraft:speed": "beneficial", "minecraft:poison": "harmful"}}""")
                .model("minecraft", "item/generated", "{\"parent\": \"builtin/generated\"}")
                .model("minecraft", "item/handheld", "{\"parent\": \"minecraft:item/generated\"}")
                .flatItem("minecraft", "apple", "#.#", "###")
                .model("minecraft", "item/stick", "{\"parent\": \"item/handheld\", \"textures\": {\"layer0\": \"item/apple\"}}")
                .model("minecraft", "item/bow", "{\"parent\": \"item/generated\", \"textures\": {\"layer0\": \"item/apple\", \"layer1\": \"item/apple\"}}")
                .model("minecraft", "item/ref", "{\"parent\": \"item/generated\", \"textures\": {\"layer0\": \"#all\"}}")
                .flatItem("minecraft", "ghost", "#")
                .flatItem("minecraft", "compass", "##", "..", "#.", ".#")
                .file("resources/assets/minecraft/textures/item/compass.png.mcmeta", "{\"animation\": {}}")
                .model("minecraft", "block/cross", "{}")
                .model("minecraft", "block/poppy", "{\"parent\": \"block/cross\", \"textures\": {\"cross\": \"block/poppy\"}}")
                .model("minecraft", "block/weed", "{\"parent\": \"block/cross\", \"textures\": {\"cross\": \"block/poppy\"}}")
                .texture("minecraft", "block/poppy", ".#.", "###", ".#.")
                .texture("minecraft", "mob_effect/speed", "#", ".");
        String output = game.play("reload", "/minebynumbers nonogram dump");
        assertEquals(2, output.split("4 nonograms generated from minecraft:textures/atlas/blocks.png \\(4 total\\)", -1).length - 1, output);
        assertEquals(2, output.split("2 nonograms generated from minecraft:textures/atlas/mob_effects.png \\(6 total\\)", -1).length - 1, output);
        Path dump = root.resolve("debug/minebynumbers/nonograms");
        try (var files = Files.list(dump)) {
            assertEquals(java.util.Set.of("BLOCK.minecraft_poppy.NONE.txt", "ITEM.minecraft_apple.NONE.txt", "ITEM.minecraft_stick.NONE.txt",
                    "ITEM.minecraft_compass.NONE.txt", "EFFECT.minecraft_speed.NONE.txt", "EFFECT.minecraft_poison.NONE.txt"),
                    java.util.Set.copyOf(files.map(file -> file.getFileName().toString()).toList()));
        }
        assertEquals("█X█\n███\n", Files.readString(dump.resolve("ITEM.minecraft_apple.NONE.txt")));
        assertEquals("██\nXX\n", Files.readString(dump.resolve("ITEM.minecraft_compass.NONE.txt")));
        assertEquals("X█X\n███\nX█X\n", Files.readString(dump.resolve("BLOCK.minecraft_poppy.NONE.txt")));
        assertEquals("█\nX\n", Files.readString(dump.resolve("EFFECT.minecraft_speed.NONE.txt")));
        assertEquals(("█".repeat(16) + "\n").repeat(16), Files.readString(dump.resolve("EFFECT.minecraft_poison.NONE.txt")));
    }

    @Test
    void openCommandsOpenPuzzlesOfEachTypeNamedAndCategorised() throws Exception {
        GameFolder game = new GameFolder(root).file("content.json", """
                {"blocks": ["minecraft:poppy", "minecraft:fern", "other:moss", "unknown:shroom"],
                 "items": ["minecraft:apple", "minecraft:stick", "other:gem", "unknown:thing", "minecraft:poppy", "minecraft:bow"],
                 "effects": {"minecraft:speed": "beneficial", "minecraft:poison": "harmful", "minecraft:omen": "neutral"},
                 "tabs": [{"name": "Everything", "search": true, "items": ["minecraft:apple", "minecraft:stick", "minecraft:poppy"]},
                          {"name": "itemGroup.food", "items": ["minecraft:apple"]}, {"name": "Plants", "items": ["minecraft:poppy"]}],
                 "mods": {"other": "Other Mod"}}""")
                .file("resources/assets/minecraft/lang/en_us.json", """
                {"item.minecraft.apple": "Apple", "block.minecraft.poppy": "Poppy", "effect.minecraft.speed": "Speed", "itemGroup.food": "Food"}""")
                .model("minecraft", "item/generated", "{}")
                .model("minecraft", "block/cross", "{}")
                .flatItem("minecraft", "apple", "#.#")
                .flatItem("minecraft", "stick", "#")
                .flatItem("other", "gem", "#")
                .flatItem("unknown", "thing", "#");
        for (String block : new String[]{"minecraft:poppy", "minecraft:fern", "other:moss", "unknown:shroom"}) {
            String[] id = block.split(":");
            game.model(id[0], "block/" + id[1], "{\"parent\": \"minecraft:block/cross\", \"textures\": {\"cross\": \"" + id[0] + ":block/" + id[1] + "\"}}")
                    .texture(id[0], "block/" + id[1], "#");
        }
        String output = game.play("/minebynumbers nonogram open item apple", "/minebynumbers nonogram open item minecraft:stick",
                "/minebynumbers nonogram open item other:gem", "/minebynumbers nonogram open item unknown:thing",
                "/minebynumbers nonogram open block poppy", "/minebynumbers nonogram open block fern",
                "/minebynumbers nonogram open block other:moss", "/minebynumbers nonogram open block unknown:shroom",
                "/minebynumbers nonogram open effect speed", "/minebynumbers nonogram open effect poison", "/minebynumbers nonogram open effect omen",
                "/minebynumbers nonogram open item bow", "/minebynumbers nonogram open item nothing", "/minebynumbers nonogram open random");
        for (String opened : new String[]{"Apple (Food) with complexity 1", "item.minecraft.stick (Minecraft Items)", "item.other.gem (Other Mod Items)",
                "item.unknown.thing (Items)", "Poppy (Plants)", "block.minecraft.fern (Minecraft Blocks)", "block.other.moss (Other Mod Blocks)",
                "block.unknown.shroom (Blocks)", "Speed (Beneficial Effects)", "effect.minecraft.poison (Harmful Effects)", "effect.minecraft.omen (Effects)"}) {
            assertTrue(output.contains("Opened nonogram " + opened), opened + " in\n" + output);
        }
        assertTrue(output.contains("--- Nonogram"), output);
        assertTrue(output.contains("[chat] No nonogram found for minecraft:bow"), output);
        assertTrue(output.contains("[chat] Unknown item 'minecraft:nothing'"), output);
        assertTrue(output.substring(output.indexOf("> /minebynumbers nonogram open random")).contains("Opened nonogram "), output);
    }

    @Test
    void randomWithNoPuzzlesFails() throws Exception {
        String output = new GameFolder(root).file("content.json", "{}").play("/minebynumbers nonogram open random");
        assertTrue(output.contains("[chat] No nonograms have been generated"), output);
    }
}
