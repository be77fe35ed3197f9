/*
 * Holds a player's working copy of one nonogram puzzle as a flat list of square states, all EMPTY
 * at first, sized width times height from the puzzle the holder supplies. Reads go through get,
 * which returns null outside the grid, and getRun and getRise rely on that null to stop their
 * scans for the stretch of FILLED squares around a square. Each write through set reports isSolved
 * to the optional solved listener. Size, hints and the holder are passed through from the wrapped
 * puzzle.
 */
package dev.obretec.minebynumbers;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector2i;

import static dev.obretec.minebynumbers.Nonogram.SquareState.CROSSED;
import static dev.obretec.minebynumbers.Nonogram.SquareState.EMPTY;
import static dev.obretec.minebynumbers.Nonogram.SquareState.FILLED;

public class NonogramInstance {
    private final Nonogram nonogram;
    private final NonogramHolder holder;
    /**
     * Row-major: square (x, y) sits at index y * width + x, so with width 5 the square (2, 3) is
     * entry 17.
     */
    protected final List<Nonogram.SquareState> grid;
    /**
     * Stays null until setSolvedListener is called, and set skips the notification while it is
     * null.
     */
    protected Consumer<Boolean> solvedListener = null;

    public NonogramInstance(NonogramHolder holder) {
        nonogram = holder.nonogram();
        this.holder = holder;
        grid = new ArrayList<>(nonogram.width * nonogram.height);
        for(int i=0;i< nonogram.width * nonogram.height;i++) {
            grid.add(EMPTY);
        }
    }

    /**
     * Finds the horizontal stretch of FILLED squares that contains (x, y) and returns its leftmost
     * square and its length, or null when that square is not FILLED. Each scan steps outward until
     * get returns anything but FILLED, including null past an edge, then steps back by one.
     * Example: FILLED at x = 2..4 and called with x = 3, minX reaches 1 and returns to 2, maxX
     * reaches 5 and returns to 4, and the length is 3.
     */
    @Nullable
    public Pair<Vector2i, Integer> getRun(int x, int y) {
        Nonogram.SquareState startingState = get(x, y);
        if (startingState != FILLED) return null;

        Nonogram.SquareState state = startingState;
        int minX = x;
        while (state == FILLED) {
            minX -= 1;
            state = get(minX, y);
        }
        minX += 1;

        state = startingState;
        int maxX = x;
        while (state == FILLED) {
            maxX += 1;
            state = get(maxX, y);
        }
        maxX -= 1;
        return new Pair<>(new Vector2i(minX, y), (maxX - minX) + 1);
    }

    @Nullable
    public Pair<Vector2i, Integer> getRun(Vector2i position) {
        return getRun(position.x, position.y);
    }

    /**
     * Same scan as getRun but along the column, so the returned position is the top square of the
     * stretch, the one with the lowest y.
     */
    @Nullable
    public Pair<Vector2i, Integer> getRise(int x, int y) {
        Nonogram.SquareState startingState = get(x, y);
        if (startingState != FILLED) return null;

        Nonogram.SquareState state = startingState;
        int minY = y;
        while (state == FILLED) {
            minY -= 1;
            state = get(x, minY);
        }
        minY += 1;

        state = startingState;
        int maxY = y;
        while (state == FILLED) {
            maxY += 1;
            state = get(x, maxY);
        }
        maxY -= 1;

        return new Pair<>(new Vector2i(x, minY), (maxY - minY) + 1);
    }

    @Nullable
    public Pair<Vector2i, Integer> getRise(Vector2i position) {
        return getRise(position.x, position.y);
    }

    /**
     * Coordinates outside the grid give null instead of an exception, which is what ends the run
     * and rise scans at the edges.
     */
    @Nullable
    public Nonogram.SquareState get(int x, int y) {
        if (x < 0 || x >= nonogram.width || y < 0 || y >= nonogram.height ) {
            return null;
        }
        int i = (y * nonogram.width) + x;
        return i >= 0 && i < grid.size() ? grid.get(i) : null;
    }

    @Nullable
    public Nonogram.SquareState get(Vector2i position) {
        return get(position.x, position.y);
    }

    /**
     * Writes only when the row-major index is below the grid size, and every such write calls the
     * listener with a fresh isSolved result.
     */
    public void set(int x, int y, Nonogram.SquareState state) {
        int i = (y * nonogram.width) + x;
        if (i < grid.size()) {
            grid.set(i, state);
            if (solvedListener != null) solvedListener.accept(isSolved());
        }
    }

    public void set(Vector2i position, Nonogram.SquareState state) {
        set(position.x, position.y, state);
    }

    /**
     * Crosses out every column and then every row whose first hint is 0. Each square goes through
     * set, so the listener fires once for each crossed square.
     */
    public void autoFillZeros() {
        for(int x=0;x<nonogram.columnHints.size();x++) {
            List<Integer> hints = nonogram.columnHints.get(x);
            if (hints.getFirst() == 0) {
                for(int y=0;y< nonogram.height;y++) {
                    set(x,y,CROSSED);
                }
            }
        }
        for(int y=0;y<nonogram.rowHints.size();y++) {
            List<Integer> hints = nonogram.rowHints.get(y);
            if (hints.getFirst() == 0) {
                for(int x=0;x< nonogram.width;x++) {
                    set(x,y,CROSSED);
                }
            }
        }
    }

    public boolean isSolved() {
        for(int i=0;i<nonogram.solution.size();i++) {
            boolean solution = nonogram.solution.get(i);
            Nonogram.SquareState square = grid.get(i);
            if (!square.equals(solution)) {
                return false;
            }
        }
        return true;
    }

    public void setSolvedListener(Consumer<Boolean> solvedListener) {
        this.solvedListener = solvedListener;
    }

    /**
     * Turns each index back into coordinates: with width 5, index 17 gives x = 17 % 5 = 2 and y =
     * 17 / 5 = 3.
     */
    public void visitAll(Visitor visitor) {
        for(int i = 0; i< grid.size(); i++) {
            visitor.visit(i % nonogram.width,i / nonogram.width,grid.get(i));
        }
    }

    public int width() {
        return nonogram.width();
    }

    public int height() {
        return  nonogram.height();
    }

    public List<List<Integer>> rowHints() {
        return nonogram.rowHints();
    }

    public List<List<Integer>> columnHints() {
        return  nonogram.columnHints();
    }

    public NonogramHolder holder() {
        return holder;
    }

    @FunctionalInterface
    public interface Visitor {
        void visit(int x, int y, Nonogram.SquareState state);
    }
}
