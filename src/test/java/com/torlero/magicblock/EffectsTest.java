/*
 * Follows a clear on the 8 x 8 board through its effects, by counting the views over
 * android.R.id.content while idling the main looper. It then opens the trophy's breakdown of the
 * clears and draws frames until the trophy's explosion is dead.
 */
package com.torlero.magicblock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.explose.Explosion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    @Test
    public void aClearFliesItsPointsAndLinesThenTheBonusAndShowsTheNewScore() {
        Player player = new Player("Eight");
        ViewGroup content = player.game.findViewById(android.R.id.content);
        player.clearRows(0, 4);
        // Over the content: the points and the line count flying as round copies, and a burst.
        assertEquals(4, content.getChildCount());
        // Children 1 and 2 are the two flying copies and child 3 the burst; child 0 remains after
        // every effect has ended.
        assertTrue(content.getChildAt(1) instanceof ImageView && content.getChildAt(2) instanceof ImageView);
        assertTrue(Player.sounds.contains(Player.sound(R.raw.tranquility)));
        assertEquals("SCORE  4", player.game.scoreText.getText().toString());
        // 1000 ms passes the copies' 800 ms flight; removing them leaves 2 children.
        Player.idle(1000);
        assertEquals(2, content.getChildCount());
        Player.idle(500);
        // The biggest clear of the 8 board: a second burst and "100" flying.
        assertEquals(4, content.getChildCount());
        assertEquals(1, player.game.bonusLine);
        Player.idle(300);
        // 264 is 10 x 4 x 4 = 160 for the lines, plus the 100 bonus and the 4 shown before.
        assertEquals("SCORE  264", player.game.scoreText.getText().toString());
        assertEquals("Line  4", player.game.line.getText().toString());
        // Once every effect has ended, only the first child is left.
        Player.idle(3000);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void theTrophyExplodesAndOpensTheBreakdownOfTheClears() {
        Player player = new Player("Eight");
        player.clearRows(0, 4);
        Player.idle(2000);
        player.clearRows(7, 1);
        Player.idle(2000);
        View trophy = player.game.findViewById(R.id.imgWordldCup);
        trophy.performClick();

        assertEquals("1", Player.dialogText(R.id.tvCutline1));
        assertEquals("10", Player.dialogText(R.id.tvlineScore1));
        assertEquals("0", Player.dialogText(R.id.tvCutline2));
        assertEquals("1", Player.dialogText(R.id.tvCutline4));
        assertEquals("40", Player.dialogText(R.id.tvlineScore4));
        assertEquals("225", Player.dialogText(R.id.tvBolck));
        assertEquals("100", Player.dialogText(R.id.tvBonus));
        // The total is 10 + 40 + 225 = 275.
        assertEquals("275", Player.dialogText(R.id.tvTotalScore));

        // The screen draws its frames: the explosion runs on the overlay until it is dead.
        View screen = player.game.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        Explosion explosion = getField(player.game, "mExplosion");
        // At most 20 frames, twice the ten an Explosion lives, so one that never dies fails the
        // check below instead of looping.
        for (int frame = 0; frame < 20 && !explosion.isDead(); frame++) {
            screen.draw(canvas);
            Player.idle(30);
        }
        assertTrue(explosion.isDead());
        screen.draw(canvas);
        // With the explosion dead, the trophy is drawn fully opaque.
        assertEquals(1f, trophy.getAlpha(), 0f);
    }
}
