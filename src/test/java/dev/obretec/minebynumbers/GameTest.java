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
}
