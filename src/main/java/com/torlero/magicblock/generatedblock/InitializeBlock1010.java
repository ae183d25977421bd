package com.torlero.magicblock.generatedblock;

import java.util.Arrays;
import java.util.Random;

/**
 * One random piece of the tray. The shape sits in the top left of the 5 x 5 randomBlock (1 =
 * filled); each shape has its own colour. blockHeight is the rows it spans and blockSize its filled
 * cells, which is also what placing it scores.
 */
public class InitializeBlock1010 {
    /**
     * The shapes besides the straight lines: one cell, the 2 x 2 and 3 x 3 squares, the 3-cell
     * corners and the 5-cell corners in their four turns. Rows top down, '1' filled.
     */
    private static final String[][] SHAPES = {
            {"1"}, {"11", "11"}, {"111", "111", "111"},
            {"11", "1."}, {"11", ".1"}, {"1.", "11"}, {".1", "11"},
            {"111", "1..", "1.."}, {"111", "..1", "..1"}, {"1..", "1..", "111"}, {"..1", "..1", "111"}};
    private static final String[] SHAPE_COLORS = {
            "#7B68EE", "#9ACD32", "#3CB371",
            "#FF8C00", "#FF8C00", "#FF8C00", "#FF8C00",
            "#1E90FF", "#1E90FF", "#1E90FF", "#1E90FF"};
    /**
     * Straight lines of 2, 3, 4 and 5 cells, across or down.
     */
    private static final String[] LINE_COLORS = {"#FFD700", "#FF69B4", "#DC143C", "#00CED1"};
    private static final Random RANDOM = new Random();

    public int[][] randomBlock = new int[5][5];
    public String RandomColor;
    public int blockHeight;
    public int blockSize;

    public InitializeBlock1010() {
        this(5);
    }

    /**
     * Picks any shape of the set whose straight lines run up to longestLine cells.
     */
    protected InitializeBlock1010(int longestLine) {
        int pick = RANDOM.nextInt(SHAPES.length + 2 * (longestLine - 1));
        String[] rows;
        if (pick < SHAPES.length) {
            rows = SHAPES[pick];
            RandomColor = SHAPE_COLORS[pick];
        } else {
            int length = 2 + (pick - SHAPES.length) / 2;
            if (pick % 2 == 0) {
                rows = new String[]{"11111".substring(0, length)};
            } else {
                rows = new String[length];
                Arrays.fill(rows, "1");
            }
            RandomColor = LINE_COLORS[length - 2];
        }
        blockHeight = rows.length;
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < rows[row].length(); col++) {
                if (rows[row].charAt(col) == '1') {
                    randomBlock[row][col] = 1;
                    blockSize++;
                }
            }
        }
    }
}
