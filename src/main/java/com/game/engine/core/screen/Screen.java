package com.game.engine.core.screen;

import com.bf.config.GameConfig;

import javax.microedition.lcdui.Graphics;

public abstract class Screen {

    /**
     * Stays at the configured size until sizeChanged reports the real one.
     */
    public static int width = GameConfig.screenWidth;
    public static int height = GameConfig.screenHeight;
    public static int offsetX;
    public static int offsetY;
    public static int viewWidth = GameConfig.screenWidth;
    public static int viewHeight = GameConfig.screenHeight;

    // the keys pressed since the last frame, as flags: digit n is 1 << n, then UP 1024 .. right soft key 65536
    public static int keys;

    public static Screen current;

    public abstract void paint(Graphics g);

    public abstract void update();

    public abstract void handleKeys();

    public abstract void onHide();

    public void reset() {
        releaseKeys(-1); // every key, under the lock that pressKey takes
    }

    protected void handlePointer(int x, int y) {
    }

    public final void activate() {
        if (current != null) {
            // The old screen is hidden before reset clears the keys, so the key that switched
            // screens doesn't act on the new one.
            current.onHide();
        }
        reset();
        current = this;
    }

    public static boolean isKeyPressed(int flag) {
        return (keys & flag) != 0;
    }

    public static synchronized void pressKey(int flag) {
        keys |= flag;
    }

    public static synchronized void releaseKeys(int flags) {
        keys &= ~flags;
    }

    // a tap on a soft-key corner presses that soft key, then the screen sees the tap
    public static void pointerPressed(int x, int y) {
        // A tap in the bottom 25 px presses the left soft key within 48 px of the left edge and
        // the right soft key within 48 px of the right. Between them it presses nothing.
        if (y >= height - 25) {
            pressKey(x < 48 ? 32768 : x >= width - 48 ? 65536 : 0);
        }
        if (current != null) {
            current.handlePointer(x, y);
        }
    }
}
