/*
 * Shared static menu integers, each starting at zero and settable from anywhere.
 */
package com.bf.config;

public final class MenuState {

    public static int mode, stage, subMode, option;
}
