package com.daasuu.library;

import android.graphics.Canvas;

/**
 * Small replacement for part of the daasuu animation library (not served): moves an object from
 * frame to frame. This plainest one holds the object still, leaving its parameters as they are.
 */
public class Animator {
    public void setBaseLine(Canvas canvas, int width, int height) {
    }

    public void updateAnimParam(AnimParameter animParameter) {
    }
}
