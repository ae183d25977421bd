package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Small replacement for the Leonids particle library (not served): a one-shot burst of copies of a
 * drawable from the centre of a view. They move, turn, scale and fade on a view laid over the
 * activity's content, which is removed when their time to live is up. Speeds are in pixels per
 * millisecond, acceleration in pixels per millisecond squared, rotation speed in degrees per
 * second.
 */
public class ParticleSystem {
    private final Activity mActivity;
    private final int mMaxParticles;
    private final Drawable mDrawable;
    private final long mTimeToLive;
    private final Random mRandom = new Random();
    private final List<ScaleModifier> mModifiers = new ArrayList<>();
    private float mSpeedMinX, mSpeedMaxX, mSpeedMinY, mSpeedMaxY;
    private float mAccelerationX, mAccelerationY;
    private int mRotationMin, mRotationMax;
    private float mRotationSpeed;
    private long mFadeOut;

    public ParticleSystem(Activity activity, int maxParticles, int drawableId, long timeToLive) {
        mActivity = activity;
        mMaxParticles = maxParticles;
        mDrawable = activity.getResources().getDrawable(drawableId);
        mTimeToLive = timeToLive;
    }

    public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX, float speedMinY, float speedMaxY) {
        mSpeedMinX = speedMinX;
        mSpeedMaxX = speedMaxX;
        mSpeedMinY = speedMinY;
        mSpeedMaxY = speedMaxY;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        mAccelerationX = (float) (acceleration * Math.cos(Math.toRadians(angle)));
        mAccelerationY = (float) (acceleration * Math.sin(Math.toRadians(angle)));
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        mRotationMin = minAngle;
        mRotationMax = maxAngle;
        return this;
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        mRotationSpeed = rotationSpeed;
        return this;
    }

    public ParticleSystem setFadeOut(long milliseconds) {
        mFadeOut = milliseconds;
        return this;
    }

    public ParticleSystem addModifier(ScaleModifier modifier) {
        mModifiers.add(modifier);
        return this;
    }

    /**
     * Sends numParticles (at most the maximum given) from the emitter's centre at once.
     */
    public void oneShot(View emitter, int numParticles) {
        final ViewGroup content = mActivity.findViewById(android.R.id.content);
        int[] emitterAt = new int[2];
        int[] contentAt = new int[2];
        emitter.getLocationInWindow(emitterAt);
        content.getLocationInWindow(contentAt);
        final float startX = emitterAt[0] - contentAt[0] + emitter.getWidth() / 2f;
        final float startY = emitterAt[1] - contentAt[1] + emitter.getHeight() / 2f;
        final float[][] particles = new float[Math.min(numParticles, mMaxParticles)][];
        for (int i = 0; i < particles.length; i++) {
            particles[i] = new float[]{
                    mSpeedMinX + mRandom.nextFloat() * (mSpeedMaxX - mSpeedMinX),
                    mSpeedMinY + mRandom.nextFloat() * (mSpeedMaxY - mSpeedMinY),
                    mRotationMin + mRandom.nextInt(mRotationMax - mRotationMin + 1)};
        }
        final ValueAnimator life = ValueAnimator.ofFloat(0, mTimeToLive).setDuration(mTimeToLive);
        final View field = new View(mActivity) {
            @Override
            protected void onDraw(Canvas canvas) {
                float t = (Float) life.getAnimatedValue();
                float scale = 1f;
                for (ScaleModifier modifier : mModifiers) {
                    scale = modifier.scaleAt((long) t);
                }
                float left = mTimeToLive - t;
                mDrawable.setAlpha(left >= mFadeOut ? 255 : (int) (255 * left / mFadeOut));
                int halfWidth = mDrawable.getIntrinsicWidth() / 2;
                int halfHeight = mDrawable.getIntrinsicHeight() / 2;
                mDrawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
                for (float[] particle : particles) {
                    canvas.save();
                    canvas.translate(startX + particle[0] * t + mAccelerationX * t * t / 2,
                            startY + particle[1] * t + mAccelerationY * t * t / 2);
                    canvas.rotate(particle[2] + mRotationSpeed * t / 1000f);
                    canvas.scale(scale, scale);
                    mDrawable.draw(canvas);
                    canvas.restore();
                }
            }
        };
        content.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        life.setInterpolator(new LinearInterpolator());
        life.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                field.invalidate();
            }
        });
        life.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                content.removeView(field);
            }
        });
        life.start();
    }
}
