// Stand-in for NeoForge's ConfigurationScreen (the host is not served here): shows a mod's config
// entries with their values.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private final ModContainer mod;

    /**
     * The parent screen is ignored in this stub, unlike NeoForge, whose screen returns to it when
     * closed.
     */
    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.literal(mod.getModInfo().getDisplayName() + " configuration"));
        this.mod = mod;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.drawCenteredString(font, title, width / 2, 15, 0xFFFFFF);
        int y = 40;
        for (ModConfigSpec spec : mod.getConfigs().values()) {
            for (ModConfigSpec.IntValue value : spec.getValues()) {
                guiGraphics.drawString(font, value.name + " = " + value.get() + "  (" + value.comment + ")", 20, y, 0xFFFFFF, true);
                y += font.lineHeight + 6;
            }
        }
    }
}
