package com.torlero.magicblock;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.torlero.magicblock.generatedblock.InitializeBlock1010;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        assertEquals("SCORE  4", player.game.generted_score.getText().toString());
        assertEquals("+ 4", player.game.textview.getText().toString());
        assertEquals(Player.sound(R.raw.swipe), Player.sounds.get(0));
        assertNotSame(square, player.piece(0));

        InitializeBlock1010 kept = player.deal(1, "1");
        player.drop(1, 1, 1);
        assertSame(kept, player.piece(1));
        player.deal(2, "11");
        player.drop(2, 0, size - 1);
        assertEquals(0, player.cells()[0][size - 1].value);
        assertEquals("SCORE  4", player.game.generted_score.getText().toString());

        // Column 0 under the square and the bottom row, but for the cell where they cross.
        for (int i = 1; i < size; i++) {
            player.fill(i - 1, 0);
            player.fill(size - 1, i);
        }
        player.deal(1, "1");
        player.drop(1, size - 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertEquals("SCORE  45", player.game.generted_score.getText().toString());
        assertEquals("Line  2", player.game.line.getText().toString());
        assertEquals(0, player.cells()[0][0].value);
        assertEquals(1, player.cells()[1][1].value);

        player.fillAllButDiagonal();
        for (int slot = 0; slot < 3; slot++) {
            player.deal(slot, "11");
        }
        player.touch(MotionEvent.ACTION_MOVE, 0, 0);
        Dialog over = ShadowDialog.getLatestDialog();
        assertEquals("45", ((TextView) over.findViewById(R.id.tvScoreAmount)).getText().toString());
    }
}
