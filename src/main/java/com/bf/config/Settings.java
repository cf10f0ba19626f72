package com.bf.config;

public final class Settings {

    public static int skin = 0;
    // the music switch: the intro's answer and the settings dialogs set it
    public static boolean soundOn = false;
}
