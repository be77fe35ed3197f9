// Stand-in for the game's PoseStack (the host is not served here): a stack of 2D translations and scales
// that the stand-in GuiGraphics applies to what it prints.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> poses = new ArrayDeque<>();
    private float[] pose = {0, 0, 1, 1};

    public void pushPose() {
        poses.push(pose.clone());
    }

    public void popPose() {
        pose = poses.pop();
    }

    public void translate(float x, float y, float z) {
        pose[0] += x * pose[2];
        pose[1] += y * pose[3];
    }

    public void scale(float x, float y, float z) {
        pose[2] *= x;
        pose[3] *= y;
    }

    public float x(float x) {
        return pose[0] + x * pose[2];
    }

    public float y(float y) {
        return pose[1] + y * pose[3];
    }
}
