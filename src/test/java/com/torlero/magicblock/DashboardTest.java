/*
 * Drives the home screen under Robolectric. Each board button must start GameActivity1010 with the
 * right board, the grid must list the bundled apps and open their store pages, and without a
 * network the grid must be gone.
 */
package com.torlero.magicblock;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlero.magicblock.boardview.GameView1010;
import com.torlero.magicblock.boardview.GameView8;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Test
    public void eachButtonOpensItsBoard() {
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        int[] buttons = {R.id.btnEight, R.id.btnTen};
        Class<?>[] boards = {GameView8.class, GameView1010.class};
        for (int i = 0; i < 2; i++) {
            // The same home screen is reused; getNextStartedActivity takes each intent off the
            // queue, so every loop reads only the one its own click started.
            home.findViewById(buttons[i]).performClick();
            Intent game = shadowOf(home).getNextStartedActivity();
            assertEquals(GameActivity1010.class.getName(), game.getComponent().getClassName());
            GameActivity1010 screen = Robolectric.buildActivity(GameActivity1010.class, game).setup().get();
            ViewGroup gameView = screen.findViewById(R.id.game_view);
            // The intent from the click decides the board: GameView8 for btnEight and GameView1010
            // for btnTen, as the first child of game_view.
            assertTrue(boards[i].isInstance(gameView.getChildAt(0)));
        }
    }

    @Test
    public void onlineTheGridListsTheBundledAppsAndOpensTheirStorePages() {
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.rvMoreApp);
        // Nothing here changes connectivity, so the grid shows on Robolectric's default active
        // network.
        assertEquals(View.VISIBLE, grid.getVisibility());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(List.of("810 Magic Block", "Torlero Sudoku", "Torlero Solitaire"), titles);

        // Position 1 is the second title, so the store page opened is the Sudoku app's.
        grid.getChildAt(1).findViewById(R.id.thumbnail).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.torlero.sudoku", store.getDataString());

        // Called directly with NO_POSITION; the guard means no intent is queued.
        home.onItemClick(grid, RecyclerView.NO_POSITION);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void offlineThereIsNoGrid() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before the activity is built, because setup() runs onResume, where the grid's
        // visibility is decided.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.rvMoreApp).getVisibility());
    }
}
