/*
 * Draws a 25-particle explosion at (100, 100) onto a canvas that records each particle's distance
 * from that point and its alpha, with one update per frame.
 */
package com.explose;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExplosionTest {
    @Test
    public void itsParticlesMoveOutAndFadeUntilItIsDead() {
        Explosion explosion = new Explosion(25, 100, 100, RuntimeEnvironment.getApplication());
        List<double[]> drawn = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                drawn.add(new double[]{Math.hypot(x - 100, y - 100), paint.getAlpha()});
            }
        };
        double distance = 0;
        int alpha = 255;
        // Ten frames: GameActivity1010's 300 ms at 30 ms a frame.
        for (int frame = 0; frame < 10; frame++) {
            assertFalse(explosion.isDead());
            drawn.clear();
            explosion.update(canvas);
            assertEquals(25, drawn.size());
            double sum = 0;
            for (double[] particle : drawn) {
                sum += particle[0];
                // Alpha must fall strictly every frame: from 255 to 229 after the first update and
                // to 204 after the second.
                assertTrue(particle[1] < alpha);
            }
            // Every particle moves by a fixed nonzero step each frame, so the summed distance must
            // grow.
            assertTrue(sum > distance);
            distance = sum;
            alpha = (int) drawn.get(0)[1];
        }
        assertTrue(explosion.isDead());
        // After the tenth update alpha is 255 x 0 / 10 = 0, and the explosion reports itself dead.
        assertEquals(0, alpha);
    }
}
