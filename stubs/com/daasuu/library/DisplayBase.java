package com.daasuu.library;

import android.graphics.Canvas;

/**
 * Small replacement for part of the daasuu animation library (not served): an object that a
 * drawer draws, with its own parameters and an animator that updates them each frame, and the
 * priority it was made with.
 */
public abstract class DisplayBase implements DisplayComposer {
    protected final int priority;
    protected Animator mAnimator = new Animator();
    protected AnimParameter mAnimParameter = new AnimParameter();
    protected Drawer mDrawer;

    public DisplayBase() {
        this(0);
    }

    public DisplayBase(int priority) {
        this.priority = priority;
    }

    public DisplayComposer drawer(Drawer drawer) {
        mDrawer = drawer;
        return this;
    }

    /**
     * Draws the object inside its parent, whose parameters are given.
     */
    abstract void draw(Canvas canvas, AnimParameter parentParams);
}
