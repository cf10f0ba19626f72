/*
 * Holds static boolean switches, all on by default, which any code may change at run time since
 * none is final.
 */
package com.bf.config;

// build switches
public final class Config {

    public static boolean soundSupported = true;
    public static boolean soundMenuEnabled = true;
    public static boolean moreGamesEnabled = true;
    public static boolean freePlayerOnStop = true;
    public static boolean rewindOnPlay = true;
    public static boolean clearPlayerOnRelease = true;
}
