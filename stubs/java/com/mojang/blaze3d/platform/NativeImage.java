// Stand-in for the game's NativeImage (the host is not served here): pixels held as ints with the alpha
// in the top byte, read from PNG files.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage {
    private final Format format;
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(Format format, int width, int height, boolean useCalloc) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static NativeImage read(InputStream stream) throws IOException {
        BufferedImage png = ImageIO.read(stream);
        if (png == null) {
            throw new IOException("Not a PNG image");
        }
        NativeImage image = new NativeImage(Format.RGBA, png.getWidth(), png.getHeight(), false);
        png.getRGB(0, 0, image.width, image.height, image.pixels, 0, image.width);
        return image;
    }

    public Format format() {
        return format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int[] getPixelsRGBA() {
        return pixels.clone();
    }

    public void setPixelRGBA(int x, int y, int color) {
        pixels[y * width + x] = color;
    }

    public void copyRect(NativeImage target, int xFrom, int yFrom, int xTo, int yTo, int width, int height, boolean mirrorX, boolean mirrorY) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = pixels[(yFrom + (mirrorY ? height - 1 - y : y)) * this.width + xFrom + (mirrorX ? width - 1 - x : x)];
                target.setPixelRGBA(xTo + x, yTo + y, color);
            }
        }
    }

    // The pixels live on the Java heap here, so there is nothing to free.
    public void close() {
    }

    public enum Format {
        RGBA
    }
}
