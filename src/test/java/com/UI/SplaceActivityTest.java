/*
 * Runs the splash screen three times, once for each way out: waiting (way 0), tapping the name
 * (way 1) or pressing back (way 2). Each time it checks that the name shows, that exactly one home
 * screen is started and that the splash finishes.
 */
package com.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torlero.magicblock.Dashboard;
import com.torlero.magicblock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplaceActivityTest {
    @Test
    public void opensTheHomeScreenOnceAfterThreeSecondsOrATapOrBack() {
        for (int way = 0; way < 3; way++) {
            Activity splash = Robolectric.buildActivity(SplaceActivity.class).setup().get();
            assertEquals(splash.getString(R.string.app_name),
                    ((android.widget.TextView) splash.findViewById(R.id.tvSplaceName)).getText().toString());
            if (way == 1) {
                splash.findViewById(R.id.tvSplaceName).performClick();
            } else if (way == 2) {
                splash.onBackPressed();
            }
            // Advancing three seconds runs every task posted within that time, so after a tap or
            // back any delayed start still pending would queue a second intent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            ShadowActivity shadow = shadowOf(splash);
            Intent next = shadow.getNextStartedActivity();
            assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
            assertNull("way " + way + " opened a second home screen", shadow.getNextStartedActivity());
            assertTrue(splash.isFinishing());
        }
    }
}
