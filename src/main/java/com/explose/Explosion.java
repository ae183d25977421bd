package com.explose;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * A burst of coloured particles from one point. Each update moves every particle one frame further
 * out, fades it and draws it; after FRAMES updates all have faded and the explosion is dead.
 */
public class Explosion {
    /**
     * At GameActivity1010's 30 ms between frames, ten frames make its 300 ms LIFETIME.
     */
    private static final int FRAMES = 10;
    private static final int[] COLORS = {0xFFFFD700, 0xFFFF69B4, 0xFF00CED1, 0xFFFF8C00, 0xFF9ACD32};
    private final float[][] particles;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int frame = 0;

    public Explosion(int particles, int x, int y, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        Random random = new Random();
        radius = 3 * density;
        this.particles = new float[particles][];
        for (int i = 0; i < particles; i++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = (2 + random.nextFloat() * 6) * density;
            // x, y, step along x, step along y, colour
            this.particles[i] = new float[]{x, y, (float) (speed * Math.cos(angle)),
                    (float) (speed * Math.sin(angle)), COLORS[random.nextInt(COLORS.length)]};
        }
    }

    public void update(Canvas canvas) {
        frame++;
        int alpha = Math.max(0, 255 * (FRAMES - frame) / FRAMES);
        for (float[] particle : particles) {
            particle[0] += particle[2];
            particle[1] += particle[3];
            paint.setColor((int) particle[4]);
            paint.setAlpha(alpha);
            canvas.drawCircle(particle[0], particle[1], radius, paint);
        }
    }

    public boolean isDead() {
        return frame >= FRAMES;
    }
}
