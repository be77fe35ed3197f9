package dev.obretec.minebynumbers;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/**
 * A small game folder, and a run of the stand-in game on it (in a JVM of its own, as Mixin allows one
 * transformer per JVM) that is fed typed lines and returns what it printed.
 */
record GameFolder(Path root) {
    GameFolder file(String path, String text) throws IOException {
        Path file = root.resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
        return this;
    }

    GameFolder model(String namespace, String path, String json) throws IOException {
        return file("resources/assets/" + namespace + "/models/" + path + ".json", json);
    }

    /** A texture under resources/assets/NAMESPACE/textures/ from rows of '#' (opaque) and '.' (alpha 5, empty). */
    GameFolder texture(String namespace, String path, String... rows) throws IOException {
        BufferedImage image = new BufferedImage(rows[0].length(), rows.length, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                image.setRGB(x, y, rows[y].charAt(x) == '#' ? 0xFF336699 : 0x05FFFFFF);
            }
        }
        Path file = root.resolve("resources/assets/" + namespace + "/textures/" + path + ".png");
        Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
        return this;
    }

    /** A flat item: its model has minecraft:item/generated as parent and its texture as the only layer. */
    GameFolder flatItem(String namespace, String name, String... rows) throws IOException {
        model(namespace, "item/" + name, "{\"parent\": \"minecraft:item/generated\", \"textures\": {\"layer0\": \"" + namespace + ":item/" + name + "\"}}");
        return texture(namespace, "item/" + name, rows);
    }

    String play(String... lines) throws IOException, InterruptedException {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
                .directory(root.toFile()).redirectErrorStream(true).start();
        try (OutputStream input = game.getOutputStream()) {
            input.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        game.waitFor();
        return output;
    }
}
