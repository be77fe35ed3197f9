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

    /**
     * A config value of 9 is expected to come back as 7, both on the config screen and in the
     * file, so loading the config corrects the value and also saves it.
     */
    @Test
    void loadCorrectsConfigAndShowsItOnTheConfigScreen() throws Exception {
        GameFolder game = new GameFolder(root).file("content.json", "{}").file("config/minebynumbers-client.toml", "nonogram_size = 9\n");
        // 'config minebynumbers' looks the mod up by id in ModList and opens the screen built by
        // its registered config screen factory.
        String output = game.play("config minebynumbers");
        assertTrue(output.contains("Constructed mod Mine By Numbers"), output);
        assertTrue(output.contains("--- Mine By Numbers configuration"), output);
        assertTrue(output.contains("text \"nonogram_size = 7  (Grid size of nonograms)\""), output);
        // This reads the file back to show that the corrected value is written to disk and not
        // only shown on screen.
        assertTrue(Files.readString(root.resolve("config/minebynumbers-client.toml")).contains("nonogram_size = 7"));
    }

    @Test
    void generatesPuzzlesFromFlatItemsCrossBlocksAndEffectsAndDumpsThem() throws Exception {
        // Among the items only apple, stick and compass give puzzles. Stick reaches the generated
        // parent through item/handheld and uses apple's texture. Bow (two layers) and ref (a #all
        // reference where a texture would be) are expected to give none. Ghost has a model but is
        // not registered. Stone has no block model, and weed has a model but no registered block.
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
        // 'reload' stitches both atlases again, so each atlas message is expected twice: once at
        // start and once after the reload.
        String output = game.play("reload", "/minebynumbers nonogram dump");
        // With limit -1, split keeps trailing pieces, so the piece count minus one is the number
        // of occurrences. The blocks atlas gives 4 puzzles (poppy, apple, stick, compass) for a
        // total of 4. The mob effects atlas adds speed and poison for a total of 6. Because the
        // same totals appear after the reload, puzzles are replaced on reload and not added again.
        assertEquals(2, output.split("4 nonograms generated from minecraft:textures/atlas/blocks.png \\(4 total\\)", -1).length - 1, output);
        assertEquals(2, output.split("2 nonograms generated from minecraft:textures/atlas/mob_effects.png \\(6 total\\)", -1).length - 1, output);
        Path dump = root.resolve("debug/minebynumbers/nonograms");
        try (var files = Files.list(dump)) {
            // Each generated puzzle gets one dump file, named TYPE.namespace_path.NONE.txt. No
            // file is expected for bow, ref, ghost, stone or weed.
            assertEquals(java.util.Set.of("BLOCK.minecraft_poppy.NONE.txt", "ITEM.minecraft_apple.NONE.txt", "ITEM.minecraft_stick.NONE.txt",
                    "ITEM.minecraft_compass.NONE.txt", "EFFECT.minecraft_speed.NONE.txt", "EFFECT.minecraft_poison.NONE.txt"),
                    java.util.Set.copyOf(files.map(file -> file.getFileName().toString()).toList()));
        }
        // In dumps '█' is a filled square and 'X' an empty one; the texture's '.' pixels, which
        // have alpha 5, count as empty.
        assertEquals("█X█\n███\n", Files.readString(dump.resolve("ITEM.minecraft_apple.NONE.txt")));
        // Only the top 2x2 of the 2x4 animated compass texture is expected, which is its first
        // frame: '##' over '..'.
        assertEquals("██\nXX\n", Files.readString(dump.resolve("ITEM.minecraft_compass.NONE.txt")));
        assertEquals("X█X\n███\nX█X\n", Files.readString(dump.resolve("BLOCK.minecraft_poppy.NONE.txt")));
        assertEquals("█\nX\n", Files.readString(dump.resolve("EFFECT.minecraft_speed.NONE.txt")));
        // Poison has no mob_effect texture in the folder, yet a 16x16 puzzle with every square
        // filled is expected for it.
        assertEquals(("█".repeat(16) + "\n").repeat(16), Files.readString(dump.resolve("EFFECT.minecraft_poison.NONE.txt")));
    }

    @Test
    void openCommandsOpenPuzzlesOfEachTypeNamedAndCategorised() throws Exception {
        // Names use the en_us translation when one exists and the raw key otherwise. The category
        // is a tab without search that holds the item: apple is in Food, and the poppy block is in
        // Plants through the poppy item. The search tab Everything is passed over. Without such a
        // tab, the category is the mod's display name plus Items or Blocks, or plain Items or
        // Blocks for a namespace that no mod claims. Effects use their category, and neutral gives
        // plain Effects.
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
        // Each block gets a cross model pointing at its own one-pixel texture, so all four of them
        // become puzzles.
        for (String block : new String[]{"minecraft:poppy", "minecraft:fern", "other:moss", "unknown:shroom"}) {
            String[] id = block.split(":");
            game.model(id[0], "block/" + id[1], "{\"parent\": \"minecraft:block/cross\", \"textures\": {\"cross\": \"" + id[0] + ":block/" + id[1] + "\"}}")
                    .texture(id[0], "block/" + id[1], "#");
        }
        // Ids typed without a namespace, such as 'apple', are read as minecraft ones.
        String output = game.play("/minebynumbers nonogram open item apple", "/minebynumbers nonogram open item minecraft:stick",
                "/minebynumbers nonogram open item other:gem", "/minebynumbers nonogram open item unknown:thing",
                "/minebynumbers nonogram open block poppy", "/minebynumbers nonogram open block fern",
                "/minebynumbers nonogram open block other:moss", "/minebynumbers nonogram open block unknown:shroom",
                "/minebynumbers nonogram open effect speed", "/minebynumbers nonogram open effect poison", "/minebynumbers nonogram open effect omen",
                "/minebynumbers nonogram open item bow", "/minebynumbers nonogram open item nothing", "/minebynumbers nonogram open random");
        // Apple's complexity works out to 1. Its row '#.#' has hints 1 1 and its columns have 1, 0
        // and 1, which is five numbers in all. Subtracting width 3 and height 1 leaves 1.
        for (String opened : new String[]{"Apple (Food) with complexity 1", "item.minecraft.stick (Minecraft Items)", "item.other.gem (Other Mod Items)",
                "item.unknown.thing (Items)", "Poppy (Plants)", "block.minecraft.fern (Minecraft Blocks)", "block.other.moss (Other Mod Blocks)",
                "block.unknown.shroom (Blocks)", "Speed (Beneficial Effects)", "effect.minecraft.poison (Harmful Effects)", "effect.minecraft.omen (Effects)"}) {
            assertTrue(output.contains("Opened nonogram " + opened), opened + " in\n" + output);
        }
        assertTrue(output.contains("--- Nonogram"), output);
        // Bow is a registered item without a model, so it has no puzzle. 'nothing' is not
        // registered at all, so it gives a different message.
        assertTrue(output.contains("[chat] No nonogram found for minecraft:bow"), output);
        assertTrue(output.contains("[chat] Unknown item 'minecraft:nothing'"), output);
        // Only the output after the random line is searched, so an earlier 'Opened' line cannot
        // satisfy this check.
        assertTrue(output.substring(output.indexOf("> /minebynumbers nonogram open random")).contains("Opened nonogram "), output);
    }

    @Test
    void randomWithNoPuzzlesFails() throws Exception {
        // With an empty content.json no puzzles exist, so random reports this in chat instead of
        // opening a screen.
        String output = new GameFolder(root).file("content.json", "{}").play("/minebynumbers nonogram open random");
        assertTrue(output.contains("[chat] No nonograms have been generated"), output);
    }

    /** What the game printed after each typed line: element i follows the i-th line. */
    private static String[] screens(String output) {
        // The startup log ends with a newline before the first echoed '> ' line. So element 0 is
        // the startup output, and element i begins with the text of the i-th typed line.
        return output.split("\n> ");
    }

    @Test
    void keyNOpensTheSelectScreenOrReopensThePuzzleWithItsProgress() throws Exception {
        // Seven one-row items follow, with widths 1 to 7, each one an unbroken run of filled
        // pixels.
        GameFolder game = new GameFolder(root).model("minecraft", "item/generated", "{}");
        StringBuilder items = new StringBuilder();
        for (int width = 1; width <= 7; width++) {
            game.flatItem("unknown", "thing" + width, "#".repeat(width));
            items.append(width == 1 ? "" : ", ").append("\"unknown:thing").append(width).append("\"");
        }
        // content.json is written inside this call, after the loop has listed all seven ids and
        // before play starts. The lines do the following in order. Key n opens the select screen.
        // A click at 227,102 keeps it open, with the 'Pick other nonograms' tooltip. A click at
        // 300,110 opens an entry. The command opens thing2, and a click at 312,180 fills its
        // square. Key n brings thing2 back. A click at 10,10 gives the select screen, and key n
        // shows it again.
        String[] screens = screens(game.file("content.json", "{\"items\": [" + items + "]}").play("key n", "click 227 102", "click 300 110",
                "/minebynumbers nonogram open item unknown:thing2", "click 312 180", "key n", "click 10 10", "key n"));
        for (String selectScreen : new String[]{screens[1], screens[2], screens[7], screens[8]}) {
            assertTrue(selectScreen.contains("--- Select a nonogram"), selectScreen);
            // The 166x176 background is centred: (640 − 166) / 2 = 237 and (360 − 176) / 2 = 92.
            assertTrue(selectScreen.contains("sprite minebynumbers:nonogram/background at 237,92 size 166x176\n  text \"Select a nonogram\""), selectScreen);
            // Each select screen is expected to list six distinct sizes out of the seven.
            assertEquals(6, java.util.regex.Pattern.compile("text \"(Items: [1-7]x1)\"").matcher(selectScreen).results().map(match -> match.group(1)).distinct().count(), selectScreen);
        }
        assertTrue(screens[2].contains("tooltip \"Pick other nonograms\""), screens[2]);
        assertTrue(screens[3].contains("Opened nonogram item.unknown.thing") && screens[3].contains("--- Nonogram"), screens[3]);
        // #FF606060 is the colour of a filled square, drawn here over the first square of the 1x2
        // puzzle.
        assertTrue(screens[5].contains("fill 305,173 to 320,188 #FF606060"), screens[5]);
        // Progress survives the select screen: key n reopens the same puzzle with its square still
        // filled.
        assertTrue(screens[6].contains("Opened nonogram item.unknown.thing2 (Items)") && screens[6].contains("fill 305,173 to 320,188 #FF606060"), screens[6]);
    }

    @Test
    void puzzleScreenIsSolvedByClicksAndADrag() throws Exception {
        // The 3x2 picture '#..' over '##.' has row hints 1 and 2 and column hints 2, 1 and 0.
        GameFolder game = new GameFolder(root).file("content.json", "{\"items\": [\"minecraft:dot\"]}")
                .file("config/minebynumbers-client.toml", "nonogram_size = 2\n")
                .file("resources/assets/minecraft/lang/en_us.json", "{\"item.minecraft.dot\": \"Dot\"}")
                .model("minecraft", "item/generated", "{}")
                .flatItem("minecraft", "dot", "#..", "##.");
        // The lines do the following in order. They open the puzzle. They fill, hover, empty and
        // refill (0,0). They cross and then uncross (1,0). They zoom in and back out. They press
        // on (0,1) and drag to (1,1), then release. They click (0,0) again, and finally click
        // outside the puzzle.
        String[] screens = screens(game.play("/minebynumbers nonogram open item dot", "click 302 171", "move 303 172", "click 302 171", "click 302 171",
                "click 320 171 right", "click 320 171 right", "scroll 320 180 10", "scroll 320 180 -10", "click 302 189", "drag 320 189",
                "release 320 189", "click 302 171", "click 10 10"));
        // Cells are 16 pixels on an 18-pixel pitch, and a filled square is drawn one pixel beyond
        // its cell on each side. For column 0, whose cell spans 295 to 310, that gives 294 to 311.
        String filled00 = "fill 294,163 to 311,180 #FF606060";
        // Column 1 starts at 295 + 18 = 313, and #FF000000 is the colour of a crossed square.
        String crossed10 = "fill 313,164 to 328,179 #FF000000";
        assertTrue(screens[1].contains("text \"1\" at 285,168") && screens[1].contains("text \"2\" at 285,186"), screens[1]);
        assertTrue(screens[1].contains("text \"2\" at 299,152") && screens[1].contains("text \"0\" at 335,152"), screens[1]);
        // Column 2 has hint 0, so both of its squares start crossed, at 313 + 18 = 331.
        assertTrue(screens[1].contains("fill 331,164 to 346,179 #FF000000") && screens[1].contains("fill 331,182 to 346,197 #FF000000"), screens[1]);
        // Hovering the filled square (0,0) shows the run and rise through it, both of length 1.
        assertTrue(screens[2].contains(filled00) && screens[3].contains("tooltip \"Run: 1, Rise: 1\""), screens[3]);
        // A second left click on a filled square empties it.
        assertFalse(screens[4].contains(filled00), screens[4]);
        assertTrue(screens[5].contains(filled00) && !screens[5].contains(crossed10), screens[5]);
        // A right click crosses an empty square, and a second right click removes the cross.
        assertTrue(screens[6].contains(crossed10) && !screens[7].contains(crossed10), screens[7]);
        // Scrolling zooms. +10 gives a 124x88 background centred at (640 − 124) / 2 = 258 and (360
        // − 88) / 2 = 136.
        assertTrue(screens[8].contains("sprite minebynumbers:nonogram/background at 258,136 size 124x88"), screens[8]);
        // Scrolling by -10 halves it to 62x44, again centred: (640 − 62) / 2 = 289.
        assertTrue(screens[9].contains("sprite minebynumbers:nonogram/background at 289,158 size 62x44"), screens[9]);
        // After only (0,1) is filled the puzzle is not solved, and the item name is shown only
        // once it is solved.
        assertFalse(screens[10].contains("text \"Dot\""), screens[10]);
        // The drag fills (1,1), the second square of the bottom row, which solves the puzzle. The
        // item sprite then covers the grid at 54x36, which is 3 by 2 cells of 18.
        assertTrue(screens[11].contains("fill 312,181 to 329,198 #FF606060") && screens[11].contains("sprite minecraft:item/dot at 293,162 size 54x36"), screens[11]);
        assertTrue(screens[11].contains("text \"Dot\""), screens[11]);
        // A click on a solved puzzle is expected to change nothing: (0,0) stays filled and the
        // name stays shown.
        assertTrue(screens[13].contains(filled00) && screens[13].contains("text \"Dot\""), screens[13]);
        // Clicking outside the puzzle at 10,10 leaves it for the select screen.
        assertTrue(screens[14].contains("--- Select a nonogram"), screens[14]);
    }
}
