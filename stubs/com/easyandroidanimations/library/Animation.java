package com.easyandroidanimations.library;

/**
 * Small replacement for the Easy Android Animations library's base type (not served).
 */
public abstract class Animation {
    public abstract void animate();
}
