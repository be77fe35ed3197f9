/*
 * Draws an interactive nonogram grid and turns mouse input into square edits on a
 * NonogramInstance. renderWidget translates to the widget position and scales by zoom, then draws
 * in unzoomed coordinates: background, grid lines, square states and hint tabs, and once solved a
 * fading solution sprite and name. A click picks an action from the clicked square's state and the
 * mouse button and stores it in a DragState. Drag events apply that action to newly visited
 * squares, snapped to the row or column chosen by the first new square, and release clears the
 * state. Once the instance reports itself solved, clicks are ignored and the tooltip is removed.
 */
package dev.obretec.minebynumbers.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.datafixers.util.Pair;

import dev.obretec.minebynumbers.Config;
import dev.obretec.minebynumbers.MineByNumbersClient;
import dev.obretec.minebynumbers.Nonogram;
import dev.obretec.minebynumbers.NonogramInstance;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector2i;

public class NonogramWidget extends AbstractWidget {
    public static final int EMPTY_COLOR = 0xFFC6C6C6;
    public static final int FILL_COLOR = 0xFF606060;
    public static final int CROSS_COLOR = 0xFF000000;
    public static final int GRID_COLOR = 0xFF808080;
    public static final int GRID_DARKER_COLOR = 0xFF000000; // large grid color
    public static final int HINT_COLOR = 0xFF000000;

    private static final int LEFT_CLICK = 0, RIGHT_CLICK = 1, MIDDLE_CLICK = 2;

    public static final ResourceLocation TAB_LEFT = MineByNumbersClient.id("nonogram/tab_left");
    public static final ResourceLocation TAB_TOP = MineByNumbersClient.id("nonogram/tab_top");
    public static final ResourceLocation BACKGROUND = MineByNumbersClient.id("nonogram/background");

    protected final NonogramInstance nonogram;
    protected final TextureAtlasSprite solutionSprite;
    /**
     * Side of one cell in pixels at zoom 1, derived from the config value.
     */
    private int squareSize = configSizeToSquareSize(Config.NONOGRAM_SIZE.get());
    protected float zoom = 1f;

    /**
     * Cell count times squareSize; width and height hold the zoomed sizes that AbstractWidget uses
     * for hit testing.
     */
    protected int unzoomedWidth, unzoomedHeight;

    /**
     * Set only from an accepted click until release or solve.
     */
    private @Nullable DragState dragState = null;
    protected boolean solved = false;
    /**
     * Rises from 0 to 1 while solved, driving the solution fade.
     */
    private float solutionAlpha = 0f;

    public NonogramWidget(int x, int y, NonogramInstance nonogram, TextureAtlasSprite solutionSprite) {
        // The config value is read again here because instance fields are not yet initialised when
        // the superclass constructor arguments are evaluated.
        super(x, y, nonogram.width() * configSizeToSquareSize(Config.NONOGRAM_SIZE.get()), nonogram.height() * configSizeToSquareSize(Config.NONOGRAM_SIZE.get()), Component.empty());
        unzoomedWidth = width;
        unzoomedHeight = height;
        this.nonogram = nonogram;
        this.solutionSprite = solutionSprite;
        // Only a true report is acted on, so a later false report leaves solved set.
        this.nonogram.setSolvedListener(solved -> {
            if (solved) {
                this.solved = true;
                dragState = null; // stop tracking drag
            }
        });
        if (this.nonogram.isSolved()) {
            solved = true;
            solutionAlpha = 1f; // don't animate the solution image on construction if the nonogram is already solved
        }
    }

    protected static int configSizeToSquareSize(int configSize) {
        // Config 0 gives 14-pixel cells, config 3 gives 20.
        return configSize * 2 + 14;
    }

    /**
     * The cast truncates, e.g. 150 × 0.75 = 112.5 becomes 112.
     */
    protected void recalculateSize() {
        setWidth((int) (unzoomedWidth * zoom));
        setHeight((int) (unzoomedHeight * zoom));
    }

    /**
     * Recomputes both unzoomed and zoomed sizes; the widget position is unchanged.
     */
    public void setSquareSize(int squareSize) {
        this.squareSize = squareSize;
        unzoomedWidth = nonogram.width() * squareSize;
        unzoomedHeight = nonogram.height() * squareSize;
        recalculateSize();
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
        recalculateSize();
    }

    public float getZoom() {
        return zoom;
    }

    @Override
    protected void renderWidget(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        PoseStack poseStack = guiGraphics.pose();
        // Paired with popPose at the end so the translate and scale do not leak into later
        // drawing.
        poseStack.pushPose();
        poseStack.translate(getX(), getY(), 0);
        poseStack.scale(zoom, zoom, 1f);

        // The background extends 4 pixels past the grid on every side.
        guiGraphics.blitSprite(BACKGROUND, -4, -4, unzoomedWidth + 8, unzoomedHeight + 8);

        renderGrid(guiGraphics);
        // Squares are drawn after the grid so fills sit inside the lines, and hints come last.
        nonogram.visitAll(((x, y, state) -> renderSquare(guiGraphics, x, y, state)));
        renderHints(guiGraphics);

        if (solved) {
            // fade in the solution
            if (solutionAlpha < 1f) {
                // Each frame adds partialTick / 20, so with partialTick at 1 the fade completes in
                // 20 frames.
                solutionAlpha = Math.clamp(solutionAlpha + partialTick / 20f, 0f, 1f);
            }

            // The sprite covers exactly the grid area, tinted white with the current alpha.
            guiGraphics.blit(0, 0, 0, nonogram.width() * squareSize, nonogram.height() * squareSize, solutionSprite, 1, 1, 1, solutionAlpha);

            // 0xFFFFFF00 plus 0xFF × alpha raises only the low byte, so the name goes from opaque
            // yellow to white; alpha 0.5 gives -128.5, cast to 0xFFFFFF80.
            guiGraphics.drawCenteredString(Minecraft.getInstance().font, nonogram.holder().getName(), unzoomedWidth / 2, nonogram.height() * squareSize + 5, (int) (0xFFFFFF00 + (0xFF * solutionAlpha)));
        }

        // Receives raw mouse coordinates; screenToGrid undoes position and zoom.
        updateTooltip(guiGraphics, mouseX, mouseY);

        poseStack.popPose();
    }

    @Override
    protected void updateWidgetNarration(@NotNull NarrationElementOutput narrationElementOutput) {
    }

    /**
     * EMPTY squares draw nothing and let the background show.
     */
    protected void renderSquare(GuiGraphics guiGraphics, int gridX, int gridY, Nonogram.SquareState state) {
        switch (state) {
            case FILLED -> {
                Vector2i pos = gridToScreen(gridX, gridY);
                // Starting at +1 keeps the left and top grid line visible; the exclusive end stops
                // before the next line.
                guiGraphics.fill(pos.x + 1, pos.y + 1, pos.x + squareSize, pos.y + squareSize, FILL_COLOR);
            }
            case CROSSED -> {
                Vector2i pos = gridToScreen(gridX, gridY);
                int y = pos.y + 2;
                // Steps one pixel right and down per 2×2 block; with 20-pixel cells x runs 2 to
                // 17, giving 16 blocks that end at pixel 18.
                for (int x = pos.x + 2; x < pos.x + squareSize - 2; x++) {
                    guiGraphics.fill(x, y, x + 2, y + 2, CROSS_COLOR);
                    y++;
                }
                y = pos.y + 2;
                // Mirror diagonal from the top right, same block count as the first.
                for (int x = pos.x + squareSize - 3; x > pos.x + 1; x--) {
                    guiGraphics.fill(x, y, x + 2, y + 2, CROSS_COLOR);
                    y++;
                }
            }
        }
    }

    protected void renderGrid(GuiGraphics guiGraphics) {
        // single grid
        for (int x = squareSize; x < unzoomedWidth; x += squareSize) {
            guiGraphics.fill(x, 0, x + 1, unzoomedHeight, GRID_COLOR);
        }
        for (int y = squareSize; y < unzoomedHeight; y += squareSize) {
            guiGraphics.fill(0, y, unzoomedWidth, y + 1, GRID_COLOR);
        }

        // thickly marked grid every 4x4
        for (int x = 0; x < unzoomedWidth + 1; x += squareSize * 4) {
            guiGraphics.fill(x, 0, x + 1, unzoomedHeight, GRID_DARKER_COLOR);
        }
        for (int y = 0; y < unzoomedHeight + 1; y += squareSize * 4) {
            guiGraphics.fill(0, y, unzoomedWidth, y + 1, GRID_DARKER_COLOR);
        }
    }

    protected void renderHints(GuiGraphics guiGraphics) {
        Font font = Minecraft.getInstance().font;

        for (int gridY = 0; gridY < nonogram.height(); gridY++) {
            List<Integer> rowHints = nonogram.rowHints().get(gridY);
            StringBuilder hintStringBuilder = new StringBuilder();
            for (var hint : rowHints) {
                hintStringBuilder.append(hint).append(" ");
            }

            String hintString = hintStringBuilder.toString();
            // E.g. hints [3, 1] build "3 1 " and become "3 1".
            hintString = hintString.substring(0, hintString.length() - 1); // remove last space
            final int hintWidth = font.width(hintString);

            // The tab grows leftward from x = 0, so wider hints push it further out.
            final int tabWidth = hintWidth + 4; // 2px padding on each side
            // The extra pixel lets each tab span its row's bottom grid line.
            final int tabHeight = squareSize + 1;
            final int tabY = gridY * squareSize;
            guiGraphics.blitSprite(TAB_LEFT, -tabWidth, tabY, tabWidth, tabHeight);

            final int hintHeight = font.lineHeight;

            // center the hint text in the tab
            final int tabCenterY = tabY + (tabHeight / 2);
            // With tabHeight 21 and line height 9, the centre is tabY + 10 and the text starts at
            // tabY + 7.
            final int hintY = tabCenterY - (hintHeight / 2) + 1;

            guiGraphics.drawString(font, hintString, -tabWidth + 2, hintY, HINT_COLOR, false);
        }

        // TODO: de-duplicate code between row and column hint rendering

        for (int gridX = 0; gridX < nonogram.width(); gridX++) {
            List<Integer> columnHints = nonogram.columnHints().get(gridX);

            // Hints are stacked with 2-pixel gaps, e.g. three hints at line height 9 give 27 + 4 =
            // 31.
            final int hintHeight = columnHints.size() * font.lineHeight + (columnHints.size() - 1) * 2;
            final int tabHeight = hintHeight + 4; // vertical padding around the hints
            final int tabWidth = squareSize + 1;
            final int tabX = gridX * squareSize;

            // The tab grows upward from y = 0.
            guiGraphics.blitSprite(TAB_TOP, tabX, -tabHeight, tabWidth, tabHeight);

            // center each hint horizontally
            for (int i = 0; i < columnHints.size(); i++) {
                Integer hint = columnHints.get(i);
                String hintString = hint.toString();
                final int hintWidth = font.width(hintString);

                // Integer halving, e.g. tabWidth 21 and hint width 5 give tabX + 8.
                final int hintX = tabX + (tabWidth / 2) - (hintWidth / 2);

                // The first hint sits 3 pixels below the tab top, each next one lineHeight + 2
                // lower.
                guiGraphics.drawString(font, hintString, hintX, -tabHeight + 3 + ((font.lineHeight + 2) * i), HINT_COLOR, false);
            }
        }
    }

    protected void updateTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (solved) {
            setTooltip(null);
            return;
        }

        Vector2i mouseGridPos = screenToGrid(mouseX, mouseY);
        // find the run and rise we're currently hovering over
        Pair<Vector2i, Integer> highlightedRun = nonogram.getRun(mouseGridPos);
        Pair<Vector2i, Integer> highlightedRise = nonogram.getRise(mouseGridPos);

        if (highlightedRun == null || highlightedRise == null) {
            setTooltip(null);
            return;
        }

        Component tooltip = Component.translatable("gui.nonogram.run_rise_tooltip", highlightedRun.getSecond(), highlightedRise.getSecond());
        setTooltip(Tooltip.create(tooltip));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (solved)
            return false;

        // Tests against width and height, which are zoomed, so the hit area matches the drawn
        // grid.
        boolean clickedOnGrid = clicked(mouseX, mouseY);
        if (clickedOnGrid) {
            Vector2i gridPos = screenToGrid(mouseX, mouseY);
            Nonogram.SquareState squareState = nonogram.get(gridPos);
            // A null state means no square at that position, so the click is left unconsumed.
            if (squareState == null)
                return false;

            // Null for combinations with no meaning, such as right-clicking a filled square.
            DragState.Action action = DragState.Action.forStateAndInput(squareState, button);
            if (action == null)
                return false;

            dragState = new DragState(action, gridPos.x, gridPos.y);
            // Marking the start square as seen keeps a drag back over it from counting as new.
            dragState.seenSquares.add(gridPos);
            nonogram.set(gridPos, action.apply(squareState));
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragState == null)
            return false;

        Vector2i gridPos = screenToGrid(mouseX, mouseY);
        // Squares are tracked by their raw position before snapping, so each cell the pointer
        // crosses is handled once per drag; Vector2i compares by components.
        boolean newSquare = dragState.seenSquares.add(gridPos);
        if (!newSquare)
            return false;

        // E.g. start (2,3) and first new square (2,4) fix a vertical line, so a later (5,6) maps
        // to (2,6).
        gridPos = dragState.snapToLine(gridPos);

        Nonogram.SquareState squareState = nonogram.get(gridPos.x, gridPos.y);
        if (squareState == null)
            return false;

        // apply changes only squares in the state the action expects, so a FILL drag passes over
        // crossed squares unchanged.
        nonogram.set(gridPos, dragState.action.apply(squareState));
        return true;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Cleared for any button, ending the drag even if another button is released.
        dragState = null;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    protected Vector2i gridToScreen(int x, int y) {
        // Returns unzoomed coordinates relative to the widget, matching the pose set in
        // renderWidget.
        return new Vector2i(x * squareSize, y * squareSize);
    }

    protected Vector2i screenToGrid(double x, double y) {
        // Subtracts the position, divides by zoom then squareSize and truncates; with x at 100,
        // zoom 2 and 20-pixel cells, mouse x 150 gives 1.25, so column 1.
        return new Vector2i((int) ((x - getX()) / zoom / squareSize), (int) ((y - getY()) / zoom / squareSize));
    }

    public static class DragState {
        public final Action action;
        public final int startX, startY;
        /**
         * Decided once per drag and then fixed.
         */
        public @Nullable Boolean horizontal = null; // null until the drag direction has been decided
        public final Set<Vector2i> seenSquares = new HashSet<>();

        public DragState(Action action, int startX, int startY) {
            this.action = action;
            this.startX = startX;
            this.startY = startY;
        }

        public Vector2i snapToLine(Vector2i position) {
            if (horizontal == null) {
                // A diagonal first step counts as vertical because its row differs from the start.
                horizontal = position.y == startY;
            }

            if (horizontal) {
                return new Vector2i(position.x, startY);
            } else {
                return new Vector2i(startX, position.y);
            }
        }

        public enum Action {
            FILL,
            CROSS,
            REMOVE_FILL,
            REMOVE_CROSS;

            /**
             * Left on empty fills, right on empty crosses, left on filled and right on crossed
             * clear; every other pairing yields null.
             */
            public static @Nullable Action forStateAndInput(Nonogram.SquareState state, int mouseButton) {
                return switch (state) {
                    case EMPTY -> {
                        if (mouseButton == LEFT_CLICK)
                            yield FILL;
                        else if (mouseButton == RIGHT_CLICK)
                            yield CROSS;
                        yield null;
                    }
                    case FILLED -> {
                        if (mouseButton == LEFT_CLICK)
                            yield REMOVE_FILL;
                        yield null;
                    }
                    case CROSSED -> {
                        if (mouseButton == RIGHT_CLICK)
                            yield REMOVE_CROSS;
                        yield null;
                    }
                    default -> null;
                };
            }

            /**
             * Any mismatched action returns the state unchanged, so a drag alters only squares
             * that share the clicked square's state.
             */
            public @NotNull Nonogram.SquareState apply(@NotNull Nonogram.SquareState state) {
                return switch (state) {
                    case EMPTY -> {
                        if (this == FILL)
                            yield Nonogram.SquareState.FILLED;
                        else if (this == CROSS)
                            yield Nonogram.SquareState.CROSSED;
                        yield state;
                    }
                    case FILLED -> {
                        if (this == REMOVE_FILL)
                            yield Nonogram.SquareState.EMPTY;
                        yield state;
                    }
                    case CROSSED -> {
                        if (this == REMOVE_CROSS)
                            yield Nonogram.SquareState.EMPTY;
                        yield state;
                    }
                    default -> state;
                };
            }
        }
    }
}
