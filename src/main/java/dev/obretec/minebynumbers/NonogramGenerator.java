/*
 * Turns an image into a nonogram of the same size, marking a square filled when the top (alpha)
 * byte of its pixel exceeds 5.
 */
package dev.obretec.minebynumbers;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.Arrays;

public class NonogramGenerator {
    public static Nonogram generate(NativeImage image) {
        final int threshold = 5;
        int width = image.getWidth();
        int height = image.getHeight();
        int[] colors = image.getPixelsRGBA();
        Boolean[] solution = new Boolean[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // The mask is needed because >> sign-extends: 0x80000000 >> 24 is -128 without it and
            // 128 with it.
            solution[i] = ((colors[i] >> 24) & 0xFF) > threshold;
        }
        return new Nonogram(width, height, Arrays.asList(solution));
    }
}
