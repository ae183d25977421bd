package com.easyandroidanimations.library;

/**
 * Small replacement for the Easy Android Animations library's listener (not served).
 */
public interface AnimationListener {
    void onAnimationEnd(Animation animation);
}
