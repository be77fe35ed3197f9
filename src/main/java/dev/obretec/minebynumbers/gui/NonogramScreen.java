/*
 * Shows one nonogram instance as a single centred NonogramWidget, which gets the holder's solution
 * sprite. A 20 by 20 back-arrow button at the top-left corner opens the selection screen. Mouse
 * drags go straight to the widget, scrolling changes its zoom and centres it again, and render
 * draws the background, the widget, the button and any tooltip the widget reports.
 */
package dev.obretec.minebynumbers.gui;

import dev.obretec.minebynumbers.MineByNumbersClient;
import dev.obretec.minebynumbers.NonogramInstance;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.MenuTooltipPositioner;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

public class NonogramScreen extends Screen {
    protected final NonogramInstance nonogram;

    protected final TextureAtlasSprite solutionSprite;
    private NonogramWidget nonogramWidget;
    private Button returnToSelect;

    public NonogramScreen(NonogramInstance nonogram) {
        super(Component.translatable("screen.minebynumbers.nonogram"));
        this.nonogram = nonogram;
        solutionSprite = nonogram.holder().solution();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * The locals width and height hold the widget's size, while centerX and centerY come from the
     * screen's fields. Example: a 400 by 300 screen and a 100 by 80 widget give x = 150 and y =
     * 110.
     */
    protected void repositionNonogram(NonogramWidget widget) {
        int centerX = width / 2;
        int centerY = height / 2;
        int width = widget.getWidth();
        int height = widget.getHeight();
        widget.setX(centerX - (width / 2));
        widget.setY(centerY - (height / 2));
    }

    @Override
    protected void init() {
        super.init();
        NonogramWidget widget = new NonogramWidget(0,0,nonogram,solutionSprite);
        repositionNonogram(widget);
        addRenderableWidget(widget);
        nonogramWidget = widget;

        returnToSelect = Button.builder(Component.literal("\u2190"),(b) -> MineByNumbersClient.openNonogramSelectScreen())
                .tooltip(Tooltip.create(Component.translatable("gui.minebynumbers.select_new_nonogram")))
                .bounds(0,0,20,20).build();
        addRenderableWidget(returnToSelect);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Hands every drag to the widget, whatever the button and wherever the pointer is.
        return nonogramWidget.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        float zoom = nonogramWidget.getZoom();
        // Each scroll step moves the zoom by a tenth of scrollY, held between 0.01 and 100, so one
        // notch up from 1.0 gives 1.1. The widget is then centred again from its current width and
        // height.
        nonogramWidget.setZoom((float) Math.clamp(zoom + (scrollY / 10.0),0.01,100));
        repositionNonogram(nonogramWidget);
        return true;
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draws each widget itself instead of calling super.render, so the order is background,
        // puzzle, then button.
        renderBackground(guiGraphics,mouseX,mouseY,partialTick);
        nonogramWidget.render(guiGraphics,mouseX,mouseY,partialTick);
        returnToSelect.render(guiGraphics,mouseX,mouseY,partialTick);
        Tooltip tooltip = nonogramWidget.getTooltip();
        if (tooltip != null) {
            // The tooltip comes from the widget, is queued for this frame only, and is placed with
            // an empty rectangle as its area.
            setTooltipForNextRenderPass(tooltip,new MenuTooltipPositioner(ScreenRectangle.empty()),true);
        }
    }
}
