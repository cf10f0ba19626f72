/*
 * Holds public static tables for other code: eight coordinate pairs, eight level targets rising by
 * 80 from 160, and lastLevel, the final index of those arrays.
 */
package com.bf.ui;

public final class BoardLayout {
    static {
        // Built but never used
        int[][] tilePositions = {
            {3, 7}, {2, 5}, {0, 7}, {4, 5}, {1, 3}, {0, 2}, {4, 7}, {3, 5}};
    }

    public static int[][] positionPairs = {
        {11, 161}, {166, 146}, {154, 70}, {42, 38}, {93, 5}, {1, 86}, {67, 109}, {186, 0}};
    public static int[] levelTargets = {160, 240, 320, 400, 480, 560, 640, 720};
    public static int lastLevel = 7;
}
