/*
 * Plays the game as a player would, through the Phone helper. Each test starts a new suite with an
 * empty record store, or goes straight to the card table. It then presses key flags one frame at a
 * time and checks the static state that the screens share: MenuState, GameState, Settings,
 * GameConfig and Screen.current. That state lasts from one test to the next, so every test begins
 * with Phone.fresh or Phone.toTable. Where a background thread has to reach a point first, such as
 * the intro's question or the loader, a bounded sleep loop waits for it.
 */
package com.bf.midlet;

import static org.junit.Assert.*;

import com.bf.config.GameState;
import com.bf.config.MenuState;
import com.bf.config.Settings;
import com.bf.scene.GameScreen;
import com.bf.scene.IntroScreen;
import com.bf.scene.MainScreen;
import com.game.config.GameConfig;
import com.game.engine.core.screen.Screen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

// each job as the player runs it, keys in, frames as the Engine runs them
public class JobsTest {

    @Test
    public void startAsksAboutMusicThenLoadsTheMainMenu() throws Exception {
        // Phone.fresh empties the in-memory store and starts the suite, so Screen.current is the
        // intro.
        Phone.fresh();
        IntroScreen intro = (IntroScreen) Screen.current;
        // The intro reaches its question while this thread sleeps, so the wait is capped at 60 ×
        // 100 ms = 6 s, and the assert below fails if the question never came.
        for (int i = 0; i < 60 && !intro.awaitingChoice; i++) {
            Thread.sleep(100);
        }
        assertTrue(intro.awaitingChoice);
        // Flag 32768 answers the question with yes: Settings.soundOn ends up true. The screen then
        // moves on by itself, so the wait is capped at 100 × 100 ms = 10 s.
        Phone.press(32768);
        for (int i = 0; i < 100 && Screen.current == intro; i++) {
            Thread.sleep(100);
        }
        Phone.finishLoading();
        assertTrue(Screen.current instanceof MainScreen);
        assertEquals(-1, MenuState.stage);
        assertEquals(0, MenuState.option);
        assertTrue(Settings.soundOn);
    }

    @Test
    public void menuCyclesTheOfferedOptionsAndOpensOne() throws Exception {
        Phone.fresh();
        Phone.toMenu();
        // With no save, option 1 is never offered: from option 0, flag 8192 steps to 2, runs up to
        // 6 and wraps to 0.
        int[] offered = {2, 3, 4, 5, 6, 0};
        for (int i = 0; i < offered.length; i++) {
            Phone.press(8192);
            assertEquals(offered[i], MenuState.option);
        }
        // Flag 16 steps the other way, wrapping from 0 back to 6, and flag 32 then opens that
        // option.
        Phone.press(16);
        assertEquals(6, MenuState.option);
        Phone.press(32);
        assertEquals(6, MenuState.stage);
        assertEquals(1, MenuState.mode);
    }

    @Test
    public void newGameAsksToOverwriteThenChoosesACharacterAndReachesTheTable() throws Exception {
        Phone.fresh();
        // Setting the character before Phone.start writes a save, so the menu opens on option 1.
        GameConfig.getInstance().setSelected(2);
        Phone.start();
        Phone.toMenu();
        assertEquals(1, MenuState.option);
        Phone.press(4096);
        Phone.press(16384);
        assertEquals(0, MenuState.mode);
        // Flag 32768 confirms the overwrite question, and the save is cleared.
        Phone.press(32768);
        assertFalse(GameConfig.getInstance().isEnabled());
        Phone.press(8192);
        // These two moves settle on character 5 and the level map (subMode 1).
        Phone.press(2048);
        Phone.press(32768);
        assertEquals(5, GameConfig.getInstance().getSelected());
        assertEquals(1, MenuState.subMode);
        Phone.press(32768);
        // The loader may still be running or may already be done, so either state is accepted
        // here.
        assertTrue(BF_MIDlet.instance.loaderRunning || Screen.current != BF_MIDlet.game);
        Phone.finishLoading();
        assertSame(BF_MIDlet.game, Screen.current);
        assertEquals(2, GameState.phase);
        // After dealing, each of the three seats holds 17 tiles.
        for (int seat = 0; seat < 3; seat++) {
            assertEquals(17, BF_MIDlet.game.players[seat].hand.size());
        }
    }

    @Test
    public void continueOpensTheLevelMapOfTheSavedCharacter() throws Exception {
        Phone.fresh();
        GameConfig.getInstance().setSelected(3);
        GameConfig.getInstance().setLevel(2);
        Phone.start();
        Phone.toMenu();
        Phone.press(32);
        assertEquals(0, MenuState.stage);
        assertEquals(1, MenuState.subMode);
        assertEquals(3, GameConfig.getInstance().getSelected());
        assertEquals(2, GameConfig.getInstance().getLevel());
    }

    @Test
    public void aRoundPlaysToTheResultAndDealsAgain() throws Exception {
        GameScreen game = Phone.toTable();
        // The loop is capped at 5000 iterations so that a stuck round fails at the assert rather
        // than hanging. Computer seats act on plain frames, because Phone.frame moves Engine.time
        // on past their delays.
        for (int i = 0; i < 5000 && GameState.phase != 4; i++) {
            if (game.turn != 0) {
                Phone.frame();
            } else if (GameState.phase == 2 || game.tableCards.size() > 0) {
                Phone.press(2);
            } else {
                Phone.press(16);
                Phone.press(4);
                Phone.press(32);
            }
        }
        assertEquals(4, GameState.phase);
        int left = 0;
        for (int seat = 0; seat < 3; seat++) {
            left += game.players[seat].hand.size();
        }
        // A round ends only when some seat has emptied its hand. With 3 × 17 = 51 dealt, fewer
        // than 54 tiles then remain in the hands.
        assertTrue(game.players[0].hand.size() == 0 || game.players[1].hand.size() == 0 || game.players[2].hand.size() == 0);
        assertTrue(left < 54);
        assertTrue(GameConfig.getInstance().isEnabled());
        // Flag 32768 on the result deals again: back to phase 2 with 17 tiles.
        Phone.press(32768);
        assertEquals(2, GameState.phase);
        assertEquals(17, game.players[0].hand.size());
    }

    @Test
    public void pauseMenuHoldsTheSeatsAndOffersItsFourEntries() throws Exception {
        GameScreen game = Phone.toTable();
        // Flag 65536 at the table opens GameState.screen 2. A frame there leaves seat 1's turn and
        // phase 2 untouched, so the computer seats are held.
        Phone.press(65536);
        assertEquals(2, GameState.screen);
        game.setTurn(1);
        Phone.frame();
        assertEquals(1, game.turn);
        assertEquals(2, GameState.phase);
        Phone.press(2048);
        Phone.press(32);
        assertEquals(3, GameState.screen);
        // Flag 32768 on screen 3 turns sound on and returns to screen 2.
        Phone.press(32768);
        assertTrue(Settings.soundOn);
        assertEquals(2, GameState.screen);
        Phone.press(2048);
        Phone.press(32);
        assertEquals(4, GameState.screen);
        Phone.press(65536);
        Phone.press(1024);
        Phone.press(1024);
        Phone.press(32);
        // Screen 1 lets play go on, so the next frame either moves seat 1's turn on or reaches
        // phase 3.
        assertEquals(1, GameState.screen);
        Phone.frame();
        assertTrue(game.turn != 1 || GameState.phase == 3);
        // Flags 8, 1024 and 32 leave the table through the loader to the main menu.
        Phone.press(8);
        Phone.press(1024);
        Phone.press(32);
        Phone.finishLoading();
        assertTrue(Screen.current instanceof MainScreen);
        assertEquals(-1, MenuState.stage);
    }

    @Test
    public void musicFollowsTheSettingsDialog() throws Exception {
        Phone.fresh();
        Phone.toMenu();
        // This call comes before System.out is captured, so nothing it prints is counted.
        BF_MIDlet.followMusic();
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            Phone.press(8192);
            Phone.press(8192);
            // Two steps of flag 8192 reach option 3, and flag 32 opens that dialog (stage 3).
            Phone.press(32);
            assertEquals(3, MenuState.stage);
            Phone.press(32768);
            assertTrue(Settings.soundOn);
            // A second call while sound stays on must not start the music again.
            BF_MIDlet.followMusic();
            BF_MIDlet.followMusic();
            // The pause gives any background playback time to print before the output is read.
            Thread.sleep(300);
            Phone.press(32);
            Phone.press(65536);
            assertFalse(Settings.soundOn);
            BF_MIDlet.followMusic();
            Phone.press(32);
            Phone.press(32768);
            BF_MIDlet.followMusic();
            Thread.sleep(300);
        } finally {
            System.setOut(out);
        }
        // The limit of -1 keeps trailing empty pieces, so the number of pieces minus one is the
        // number of playSound(0,100) lines. Two is one for each time sound was switched on.
        assertEquals(2, log.toString().split("playSound\\(0,100\\)", -1).length - 1);
    }

    @Test
    public void exitAndBackQuestions() throws Exception {
        Phone.fresh();
        Phone.toMenu();
        Phone.press(16384);
        Phone.press(65536);
        // From option 0, flag 16384 then 65536 opens mode 2, and flag 32768 there goes back to the
        // plain menu.
        assertEquals(2, MenuState.mode);
        Phone.press(32768);
        assertEquals(-1, MenuState.mode);
        assertEquals(-1, MenuState.stage);
        Phone.press(16);
        Phone.press(32);
        assertEquals(1, MenuState.mode);
        Phone.press(65536);
        assertEquals(-1, MenuState.mode);
        Phone.press(32);
        Phone.press(32768);
        assertEquals(7, MenuState.mode);
        // In mode 7 the suite is not yet destroyed; only flag 65536 there calls notifyDestroyed.
        assertFalse(Phone.destroyed);
        Phone.press(65536);
        assertTrue(Phone.destroyed);
    }

    @Test
    public void moreGamesAsksThePhoneToOpenTheManifestsUrl() throws Exception {
        Phone.fresh();
        Phone.toMenu();
        Phone.press(8192);
        assertEquals(2, MenuState.option);
        // Option 2 asks the phone to open the manifest's MIDlet-Info-URL, which the stub answers
        // and records in Phone.requested.
        Phone.press(32);
        assertEquals("http://localhost/", Phone.requested);
        Phone.requested = null;
        Phone.press(16);
        Phone.press(16);
        Phone.press(32);
        // Option 6's question, answered twice with 32768, reaches mode 7 and requests the same URL
        // again.
        Phone.press(32768);
        Phone.press(32768);
        assertEquals(7, MenuState.mode);
        assertEquals("http://localhost/", Phone.requested);
    }
}
