package com.torlero.magicblock.generatedblock;

/**
 * One random piece of the 8 x 8 board's tray: the same set as the 10 x 10 board's, with straight
 * lines of up to 4 cells.
 */
public class InitializeBlock88 extends InitializeBlock1010 {
    public InitializeBlock88() {
        super(4);
    }
}
