/*
 * Holds a mutable value, hex color string and selection flag, each starting at a fixed default.
 */
package com.torlero.magicblock.generatedblock;

public class SquareColor1010 {
    public int value;
    public String color;
    public boolean selected;
    public SquareColor1010 () {
        this.value = 0;
        this.color = "#bcbcbc";
        this.selected = false;
    }

    /**
     * Restores the constructor's defaults in place, so any change to the defaults must be made in
     * both places.
     */
    public void reset() {
        this.value = 0;
        this.color = "#bcbcbc";
        this.selected = false;
    }
}
