package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small replacement for the Easy Android Animations library's shake (not served): the view moves
 * left and right by a tenth of its width the given number of times within the duration, comes back
 * to its place, and then the listener hears of the end.
 */
public class ShakeAnimation extends Animation {
    private final View mView;
    private int mNumOfShakes = 2;
    private long mDuration = 300;
    private AnimationListener mListener;

    public ShakeAnimation(View view) {
        mView = view;
    }

    public ShakeAnimation setNumOfShakes(int numOfShakes) {
        mNumOfShakes = numOfShakes;
        return this;
    }

    public ShakeAnimation setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public ShakeAnimation setListener(AnimationListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void animate() {
        float distance = mView.getWidth() / 10f;
        float[] positions = new float[mNumOfShakes * 2 + 2];
        for (int i = 1; i <= mNumOfShakes * 2; i++) {
            positions[i] = i % 2 == 1 ? -distance : distance;
        }
        ObjectAnimator shake = ObjectAnimator.ofFloat(mView, View.TRANSLATION_X, positions).setDuration(mDuration);
        shake.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationEnd(ShakeAnimation.this);
                }
            }
        });
        shake.start();
    }
}
