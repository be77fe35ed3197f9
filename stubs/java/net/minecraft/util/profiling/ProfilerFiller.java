// Stand-in for Minecraft's ProfilerFiller (the host is not served here); the stand-in game profiles nothing.
package net.minecraft.util.profiling;

public class ProfilerFiller {
}
