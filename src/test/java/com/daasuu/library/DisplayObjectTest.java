/*
 * Checks how DisplayObject combines its own AnimParameter with a parent's when drawing, by
 * capturing the arguments it passes to its Drawer.
 */
package com.daasuu.library;

import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;

@RunWith(RobolectricTestRunner.class)
public class DisplayObjectTest {
    @Test
    public void drawsItsOwnValuesCombinedWithTheParents() {
        float[] drawn = new float[6];
        DisplayObject object = new DisplayObject();
        object.with(new Drawer() {
            @Override
            public int getWidth() {
                return 10;
            }

            @Override
            public int getHeight() {
                return 20;
            }

            @Override
            public void draw(Canvas canvas, float x, float y, int alpha, float scaleX, float scaleY, float rotation) {
                System.arraycopy(new float[]{x, y, alpha, scaleX, scaleY, rotation}, 0, drawn, 0, 6);
            }
        });
        object.mAnimParameter.x = 5;
        object.mAnimParameter.y = 7;
        object.mAnimParameter.alpha = 200;
        object.mAnimParameter.scaleX = 2;
        object.mAnimParameter.scaleY = 3;
        object.mAnimParameter.rotation = 30;
        AnimParameter parent = new AnimParameter();
        parent.x = 100;
        parent.y = 50;
        parent.alpha = 51;
        parent.scaleX = 0.5f;
        parent.scaleY = 2;
        parent.rotation = 15;

        object.draw(new Canvas(), parent);
        // Positions add (5 + 100, 7 + 50), alpha scales by the parent's share of 255 (200 x 51 /
        // 255 = 40), scales multiply (2 x 0.5 = 1, 3 x 2 = 6) and rotations add (30 + 15 = 45).
        assertArrayEquals(new float[]{105, 57, 40, 1, 6, 45}, drawn, 0f);
    }
}
