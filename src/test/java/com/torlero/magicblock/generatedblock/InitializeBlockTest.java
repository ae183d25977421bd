/*
 * Deals 2000 pieces from each set and checks every one: the filled cells of its 5 by 5 grid must
 * match its own size and height, reach both the top row and the left column, and come with a
 * six-digit hex colour; the test then expects the longest span seen to be 4 for the eight set and
 * 5 for the other.
 */
package com.torlero.magicblock.generatedblock;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InitializeBlockTest {
    /**
     * Deals many pieces of a set; each must sit in the top left with its size and height right.
     * Gives the longest span seen.
     */
    private static int longestSpan(boolean eight) {
        int longest = 0;
        for (int n = 0; n < 2000; n++) {
            InitializeBlock1010 piece = eight ? new InitializeBlock88() : new InitializeBlock1010();
            int cells = 0, rows = 0, cols = 0;
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 5; col++) {
                    if (piece.randomBlock[row][col] == 1) {
                        cells++;
                        // Each index is stored plus one, so a filled cell at row 2, column 3 makes
                        // the height at least 3 and the width at least 4.
                        rows = Math.max(rows, row + 1);
                        cols = Math.max(cols, col + 1);
                    }
                }
            }
            assertEquals(cells, piece.blockSize);
            assertEquals(rows, piece.blockHeight);
            int topRow = 0, leftColumn = 0;
            for (int i = 0; i < 5; i++) {
                topRow += piece.randomBlock[0][i];
                leftColumn += piece.randomBlock[i][0];
            }
            assertTrue("not in the top left", topRow > 0 && leftColumn > 0);
            assertTrue(piece.RandomColor, piece.RandomColor.matches("#[0-9A-Fa-f]{6}"));
            longest = Math.max(longest, Math.max(rows, cols));
        }
        return longest;
    }

    @Test
    public void eachSetDealsWellFormedPiecesWithinItsLongestLine() {
        assertEquals(4, longestSpan(true));
        assertEquals(5, longestSpan(false));
    }
}
