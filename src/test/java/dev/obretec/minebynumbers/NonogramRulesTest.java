/*
 * Checks the puzzle rules without starting the game. It covers the hints and complexity of a
 * Nonogram, and the runs and rises through a square of a NonogramInstance. It also covers the
 * crossing of blank lines and the solved check, and how a NonogramWidget drag picks its action,
 * applies it and keeps to one line. instance() builds each puzzle from text rows and leaves every
 * other part of the holder null.
 */
package dev.obretec.minebynumbers;

import com.mojang.datafixers.util.Pair;

import dev.obretec.minebynumbers.gui.NonogramWidget.DragState;

import java.util.List;

import org.joml.Vector2i;
import org.junit.jupiter.api.Test;

import static dev.obretec.minebynumbers.Nonogram.SquareState.CROSSED;
import static dev.obretec.minebynumbers.Nonogram.SquareState.EMPTY;
import static dev.obretec.minebynumbers.Nonogram.SquareState.FILLED;
import static dev.obretec.minebynumbers.gui.NonogramWidget.DragState.Action.CROSS;
import static dev.obretec.minebynumbers.gui.NonogramWidget.DragState.Action.FILL;
import static dev.obretec.minebynumbers.gui.NonogramWidget.DragState.Action.REMOVE_CROSS;
import static dev.obretec.minebynumbers.gui.NonogramWidget.DragState.Action.REMOVE_FILL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The rules the puzzle screen rests on, tested directly. */
class NonogramRulesTest {
    /** A puzzle from its rows, '#' filled. */
    private static NonogramInstance instance(String... rows) {
        // Squares are listed row by row, so square (x, y) is element y * width + x; the width is
        // taken from the first row.
        List<Boolean> solution = String.join("", rows).chars().mapToObj(square -> square == '#').toList();
        return new NonogramInstance(new NonogramHolder(new Nonogram(rows[0].length(), rows.length, solution), null, null, null, null));
    }

    @Test
    void hintsListTheRunsOfEachLineAndABlankLineHasZero() {
        Nonogram nonogram = instance("#.##", "....", "#..#").holder().nonogram();
        // A blank row or column gets the single hint 0 rather than an empty list.
        assertEquals(List.of(List.of(1, 2), List.of(0), List.of(1, 1)), nonogram.rowHints());
        assertEquals(List.of(List.of(1, 1), List.of(0), List.of(1), List.of(1, 1)), nonogram.columnHints());
        // Complexity is the count of hint numbers less the width and height. Here the rows hold 5
        // numbers and the columns 6, which makes 11, and subtracting 4 and 3 gives 4.
        assertEquals(11 - 4 - 3, nonogram.complexity());
    }

    @Test
    void runsAndRisesSpanTheFilledSquaresThroughASquare() {
        // Row 1 gets a run over x = 1 to 3, and filling (1, 0) makes column 1 a rise of two.
        NonogramInstance instance = instance("....", "....", "....");
        for (int x = 1; x < 4; x++) {
            instance.set(x, 1, FILLED);
        }
        instance.set(1, 0, FILLED);
        // A run is given as its leftmost square and its length, whichever of its squares is asked
        // about.
        assertEquals(new Pair<>(new Vector2i(1, 1), 3), instance.getRun(2, 1));
        assertEquals(new Pair<>(new Vector2i(1, 1), 3), instance.getRun(3, 1));
        // A rise is given as its top square and its length: column 1 is filled at y = 0 and y = 1.
        assertEquals(new Pair<>(new Vector2i(1, 0), 2), instance.getRise(1, 1));
        assertEquals(new Pair<>(new Vector2i(3, 1), 1), instance.getRise(3, 1));
        // An empty square has neither a run nor a rise.
        assertNull(instance.getRun(0, 1));
        assertNull(instance.getRise(2, 2));
    }

    @Test
    void blankLinesStartCrossedAndCrossesCountAsEmptyInTheSolvedCheck() {
        NonogramInstance instance = instance("#.", "..");
        // Row 1 and column 1 are blank, so all their squares start crossed and only (0,0) stays
        // empty.
        instance.autoFillZeros();
        assertEquals(List.of(EMPTY, CROSSED, CROSSED, CROSSED), List.of(instance.get(0, 0), instance.get(1, 0), instance.get(0, 1), instance.get(1, 1)));
        assertFalse(instance.isSolved());
        instance.set(0, 0, FILLED);
        // Crosses count as empty, so filling (0,0) alone solves the puzzle; filling a square that
        // the solution leaves empty undoes this.
        assertTrue(instance.isSolved());
        instance.set(1, 1, FILLED);
        assertFalse(instance.isSolved());
    }

    @Test
    void dragActionsFollowTheStartSquareAndButtonAndChangeOnlyTheirOwnState() {
        // The action depends on the start square's state and on button 0 (left) or 1 (right).
        assertEquals(List.of(FILL, CROSS, REMOVE_FILL, REMOVE_CROSS), List.of(DragState.Action.forStateAndInput(EMPTY, 0),
                DragState.Action.forStateAndInput(EMPTY, 1), DragState.Action.forStateAndInput(FILLED, 0), DragState.Action.forStateAndInput(CROSSED, 1)));
        // Any other button gives null, and so does a button that does not fit the state: right on
        // filled, or left on crossed.
        assertNull(DragState.Action.forStateAndInput(EMPTY, 2));
        assertNull(DragState.Action.forStateAndInput(FILLED, 1));
        assertNull(DragState.Action.forStateAndInput(CROSSED, 0));
        // FILL overwrites a cross, but CROSS leaves a filled square alone, and each removal
        // changes only its own state.
        assertEquals(List.of(FILLED, CROSSED, FILLED), List.of(FILL.apply(EMPTY), FILL.apply(CROSSED), FILL.apply(FILLED)));
        assertEquals(List.of(CROSSED, FILLED), List.of(CROSS.apply(EMPTY), CROSS.apply(FILLED)));
        assertEquals(List.of(EMPTY, CROSSED), List.of(REMOVE_FILL.apply(FILLED), REMOVE_FILL.apply(CROSSED)));
        assertEquals(List.of(EMPTY, FILLED), List.of(REMOVE_CROSS.apply(CROSSED), REMOVE_CROSS.apply(FILLED)));
    }

    @Test
    void aDragKeepsToTheLineItsFirstMoveChose() {
        // Both drags start at (1,1), and the first snap decides which line they keep to.
        DragState horizontal = new DragState(FILL, 1, 1);
        assertEquals(new Vector2i(2, 1), horizontal.snapToLine(new Vector2i(2, 1)));
        // The first move went along the row, so later points stay on row 1: (3,2) becomes (3,1).
        assertEquals(new Vector2i(3, 1), horizontal.snapToLine(new Vector2i(3, 2)));
        DragState diagonal = new DragState(FILL, 1, 1);
        // With equal steps in x and y the column is chosen, so (2,2) snaps to (1,2) and later
        // points keep x = 1.
        assertEquals(new Vector2i(1, 2), diagonal.snapToLine(new Vector2i(2, 2)));
        assertEquals(new Vector2i(1, 0), diagonal.snapToLine(new Vector2i(3, 0)));
    }
}
