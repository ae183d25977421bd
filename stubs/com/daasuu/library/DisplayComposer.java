package com.daasuu.library;

/**
 * Small replacement for part of the daasuu animation library (not served): what a display object
 * hands back once it has its drawer.
 */
public interface DisplayComposer {
}
