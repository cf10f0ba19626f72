/*
 * A full-screen canvas that runs the frame loop on its own thread at one frame per 50 ms at most,
 * painting whatever Screen.current is. Key and pointer events arrive on the UI thread and only set
 * flags in Screen, which the loop reads and clears. Static helpers give random numbers, logging,
 * background fills, string replacement and image loading.
 */
package com.game.engine.core;

import com.bf.midlet.BF_MIDlet;
import com.bf.ui.ColorPalette;
import com.game.engine.core.screen.Screen;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Engine extends Canvas implements Runnable {

    /**
     * The start of the current frame in milliseconds; setTurn stamps it on the player whose turn
     * begins.
     */
    public static long time;

    public static TextBox textBox = new TextBox();

    /**
     * RulesTest swaps this field by reflection to fix every random choice.
     */
    private static Random rand = new Random();

    private static final int FRAME_TIME = 50;

    /**
     * Volatile so that stop, called from another thread, ends the loop.
     */
    private volatile boolean running;

    public Engine() {
        setFullScreenMode(true);
    }

    public final void start() {
        running = true;
        new Thread(this).start();
    }

    public final void stop() {
        running = false;
    }

    // each frame: stamp the time, the current screen handles the keys pressed since the last frame and updates,
    // the music follows its switch, then the screen is painted
    public final void run() {
        while (running) {
            time = System.currentTimeMillis();
            Screen screen = Screen.current;
            if (screen != null) {
                // Only the flags seen before handling are released, so a key pressed while the
                // frame runs stays flagged for the next frame.
                int seen = Screen.keys;
                screen.handleKeys();
                screen.update();
                Screen.releaseKeys(seen);
            }
            BF_MIDlet.followMusic();
            repaint();
            // serviceRepaints waits for the paint to finish, so the frame's measured time includes
            // drawing.
            serviceRepaints();
            long spent = System.currentTimeMillis() - time;
            try {
                // A frame that takes 30 ms sleeps 20 ms; a frame over 50 ms still sleeps 1 ms.
                Thread.sleep(spent < FRAME_TIME ? FRAME_TIME - spent : 1);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected final void sizeChanged(int w, int h) {
        Screen.width = w;
        Screen.height = h;
    }

    protected final void paint(Graphics g) {
        if (Screen.current != null) {
            Screen.current.paint(g);
        }
    }

    // digits '0'..'9' press 1 << n; the arrows, select and the soft keys (-1..-7) press UP 1024 .. right soft key 65536
    public final void keyPressed(int keyCode) {
        // For example, '5' gives 1 << 5 = 32 and -5 gives 1024 << 4 = 16384; other key codes are
        // ignored.
        if (keyCode >= '0' && keyCode <= '9') {
            Screen.pressKey(1 << (keyCode - '0'));
        } else if (keyCode <= -1 && keyCode >= -7) {
            Screen.pressKey(1024 << (-1 - keyCode));
        }
    }

    protected final void pointerPressed(int x, int y) {
        Screen.pointerPressed(x, y);
    }

    public static int random(int n) {
        // Returns 0 to n - 1; n must be positive.
        return rand.nextInt(n);
    }

    public static void log(String s) {
        System.out.println(s);
    }

    public static void clearScreen(Graphics g) {
        fillBackground(g, ColorPalette.blackColor);
    }

    public static void fillBackground(Graphics g, int[] rgb) {
        g.setColor(rgb[0], rgb[1], rgb[2]);
        g.fillRect(0, 0, Screen.width, Screen.height);
    }

    public static String replace(String s, String from, String to) {
        StringBuffer out = new StringBuffer();
        int start = 0;
        // For example, replace("a-b-c", "-", "+") copies the text before each match, appends the
        // replacement, resumes after the match and ends with "a+b+c".
        for (int at = s.indexOf(from); at >= 0; at = s.indexOf(from, start)) {
            out.append(s.substring(start, at)).append(to);
            start = at + from.length();
        }
        return out.append(s.substring(start)).toString();
    }

    public static Image loadImage(String folder, String name) {
        try {
            // Returns null after logging a failure; ImageDrawer's methods skip null images.
            return Image.createImage(folder + name);
        } catch (Exception e) {
            log("Engine.loadImage " + folder + name + " : " + e);
            return null;
        }
    }
}
