/*
 * Checks the Engine's key-to-flag mapping, and the scrolling text screens reached from the menu.
 */
package com.game.engine.core;

import static org.junit.Assert.*;

import com.bf.config.MenuState;
import com.bf.midlet.Phone;
import com.game.engine.core.screen.Screen;

import org.junit.Test;

public class EngineTest {

    @Test
    public void keysReachTheScreenAsFlags() throws Exception {
        Phone.fresh();
        Engine engine = new Engine();
        // Each pair holds a key code and the single flag the Engine must set for it. Screen.keys
        // is cleared before each press, so only that press's flag is compared.
        int[][] keyFlags = {{'0', 1}, {'5', 32}, {'9', 512}, {-1, 1024}, {-2, 2048}, {-3, 4096}, {-4, 8192}, {-5, 16384}, {-6, 32768}, {-7, 65536}};
        for (int i = 0; i < keyFlags.length; i++) {
            Screen.keys = 0;
            engine.keyPressed(keyFlags[i][0]);
            assertEquals(keyFlags[i][1], Screen.keys);
        }
        Screen.keys = 0;
        // A key with no mapping sets no flag.
        engine.keyPressed('*');
        assertEquals(0, Screen.keys);
    }

    @Test
    public void helpAndAboutScrollAndGoBack() throws Exception {
        Phone.fresh();
        Phone.toMenu();
        Phone.press(16);
        // Flag 16 first steps option 0 back to 6. Each pass steps down once more, to 5 and then 4,
        // and flag 16384 opens that option as the matching stage.
        for (int option = 5; option >= 4; option--) {
            Phone.press(16);
            Phone.press(16384);
            assertEquals(option, MenuState.stage);
            int line = Engine.textBox.firstLine;
            // Flag 256 scrolls the text box down one line and flag 4 scrolls it back up. Flag
            // 65536 returns to the menu.
            Phone.press(256);
            assertEquals(line + 1, Engine.textBox.firstLine);
            Phone.press(4);
            assertEquals(line, Engine.textBox.firstLine);
            Phone.press(65536);
            assertEquals(-1, MenuState.stage);
        }
    }
}
