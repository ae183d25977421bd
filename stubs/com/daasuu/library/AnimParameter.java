package com.daasuu.library;

/**
 * Small replacement for part of the daasuu animation library (not served): where an object is and
 * how it looks in one frame. Alpha runs from 0 to 255 (full).
 */
public class AnimParameter {
    public float x;
    public float y;
    public int alpha = 255;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float rotation;
}
