/*
 * Offers up to six puzzles picked at random, with no repeats, from the list it is given. Each one
 * is a button labelled with its category and size that opens that puzzle. A 166 by 176 panel is
 * centred on screen with the buttons stacked inside it, and a refresh button to its left draws a
 * new random set. The constructor copies the list and makes the first draw, so init only lays out
 * what randomNonograms already holds.
 */
package dev.obretec.minebynumbers.gui;

import dev.obretec.minebynumbers.MineByNumbersClient;
import dev.obretec.minebynumbers.NonogramHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class NonogramSelectScreen extends Screen {
    public static final int BACKGROUND_WIDTH = 166;
    public static final int BACKGROUND_HEIGHT = 176;

    protected final List<NonogramHolder> availableNonograms;
    /**
     * The current draw, never more than six holders and always different indices of
     * availableNonograms.
     */
    protected final List<NonogramHolder> randomNonograms = new ArrayList<>(6);

    /**
     * Panel origin, recomputed in init and read again by renderBackground.
     */
    protected int leftPos = 0;
    protected int topPos = 0;

    public NonogramSelectScreen(List<NonogramHolder> availableNonograms) {
        super(Component.translatable("screen.minebynumbers.select_nonogram"));
        this.availableNonograms = new ArrayList<>(availableNonograms);
        randomizeNonograms();
    }

    /**
     * Draws min(size, 6) distinct indices. An empty list wants zero, so the loop never runs and
     * nextInt is never called with 0.
     */
    protected void randomizeNonograms() {
        randomNonograms.clear();
        Random random = new Random();
        int nonogramsToSelect = Math.min(availableNonograms.size(), 6);
        Set<Integer> selectedIndices = new HashSet<>(nonogramsToSelect);
        while (randomNonograms.size() < nonogramsToSelect) {
            int index = random.nextInt(availableNonograms.size());
            // Draws again until it finds an index not used yet. At most size indices are wanted,
            // so an unused one always remains.
            while (selectedIndices.contains(index)) {
                index = random.nextInt(availableNonograms.size());
            }
            selectedIndices.add(index);
            randomNonograms.add(availableNonograms.get(index));
        }
    }

    @Override
    protected void init() {
        // Centres the panel. On a screen 400 wide this gives leftPos = (400 - 166) / 2 = 117.
        leftPos = (width - BACKGROUND_WIDTH) / 2;
        topPos = (height - BACKGROUND_HEIGHT) / 2;

        int buttonX = leftPos + 8;
        int buttonY = topPos + 8;

        for (int i = 0; i < randomNonograms.size(); i++) {
            NonogramHolder holder = randomNonograms.get(i);
            // plainCopy builds a new component, so appending the size, for example ": 10x15", does
            // not change the holder's category component.
            Component label = holder.getCategory().plainCopy().append(Component.literal(String.format(": %dx%d", holder.nonogram().width(), holder.nonogram().height())));
            Button button = Button.builder(label, b -> MineByNumbersClient.openNonogram(holder))
                    .pos(buttonX, buttonY + i * 28)
                    .build();
            addRenderableWidget(button);
        }

        // Draws a new set and then calls repositionElements, which runs init again so the buttons
        // match the new draw.
        Button.Builder refreshButtonBuilder = Button.builder(Component.empty(), b -> {
                    randomizeNonograms();
                    repositionElements();
                })
                .pos(leftPos - 20, topPos)
                .tooltip(Tooltip.create(Component.translatable("gui.minebynumbers.refresh_nonograms")));
        RefreshButton refreshButton = new RefreshButton(refreshButtonBuilder);
        addRenderableWidget(refreshButton);
    }

    @Override
    public void renderBackground(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        // The panel uses the same background sprite as the puzzle widget, and the title is drawn
        // 10 pixels above it.
        guiGraphics.blitSprite(NonogramWidget.BACKGROUND, leftPos, topPos, BACKGROUND_WIDTH, BACKGROUND_HEIGHT);
        guiGraphics.drawCenteredString(font, title, width / 2, topPos - 10, -1);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    public static class RefreshButton extends Button {
        /**
         * The first sprite is the normal look and the second is shown while the button is hovered
         * or focused.
         */
        public static final WidgetSprites SPRITES = new WidgetSprites(
                MineByNumbersClient.id("nonogram/refresh_button"),
                MineByNumbersClient.id("nonogram/refresh_button_highlighted")
        );

        protected RefreshButton(Builder builder) {
            super(builder);
            // Forces a 20 by 20 size, since the builder in NonogramSelectScreen sets a position
            // but no size.
            setWidth(20);
            setHeight(20);
        }

        @Override
        protected void renderWidget(GuiGraphics context, int mouseX, int mouseY, float delta) {
            context.blitSprite(SPRITES.get(this.active, this.isHoveredOrFocused()),this.getX(), this.getY(), this.getWidth(), this.getHeight());
            context.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            int color = this.getFGColor();
            // Puts the alpha in the top byte of the text colour: alpha 1.0 gives ceil(255) = 255,
            // which is ORed in as 0xFF000000.
            this.renderString(context, Minecraft.getInstance().font, color | Mth.ceil(this.alpha * 255.0F) << 24);
        }
    }
}
