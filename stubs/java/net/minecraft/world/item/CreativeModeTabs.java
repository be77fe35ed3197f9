// Stand-in for Minecraft's CreativeModeTabs (the host is not served here); filled from content.json.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

public class CreativeModeTabs {
    private static final List<CreativeModeTab> TABS = new ArrayList<>();

    public static List<CreativeModeTab> allTabs() {
        return TABS;
    }
}
