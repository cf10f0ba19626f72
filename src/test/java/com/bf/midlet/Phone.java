package com.bf.midlet;

import com.bf.ai.Tile;
import com.bf.config.Settings;
import com.bf.scene.GameScreen;
import com.bf.scene.LoadingScreen;
import com.game.config.GameConfig;
import com.game.engine.core.Engine;
import com.game.engine.core.screen.Screen;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Vector;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;
import org.microemu.device.ui.EventDispatcher;
import org.microemu.util.MemoryRecordStoreManager;

// Test support: MicroEmulator's bridge answering an in-memory RecordStore, an empty device so that the Engine
// canvas can be made, and the suite started as the phone starts it, its frames then driven by the test.
public final class Phone {

    public static final MemoryRecordStoreManager store = new MemoryRecordStoreManager();

    public static boolean destroyed;

    // the URL the suite last asked the phone to open
    public static String requested;

    static {
        // Set once when the class loads, before any MIDlet is made. Every test shares this store,
        // which fresh() empties.
        MIDletBridge.setMicroEmulator((MicroEmulator) stub(MicroEmulator.class));
        DeviceFactory.setDevice((Device) stub(Device.class));
    }

    // answers the record store and the manifest's MIDlet-Info-URL, notes notifyDestroyed and platformRequest; any
    // other call gets an empty answer
    private static Object stub(Class type) {
        return Proxy.newProxyInstance(Phone.class.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
            if (method == null) {
                return null; // a call made while the stand-in's own class is being set up
            }
            Class answer = method.getReturnType();
            // Stays set until start() clears it.
            destroyed |= method.getName().equals("notifyDestroyed");
            if (method.getName().equals("platformRequest")) {
                requested = (String) args[0];
            }
            if (method.getName().equals("getAppProperty")) {
                return "MIDlet-Info-URL".equals(args[0]) ? "http://localhost/" : null;
            }
            if (answer == RecordStoreManager.class) {
                return store;
            }
            if (answer == EventDispatcher.class) {
                return new EventDispatcher();
            }
            // Interface results get their own stubs so that chained calls find an object. Booleans
            // answer false and ints 0.
            return answer.isInterface() ? stub(answer) : answer == boolean.class ? false : answer == int.class ? (Object) 0 : null;
        });
    }

    // a new phone: no save
    public static BF_MIDlet fresh() throws Exception {
        store.deleteStores();
        return start();
    }

    // starts the suite as the phone does, reading the save anew; its frame thread is stopped so that each test
    // drives the frames itself
    public static BF_MIDlet start() throws Exception {
        // Clearing GameConfig's singleton and its open RecordStore makes getInstance() read the
        // save again, as a real restart would.
        for (String name : new String[] {"instance", "recordStore"}) {
            Field field = GameConfig.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Cleared so that only the dialogs under test turn the sound on.
        Settings.soundOn = false;
        destroyed = false;
        requested = null;
        BF_MIDlet midlet = new BF_MIDlet();
        midlet.startApp();
        midlet.destroyApp(true);
        return midlet;
    }

    // one frame as the Engine runs it, with the time moved on past the computer seats' delays
    public static void frame() {
        Engine.time += 2000;
        Screen screen = Screen.current;
        // The flags are read before handling, and only those flags are passed to releaseKeys.
        int seen = Screen.keys;
        screen.handleKeys();
        screen.update();
        Screen.releaseKeys(seen);
    }

    public static void press(int flag) {
        Screen.pressKey(flag);
        frame();
    }

    // waits for the loader, then lets the loading screen end on its stage's screen (the bar that catches up is
    // painted, so the test fills it)
    public static void finishLoading() throws Exception {
        // Waits up to five seconds for the loader thread.
        for (int i = 0; i < 100 && BF_MIDlet.instance.loaderRunning; i++) {
            Thread.sleep(50);
        }
        Field progress = LoadingScreen.class.getDeclaredField("progress");
        progress.setAccessible(true);
        progress.setInt(Screen.current, 100);
        frame();
    }

    // the intro's end, then the main menu
    public static void toMenu() throws Exception {
        BF_MIDlet.instance.onIntroFinished();
        finishLoading();
    }

    // tiles of these ranks (13 and 14 the jokers), in the order given
    public static Vector tiles(int... ranks) {
        Vector tiles = new Vector();
        for (int i = 0; i < ranks.length; i++) {
            // The second value cycles 0 to 3 by place, so equal ranks differ in it; tiles(8, 8, 8,
            // 8) gives 0, 1, 2, 3. Ranks 13 and 14 get 4 and 5.
            tiles.addElement(new Tile(ranks[i], ranks[i] > 12 ? ranks[i] - 9 : i % 4));
        }
        return tiles;
    }

    // the seat's hand becomes these tiles, sorted as a hand is
    public static void hold(int seat, int... ranks) {
        Vector hand = BF_MIDlet.game.players[seat].hand;
        // The hand is refilled in place, so every reference to it sees the new tiles.
        hand.removeAllElements();
        Vector tiles = tiles(ranks);
        for (int i = 0; i < tiles.size(); i++) {
            hand.addElement(tiles.elementAt(i));
        }
        BF_MIDlet.game.sortCards(hand);
    }

    // the card table in play: the seat bid three points and leads
    public static GameScreen playing(int landlord) throws Exception {
        GameScreen game = toTable();
        // The seat states are set directly and startPlay is called, which skips the bidding
        // frames.
        game.table.seatStates[4] = 1;
        game.table.seatStates[landlord] = 1;
        game.startPlay(landlord);
        return game;
    }

    // a new phone: 开始游戏, the first character, the level map's start, the card table
    public static GameScreen toTable() throws Exception {
        fresh();
        toMenu();
        press(16384);
        press(32768);
        press(32768);
        finishLoading();
        return BF_MIDlet.game;
    }
}
