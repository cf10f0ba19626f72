/*
 * Starts the game once by building the canvas engine and the screens, then moves between the menu
 * and the card table in loading stages. startLoading shows the loading screen and runs that
 * stage's image work on a new thread, which clears loaderRunning when it is done. The class also
 * stops the engine and the music on exit, and keeps the music in step with its switch.
 */
package com.bf.midlet;

import com.bf.config.MenuState;
import com.bf.config.Settings;
import com.bf.scene.GameScreen;
import com.bf.scene.IntroScreen;
import com.bf.scene.LoadingScreen;
import com.bf.scene.MainScreen;
import com.game.audio.SoundManager;
import com.game.engine.core.Engine;
import com.game.engine.core.screen.Screen;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class BF_MIDlet extends MIDlet implements Runnable {

    public static BF_MIDlet instance;

    // the card table
    public static GameScreen game;

    // true while a load runs
    public boolean loaderRunning;

    public Runnable loader = this;

    // the screens that loading stages 1 (after the intro), 2 (leaving the table) and 3 (entering the table) end on
    public Screen stage1Screen, stage2Screen, stage3Screen;

    private Engine engine;

    private MainScreen menu;

    private LoadingScreen loading;

    private static boolean musicPlaying;

    /**
     * A second call to startApp, as after a pause, finds instance already set and keeps the
     * running engine and screens.
     */
    protected final void startApp() {
        if (instance == this) {
            return;
        }
        instance = this;
        engine = new Engine();
        Display.getDisplay(this).setCurrent(engine);
        engine.start();
        menu = new MainScreen();
        game = new GameScreen();
        loading = new LoadingScreen();
        stage1Screen = menu;
        stage2Screen = menu;
        stage3Screen = game;
        new IntroScreen().activate();
    }

    protected final void pauseApp() {
    }

    /**
     * The music is stopped only if followMusic started it.
     */
    protected final void destroyApp(boolean unconditional) {
        engine.stop();
        if (musicPlaying) {
            SoundManager.getInstance().getSoundTask().stop();
        }
    }

    public final void onIntroFinished() {
        startLoading(1);
    }

    /**
     * loaderRunning is set before the thread starts, so it already reads true on the loading
     * screen's first frame.
     */
    public final void startLoading(int stage) {
        loaderRunning = true;
        LoadingScreen.stage = stage;
        showLoadingScreen();
        new Thread(loader).start();
    }

    public static void showLoadingScreen() {
        instance.loading.activate();
    }

    /**
     * Runs on the loader thread, and reads its stage from LoadingScreen.stage, which is set just
     * before the thread starts.
     */
    public final void run() {
        switch (LoadingScreen.stage) {
            case 2:
                game.release();
                MenuState.stage = -1;
                // then the menu as after the intro
            case 1:
                menu.refreshMenu();
                break;
            // Entering the table frees the menu's images first; load then fetches the table's
            // images and deals a fresh hand.
            case 3:
                menu.release();
                game.load();
                break;
        }
        loaderRunning = false;
    }

    public static void quit() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }

    public final void openMoreGames() {
        try {
            platformRequest(getAppProperty("MIDlet-Info-URL"));
        } catch (Exception e) {
            Engine.log("BF_MIDlet.openMoreGames : " + e);
        }
    }

    // the music follows Settings.soundOn, checked every frame
    public static void followMusic() {
        // Acts only when the switch differs from what is playing, so a frame with no change sends
        // nothing to the sound task.
        if (Settings.soundOn != musicPlaying) {
            musicPlaying = Settings.soundOn;
            if (musicPlaying) {
                SoundManager.getInstance().getSoundTask().requestSound(0, 100);
            } else {
                SoundManager.getInstance().getSoundTask().stop();
            }
        }
    }
}
