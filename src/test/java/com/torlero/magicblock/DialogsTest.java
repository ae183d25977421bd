/*
 * Plays games to their end, or pauses them, through the Player test helper, then drives the
 * game-over and pause dialogs. It covers saved scores per board, music across the activity's
 * lifecycle, play again, rating, sharing and going home. Scores are read back from each board's
 * SharedPreferences file.
 */
package com.torlero.magicblock;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Places one piece of the given shape, then leaves the board with no room for the tray.
     */
    private static Player playToTheEnd(String stage, String... piece) {
        Player player = new Player(stage);
        player.deal(0, piece);
        player.drop(0, 0, 0);
        player.fillAllButDiagonal();
        for (int slot = 0; slot < 3; slot++) {
            player.deal(slot, "11");
        }
        player.touch(MotionEvent.ACTION_MOVE, 0, 0);
        return player;
    }

    private static SharedPreferences store(String stage) {
        // The 8 x 8 board's scores live in the file named 88 and the 10 x 10 board's in
        // SharedPreference1010.PREFS_NAME; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences(
                stage.equals("Eight") ? "88" : SharedPreference1010.PREFS_NAME, 0);
    }

    private static Intent nextStarted(Player player) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one or
        // null.
        return shadowOf(player.game).getNextStartedActivity();
    }

    @Test
    public void gameOverShowsTheScoreAndKeepsTheBestOfEachBoard() {
        for (String stage : new String[]{"Eight", "Ten"}) {
            // A 2 x 2 square scores 4, so the score, the best and the stored best all read 4.
            Player beaten = playToTheEnd(stage, "11", "11");
            assertTrue(Player.sounds.contains(Player.sound(R.raw.fragl)));
            MediaPlayer music = getField(beaten.game, "gameOverMusic");
            assertTrue(music.isLooping() && music.isPlaying());
            // The music stops while the screen is left, and plays on when it is back.
            beaten.controller.pause();
            assertFalse(music.isPlaying());
            beaten.controller.resume();
            assertTrue(music.isPlaying());
            assertEquals("4", Player.dialogText(R.id.tvScoreAmount));
            assertEquals("4", Player.dialogText(R.id.tvBestAmout));
            assertEquals("4", store(stage).getString("bestScore", null));
            Player.clickInDialog(R.id.llHome);
            assertTrue(beaten.game.isFinishing());
            assertFalse(music.isPlaying());
            // After the full lifecycle both the game-over music and the other player, mediaPlayer,
            // are in END, the state a MediaPlayer enters after release().
            beaten.controller.pause().stop().destroy();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
            MediaPlayer unused = getField(beaten.game, "mediaPlayer");
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(unused).getState());

            // A second game on the same board scores 1: the best stays 4 while lastScore takes the
            // new 1, both saved as strings.
            playToTheEnd(stage, "1");
            assertEquals("1", Player.dialogText(R.id.tvScoreAmount));
            assertEquals("4", Player.dialogText(R.id.tvBestAmout));
            assertEquals("4", store(stage).getString("bestScore", null));
            assertEquals("1", store(stage).getString("lastScore", null));
        }
    }

    @Test
    public void gameOverPlaysAgainOnTheSameBoardAndRatesInTheStore() {
        Player player = playToTheEnd("Ten", "1");
        Player.clickInDialog(R.id.imgRating);
        // The rate button opens the game's own store page.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.torlero.magicblock"),
                nextStarted(player).getData());
        Player.clickInDialog(R.id.llPlay);
        // Play again restarts the same board and finishes this screen.
        assertEquals("Ten", nextStarted(player).getStringExtra("STAGE"));
        assertTrue(player.game.isFinishing());
    }

    @Test
    public void shareNeedsTheStoragePermissionThenSendsThePicture() throws InterruptedException {
        Player player = playToTheEnd("Eight", "1");
        Player.clickInDialog(R.id.imgShare);
        // Without the storage permission, a toast explains it and a permission request is started
        // instead of a share.
        assertEquals("Allow File Permission in Android", ShadowToast.getTextOfLatestToast());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(player).getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs() returns false when the folder already exists, so either result is accepted.
        assertTrue(pictures.mkdirs() || pictures.isDirectory());
        Player.clickInDialog(R.id.imgShare);
        // The loop below polls for up to 500 rounds of 10 ms sleep and 20 ms of main-looper
        // idling, since the task needs real time and its result needs the main looper. If nothing
        // arrives, chooser stays null and the lookup after the loop fails.
        Intent chooser = null;
        // The picture is made by a background task; its result comes back on a later frame.
        for (int wait = 0; wait < 500 && chooser == null; wait++) {
            Thread.sleep(10);
            Player.idle(20);
            chooser = nextStarted(player);
        }
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        File picture = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The picture is written to the public Pictures folder under the app's name.
        assertEquals(new File(pictures, "810 Magic Block.jpg"), picture);
        assertTrue(picture.length() > 0);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.torlero.magicblock"));
    }

    @Test
    public void backPausesTheGameWithPlayReplayAndHome() {
        Player player = new Player("Eight");
        player.deal(0, "11", "11");
        player.drop(0, 0, 0);
        player.game.onBackPressed();
        // The pause dialog shows the score so far: 4 for the square.
        assertEquals("4", Player.dialogText(R.id.tv_score));
        Player.clickInDialog(R.id.llPlay);
        // Play only closes the dialog; the game keeps running.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(player.game.isFinishing());

        player.game.onBackPressed();
        Player.clickInDialog(R.id.llReplay);
        assertEquals("Eight", nextStarted(player).getStringExtra("STAGE"));
        assertTrue(player.game.isFinishing());
        // Replay also saves this game's 4 as lastScore.
        assertEquals("4", store("Eight").getString("lastScore", null));
        player.controller.pause();

        Player next = new Player("Ten");
        next.deal(0, "1");
        next.drop(0, 0, 0);
        next.game.onBackPressed();
        Player.clickInDialog(R.id.llHome);
        assertTrue(next.game.isFinishing());
        // Going home from the pause dialog records the 1 as the best score of the 10 x 10 board.
        assertEquals("1", store("Ten").getString("bestScore", null));
    }
}
