package com.daasuu.library;

import android.graphics.Canvas;

/**
 * Small replacement for part of the daasuu animation library (not served): what draws one object.
 */
public interface Drawer {
    int getWidth();

    int getHeight();

    void draw(Canvas canvas, float x, float y, int alpha, float scaleX, float scaleY, float rotation);
}
