/*
 * Holds a puzzle's solution grid and derives its row and column clues and a complexity score from
 * it once, in the constructor. The solution is a row-major list of width * height booleans where
 * true means filled. Clues are the lengths of runs of consecutive filled squares in each line.
 * SquareState models a player's mark on one square and can be compared directly with a solution
 * value.
 */
package dev.obretec.minebynumbers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class Nonogram {
    protected final int width;
    protected final int height;
    /**
     * Row-major: square (x, y) sits at index y * width + x, so in a 3-wide grid (2, 1) is index 5.
     */
    protected final List<Boolean> solution;
    protected final List<List<Integer>> rowHints;
    protected final List<List<Integer>> columnHints;
    /**
     * Sum of clue counts over all rows and columns minus one per line; every line has at least one
     * clue, so it is never negative.
     */
    protected final int complexity;

    public enum SquareState {
        EMPTY, FILLED, CROSSED;

        /**
         * Overloads rather than overrides Object.equals: FILLED matches true, while EMPTY and
         * CROSSED both match false.
         */
        public boolean equals(boolean bool) {
            if (bool) return this == FILLED;
            return this != FILLED;
        }
    }

    public Nonogram(int width, int height, List<Boolean> solution) {
        this.width = width;
        this.height = height;
        this.solution = solution;
        // Only checked with assertions enabled; otherwise a list shorter than width * height fails
        // in the clue loops with an index error.
        assert solution.size() == width * height;

        this.rowHints = generateRowHints(width, height, solution);
        this.columnHints = generateColumnHints(width, height, solution);
        int complexity = 0;
        for (List<Integer> hints : rowHints) {
            complexity += hints.size();
        }
        for (List<Integer> hints : columnHints) {
            complexity += hints.size();
        }
        // Example: a 3x1 grid of filled, empty, filled has row clues [1,1] and column clues
        // [1],[0],[1], so 5 - 3 - 1 = 1.
        this.complexity = complexity - width - height;
    }

    /**
     * A run is recorded when an empty square ends it, e.g. filled, filled, empty, filled gives [2,
     * 1].
     */
    protected static List<List<Integer>> generateRowHints(int width, int height, List<Boolean> solution) {
        List<List<Integer>> rows = new ArrayList<>(height);
        for (int y = 0; y < height; y++) {
            List<Integer> row = new ArrayList<>(width);
            int runLength = 0;
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                Boolean squareFilled = solution.get(i);
                if (squareFilled) {
                    runLength++;
                } else if (runLength > 0) {
                    row.add(runLength);
                    runLength = 0;
                }
            }
            // Flushes a run that reaches the last square, since no empty square closed it.
            if (runLength > 0) {
                row.add(runLength);
            }
            // A line with no filled squares gets the clue 0, so every line has at least one clue.
            if (row.isEmpty()) {
                row.add(0);
            }
            rows.add(row);
        }
        return rows;
    }

    protected static List<List<Integer>> generateColumnHints(int width, int height, List<Boolean> solution) {
        List<List<Integer>> columns = new ArrayList<>(width);
        for (int x = 0; x < width; x++) {
            List<Integer> column = new ArrayList<>(height);
            int runLength = 0;
            for (int y = 0; y < height; y++) {
                int i = y * width + x;
                Boolean squareFilled = solution.get(i);
                if (squareFilled) {
                    runLength++;
                } else if (runLength > 0) {
                    column.add(runLength);
                    runLength = 0;
                }
            }
            if (runLength > 0) {
                column.add(runLength);
            }
            if (column.isEmpty()) {
                column.add(0);
            }
            columns.add(column);
        }
        return columns;
    }

    @Nullable
    public Boolean get(int x, int y) {
        // Out-of-range coordinates return null instead of throwing; callers such as the dump treat
        // null as unfilled.
        if (x < 0 || x >= width || y < 0 || y >= height) {
            return null;
        }
        int i = y * width + x;
        // Also guards against a solution list shorter than width * height.
        if (i < 0 || i >= solution.size()) {
            return null;
        }
        return solution.get(i);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public List<List<Integer>> columnHints() {
        return columnHints;
    }

    public List<List<Integer>> rowHints() {
        return rowHints;
    }

    public int complexity() {
        return complexity;
    }
}
