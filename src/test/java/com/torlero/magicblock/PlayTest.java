/*
 * Plays each board through the Player helper: placing a piece, refused drops, a clear of one row
 * and one column at once, and the end of the game once the tray no longer fits. A second test
 * checks the fit rule at the board's edges, and a third the scoring of four and five lines.
 */
package com.torlero.magicblock;

import android.view.MotionEvent;

import com.torlero.magicblock.boardview.GameView1010;
import com.torlero.magicblock.boardview.GameView8;
import com.torlero.magicblock.generatedblock.InitializeBlock1010;
import com.torlero.magicblock.generatedblock.InitializeBlock88;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BiPredicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    @Test
    public void playsTheEightBoard() {
        play("Eight", 8);
    }

    @Test
    public void playsTheTenBoard() {
        play("Ten", 10);
    }

    private void play(String stage, int size) {
        Player player = new Player(stage);
        assertEquals(size, player.cells().length);

        InitializeBlock1010 square = player.deal(0, "11", "11");
        player.drop(0, 0, 0);
        assertEquals(1, player.cells()[1][1].value);
        assertEquals(square.RandomColor, player.cells()[0][1].color);
        assertEquals("SCORE  4", player.game.scoreText.getText().toString());
        assertEquals("+ 4", player.game.pointsLabel.getText().toString());
        assertEquals(Player.sound(R.raw.swipe), Player.sounds.get(0));
        // After a drop, the slot holds a new piece.
        assertNotSame(square, player.piece(0));

        // Over a filled cell, or partly off the board, the piece goes back to the tray.
        InitializeBlock1010 kept = player.deal(1, "1");
        player.drop(1, 1, 1);
        // A refused piece stays in its slot as the same object.
        assertSame(kept, player.piece(1));
        player.deal(2, "11");
        // A two-cell bar at the last index sticks out by one, so nothing is placed and the score
        // stays 4.
        player.drop(2, 0, size - 1);
        assertEquals(0, player.cells()[0][size - 1].value);
        assertEquals("SCORE  4", player.game.scoreText.getText().toString());

        // Column 0 under the square and the bottom row, but for the cell where they cross.
        for (int i = 1; i < size; i++) {
            player.fill(i - 1, 0);
            player.fill(size - 1, i);
        }
        player.deal(1, "1");
        // That single cell completes two lines: 4 + 1 + 10 x 2 x 2 = 45.
        player.drop(1, size - 1, 0);
        Player.idle(1800);
        // The sounds of the drops and of the clear have ended and given their players back.
        assertTrue(Player.soundsReleased());
        assertEquals("SCORE  45", player.game.scoreText.getText().toString());
        assertEquals("Line  2", player.game.line.getText().toString());
        // (0, 0) was in column 0 and is cleared; (1, 1) was in neither line and keeps its square
        // cell.
        assertEquals(0, player.cells()[0][0].value);
        assertEquals(1, player.cells()[1][1].value);

        // Only a single cell fits now: the game goes on while the tray holds one.
        player.fillAllButDiagonal();
        player.deal(0, "1");
        player.deal(1, "11");
        player.deal(2, "11");
        player.touch(MotionEvent.ACTION_MOVE, 0, 0);
        // No dialog yet, since the single cell in slot 0 still has room.
        assertNull(ShadowDialog.getLatestDialog());
        player.deal(0, "1", "1");
        player.touch(MotionEvent.ACTION_MOVE, 0, 0);
        // With slot 0 now a two-cell bar nothing fits, and the game-over dialog shows the score of
        // 45.
        assertEquals("45", Player.dialogText(R.id.tvScoreAmount));
        player.deal(1, "1");
        player.drop(1, 0, 0);
        assertEquals(0, player.cells()[0][0].value);
    }

    @Test
    public void aPieceFitsUpToTheEdgesAndNeverOverFilledCells() {
        for (String stage : new String[]{"Eight", "Ten"}) {
            Player player = new Player(stage);
            int last = player.cells().length - 1;
            InitializeBlock1010 across = player.deal(0, "11");
            // GameView8 takes the 8 x 8 piece type, so on that board the dealt piece is cast to
            // InitializeBlock88.
            BiPredicate<Integer, Integer> fits = (x, y) -> player.board instanceof GameView8
                    ? ((GameView8) player.board).canPlaceBlock(x, y, (InitializeBlock88) across)
                    : ((GameView1010) player.board).canPlaceBlock(x, y, across);
            // The bar fits with its last cell on the last index, but not when it would start
            // there, start at -1 or lie past the edge.
            assertTrue(fits.test(last - 1, last));
            assertFalse(fits.test(last, 0));
            assertFalse(fits.test(-1, 0));
            assertFalse(fits.test(0, last + 1));
            player.fill(last, last);
            // One filled cell under the bar is enough to refuse it.
            assertFalse(fits.test(last - 1, last));
        }
    }

    /**
     * n lines at once score 10 x n x n, and exactly 4 lines 100 more.
     */
    @Test
    public void fourLinesAtOnceEarnTheBonusAndFiveDoNot() {
        String[] stages = {"Eight", "Ten"};
        int[] lines = {4, 5};
        for (int i = 0; i < 2; i++) {
            Player player = new Player(stages[i]);
            player.clearRows(0, lines[i]);
            Player.idle(1800);
            // Eight: 10 x 4 x 4 = 160 plus the 100 bonus reaches 264. Ten: 10 x 5 x 5 = 250 with
            // no bonus reaches 255.
            assertEquals(i == 0 ? "SCORE  264" : "SCORE  255", player.game.scoreText.getText().toString());
        }
    }
}
