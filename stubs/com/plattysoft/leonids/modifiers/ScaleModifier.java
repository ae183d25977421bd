package com.plattysoft.leonids.modifiers;

/**
 * Small replacement for the Leonids particle library's scale modifier (not served): a particle's
 * scale goes from one value to another between two moments of its life.
 */
public class ScaleModifier {
    private final float mInitialValue;
    private final float mFinalValue;
    private final long mStartTime;
    private final long mEndTime;

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
        mInitialValue = initialValue;
        mFinalValue = finalValue;
        mStartTime = startMillis;
        mEndTime = endMillis;
    }

    /**
     * The scale at this many milliseconds of a particle's life.
     */
    public float scaleAt(long millis) {
        if (millis <= mStartTime) {
            return mInitialValue;
        }
        if (millis >= mEndTime) {
            return mFinalValue;
        }
        return mInitialValue + (mFinalValue - mInitialValue) * (millis - mStartTime) / (mEndTime - mStartTime);
    }
}
