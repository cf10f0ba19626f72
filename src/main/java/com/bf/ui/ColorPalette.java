/*
 * Stores colours as three-element int arrays in red, green, blue order, each component 0 to 255.
 * All fields are public, static and non-final, so a write to any array changes it for every
 * reader.
 */
package com.bf.ui;

public final class ColorPalette {
    public static int[] highlightColor = {253, 212, 177};
    public static int[] shadowColor = {108, 49, 42};
    /**
     * Eleven entries that darken to lighten over the first five, repeat the lightest value six
     * times, then end on the second entry's value.
     */
    public static int[][] gradientColors = {{146, 60, 34}, {197, 97, 23}, {229, 109, 40}, {242, 151, 87}, {252, 193, 141}, {252, 193, 141}, {252, 193, 141}, {252, 193, 141}, {252, 193, 141}, {252, 193, 141}, {197, 97, 23}};
    public static int[] borderColor = {106, 56, 27};
    /**
     * The first entry has the same values as borderColor.
     */
    public static int[][] frameColors = {{106, 56, 27}, {255, 202, 167}, {189, 108, 95}};

    public static int[] whiteColor = {255, 255, 255};
    public static int[] blueColor = {3, 103, 253};
    public static int[] redColor = {255, 0, 0};
    public static int[] blackColor = {0, 0, 0};

    /**
     * Six identical entries.
     */
    public static int[][] panelColors = {{17, 55, 78}, {17, 55, 78}, {17, 55, 78}, {17, 55, 78}, {17, 55, 78}, {17, 55, 78}};

    public static int[] lightText = {255, 255, 255};
    public static int[] alertColor = {255, 0, 0};
    public static int[] darkText = {0, 0, 0};
    public static int[] grayText = {58, 58, 58};
    public static int[] backgroundColor = {241, 230, 131};
}
