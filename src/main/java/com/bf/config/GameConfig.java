/*
 * Holds game-wide settings as static fields: a fixed slot index table, image names paired with
 * sizes, and mutable defaults for debug mode, screen size, skin, starting level and music. Nothing
 * here runs logic beyond field initialisation, so callers read or overwrite these fields directly.
 */
package com.bf.config;

public final class GameConfig {

    /**
     * Seven ascending indices with gaps (0, then 6 and 8, then 26 to 30), so they cannot be
     * treated as one contiguous range.
     */
    public static final int[] slotIndices = {0, 6, 8, 26, 27, 29, 30};

    // Image file names, each followed by a size value
    public static final String[] imageNames = {"1.png",
        "3382", "110.png", "302", "111.png", "304", "112.png", "297", "113.png",
        "286", "114.png", "355", "115.png", "348", "116.png", "342", "117.png",
        "330", "118.png", "258", "119.png", "243", "12.png", "1232", "120.png",
        "246", "121.png", "473", "123.png", "1176", "124.png", "302", "125.png",
        "305", "126.png", "299", "127.png", "607", "128.png", "852", "129.png",
        "1784", "13.png", "1310", "130.png", "3294", "131.png", "1360", "132.png",
        "497", "133.png", "324", "139.png", "1139", "14.png", "1179", "147.png",
        "171", "173.png", "1359", "175.png", "299", "176.png", "549", "177.png", 
        "743", "178.png", "1003", "179.png", "960", "180.png", "760", "181.png", 
        "539", "185.png", "4994", "186.png", "1434", "193.png", "276", "194.png", 
        "310", "195.png", "452", "196.png", "366", "197.png", "276", "198.png", 
        "307", "199.png", "447", "200.png", "320", "28.png", "182", "3.png", 
        "38285", "33.png", "230", "34.png", "343", "39.png", "2782", "4.png", 
        "408", "41.png", "3775", "43.png", "3452", "47.png", "15784", "51.png", 
        "325", "53.png", "1203", "57.png", "242", "58.png", "550", "59.png", 
        "1483", "60.png", "1257", "61.png", "280", "62.png", "463", "63.png",
        "637", "64.png", "13730", "65.png", "12142", "73.png", "7037", "88.png", 
        "194", "89.png", "392", "9.png", "879", "90.png", "228", "91.png", 
        "324", "92.png", "378", "93.png", "435"};

    /**
     * Not final, so other code can switch it on at runtime; it starts off.
     */
    public static boolean debugMode = false;

    /**
     * Width and height are mutable defaults, 240 by 320 pixels, giving a portrait shape.
     */
    public static int screenWidth = 240;
    public static int screenHeight = 320;

    /**
     * Copies Settings.skin once, when this class is initialised; later changes to Settings.skin
     * are not reflected here.
     */
    public static int defaultSkin = Settings.skin;

    /**
     * Mutable, starting at 1.
     */
    public static int startLevel = 1;

    public static boolean musicOn = true;
}
