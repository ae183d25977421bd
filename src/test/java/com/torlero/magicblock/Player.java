package com.torlero.magicblock;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlero.magicblock.generatedblock.InitializeBlock1010;
import com.torlero.magicblock.generatedblock.SquareColor1010;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

/**
 * Plays a game as a finger on the phone would: starts GameActivity1010 on a board, gives the board
 * its surface as Android does, and drags tray pieces onto cells.
 */
class Player {
    /**
     * Every sound the game has asked for, by its data source.
     */
    static final List<DataSource> sounds = new ArrayList<>();
    private static final List<MediaPlayer> players = new ArrayList<>();
    final ActivityController<GameActivity1010> controller;
    final GameActivity1010 game;
    final SurfaceView board;
    private final boolean eight;

    Player(String stage) {
        // Time moves only when the test lets it, so that what is on screen can be seen between.
        ShadowChoreographer.setPaused(true);
        sounds.clear();
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Each game starts as in a fresh process, without the receivers of earlier games.
        setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // A phone has codecs; Robolectric's MediaPlayer needs to be told what each source holds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity1010.class).putExtra("STAGE", stage);
        controller = Robolectric.buildActivity(GameActivity1010.class, intent).setup();
        game = controller.get();
        board = (SurfaceView) ((ViewGroup) game.findViewById(R.id.game_view)).getChildAt(0);
        eight = "Eight".equals(stage);
        // The first frame lays the screen out; then Android hands the board its surface.
        idle(20);
        for (SurfaceHolder.Callback callback : shadowOf(board).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(board.getHolder());
        }
    }

    static DataSource sound(int rawId) {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://com.torlero.magicblock/" + rawId));
    }

    /**
     * Whether every player that was given a sound has been released, as a phone needs them back.
     */
    static boolean soundsReleased() {
        for (MediaPlayer player : players) {
            ShadowMediaPlayer.State state = shadowOf(player).getState();
            if (state != ShadowMediaPlayer.State.IDLE && state != ShadowMediaPlayer.State.END) {
                return false;
            }
        }
        return true;
    }

    SquareColor1010[][] cells() {
        return getField(board, "square_color");
    }

    InitializeBlock1010 piece(int slot) {
        InitializeBlock1010[] tray = getField(board, "initializeBlocks");
        return tray[slot];
    }

    /**
     * Gives a tray slot the shape drawn in rows ('1' filled), as if it had been dealt.
     */
    InitializeBlock1010 deal(int slot, String... rows) {
        InitializeBlock1010 piece = piece(slot);
        piece.randomBlock = new int[5][5];
        piece.blockSize = 0;
        piece.blockHeight = rows.length;
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < rows[row].length(); col++) {
                if (rows[row].charAt(col) == '1') {
                    piece.randomBlock[row][col] = 1;
                    piece.blockSize++;
                }
            }
        }
        return piece;
    }

    void fill(int row, int col) {
        cells()[row][col].value = 1;
    }

    /**
     * Picks the piece in a tray slot, drags it and lets it go with its top left over a cell.
     */
    void drop(int slot, int row, int col) {
        float cell = getField(board, "min_w_h");
        float left = getField(board, eight ? "boardOffsetX" : "boardLeft");
        float top = getField(board, eight ? "boardOffsetY" : "boardTop");
        int size = cells().length;
        float trayY = top + (int) (cell * 0.5f) + size * cell + 1;
        float trayX = left + slot * cell * (eight ? 3f : 3.5f);
        float x = left + col * cell;
        float y = top + row * cell + cell * (piece(slot).blockHeight + 1);
        touch(MotionEvent.ACTION_DOWN, trayX, trayY);
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Lets time pass frame by frame, as on a phone's screen.
     */
    static void idle(int millis) {
        for (int passed = 0; passed < millis; passed += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * The text of a view in the dialog on top.
     */
    static String dialogText(int id) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(10);
    }

    void touch(int action, float x, float y) {
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        // What a touch changes on screen, and the broadcasts behind it, come with the next frame.
        idle(20);
    }

    /**
     * Fills the rows but their first cell, then drops a line down there to clear them at once.
     */
    void clearRows(int firstRow, int lines) {
        String[] down = new String[lines];
        for (int row = firstRow; row < firstRow + lines; row++) {
            down[row - firstRow] = "1";
            for (int col = 1; col < cells().length; col++) {
                fill(row, col);
            }
        }
        deal(0, down);
        drop(0, firstRow, 0);
    }

    /**
     * Leaves the board filled but for its diagonal, so that no line is full and only a single cell
     * fits.
     */
    void fillAllButDiagonal() {
        for (int row = 0; row < cells().length; row++) {
            for (int col = 0; col < cells().length; col++) {
                cells()[row][col].value = row == col ? 0 : 1;
            }
        }
    }
}
