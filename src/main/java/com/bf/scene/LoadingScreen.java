/*
 * Shows a loading bar whose target is raised by update every 500 milliseconds by 9 plus
 * Engine.random(2) while BF_MIDlet.instance.loaderRunning is true, and set to 100 once that flag
 * clears. paint moves the displayed progress toward the target, then draws the bar, the percentage
 * and, for stages 2 and 3, an empty text box. When loading has stopped and the bar shows 100,
 * update activates the stage screen chosen by the static stage.
 */
package com.bf.scene;

import com.bf.config.GameConfig;
import com.game.image.ImageCache;
import com.bf.midlet.BF_MIDlet;
import com.bf.ui.ColorPalette;
import com.bf.ui.TextStrings;
import com.bf.ui.UiRenderer;
import com.game.engine.core.Engine;
import com.game.engine.core.screen.Screen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class LoadingScreen extends Screen {

    /**
     * Where the bar is heading; progress never passes it, because each catch-up step is at most
     * the remaining gap.
     */
    private int targetProgress;

    private int progress = 0;

    private int maxProgress = 100;

    private int stepDelay = 500;

    /**
     * Time of the last target step from System.currentTimeMillis; it starts at 0, so the first
     * step happens on the first update.
     */
    private long lastTick;

    private long now;

    /**
     * Rows of a cycling animation that paint steps through every frameInterval; only frameIndex is
     * advanced here.
     */
    private int[][] frames = {
        {
            1, 0, 0, 0
        }, {
            2, 1, 0, 0
        }, {
            1, 2, 1, 0
        }, {
            0, 1, 2, 1
        }, {
            0, 0, 1, 2
        }, {
            0, 0, 0, 1
        }
    };

    private int frameInterval = 50;

    private long lastFrameTime;

    private int frameIndex;

    private Vector items;

    private int[] itemData;

    /**
     * Chooses the screen activated when loading ends; the constructor resets it to 0, for which
     * update activates nothing, so it must be set after construction.
     */
    public static int stage;

    public LoadingScreen() {
        items = new Vector();
        itemData = new int[0];
        syncItems();
        stage = 0;
    }

    /**
     * Rebuilds the Integer list from itemData only when the sizes differ; with itemData empty the
     * list is cleared, and the cache is asked to load the list either way.
     */
    private void syncItems() {
        if (items.size() != itemData.length) {
            items.removeAllElements();
            for (int i = 0; i < itemData.length; i++) {
                items.addElement(new Integer(itemData[i]));
            }
        }
        ImageCache.loadImages(items);
    }

    public final void paint(Graphics gfx) {
        // Half the extra display height, e.g. 20 for a 360-pixel display and a 320-pixel game
        // height.
        offsetY = (height - GameConfig.screenHeight) / 2;
        Engine.fillBackground(gfx, ColorPalette.whiteColor);
        // the shown progress catches up with the target in steps of 10, 5 or 1
        if (progress < targetProgress) {
            // Example: with target 37 and progress 20, four paints show 30, 35, 36 and 37.
            if (targetProgress - progress >= 10) {
                progress += 10;
            } else if (targetProgress - progress >= 5) {
                progress += 5;
            } else {
                progress++;
            }
        }
        UiRenderer.drawBackground(gfx);
        // A 100-pixel track whose filled part is progress pixels wide, so one percent is one
        // pixel.
        gfx.fillRect(width / 2 - 50, height / 2, 100, 2);
        gfx.setColor(87, 85, 242);
        gfx.fillRect(width / 2 - 50, height / 2, progress, 2);
        gfx.drawString(TextStrings.labels[0], width / 2 + 10, height / 2 + 14, 17);
        String percent = progress + "%";
        gfx.setColor(87, 85, 242);
        gfx.drawString(percent, width / 2, height / 2 - gfx.getFont().getHeight(), 17);
        // Advances the animation frame whenever frameInterval of Engine.time has passed, wrapping
        // after the last row.
        if (Engine.time - lastFrameTime >= frameInterval) {
            lastFrameTime = Engine.time;
            frameIndex++;
            if (frameIndex >= frames.length) {
                frameIndex = 0;
            }
        }
        gfx.setColor(0, 255, 0);
        // Stages 2 and 3 draw an empty text box over the lower half; stage 1 and any other stage
        // draw nothing more.
        switch (stage) {
            case 3:
                Engine.textBox.draw(gfx, "", 5, height / 2, width - 10, height / 2 - 5, 1, 0);
                return;
        }
        switch (stage) {
            case 2:
                Engine.textBox.draw(gfx, "", 5, height / 2, width - 10, height / 2 - 5, 1, 0);
                return;
            case 1:
                return;
        }
    }

    public final void update() {
        // Switches screens only when the loader has stopped and the displayed bar has reached 100,
        // so the full bar is seen first.
        if (!BF_MIDlet.instance.loaderRunning && progress == maxProgress) {
            switch (stage) {
                case 1:
                    BF_MIDlet.instance.stage1Screen.activate();
                    break;
                case 2:
                    BF_MIDlet.instance.stage2Screen.activate();
                    break;
                case 3:
                    BF_MIDlet.instance.stage3Screen.activate();
                    break;
            }
        }
        // Once loading stops, the target goes straight to 100 and paint catches up.
        if (!BF_MIDlet.instance.loaderRunning) {
            targetProgress = maxProgress;
            return;
        }
        // The timed steps apply only while the target is at or below 90.
        if (targetProgress <= maxProgress - 10) {
            now = System.currentTimeMillis();
            if (now - lastTick >= stepDelay) {
                lastTick = now;
                targetProgress += Engine.random(2) + 9;
            }
        }
    }

    /**
     * Zeroes both values before the base reset, so a reused screen starts from an empty bar.
     */
    public final void reset() {
        targetProgress = 0;
        progress = 0;
        super.reset();
    }

    public final void handleKeys() {
    }

    public final void onHide() {
    }

}
