package com.daasuu.library.util;

/**
 * Small replacement for part of the daasuu animation library (not served).
 */
public class Util {
    /**
     * An alpha of 0 to 255 as a fraction: 255 gives 1.
     */
    public static float convertAlphaIntToFloat(int alpha) {
        return alpha / 255f;
    }
}
