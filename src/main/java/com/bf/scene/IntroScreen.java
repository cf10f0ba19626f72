/*
 * Runs the start-up sequence. The constructor decides whether music is possible, prepares a MIDI
 * player and starts a worker thread on an IntroRunner, while paint draws according to the static
 * phase. Phases 0 and 1 show a logo and bottom banner, and phase 1 with sound possible also shows
 * a sound question. handlePointer or handleKeys records the answer in soundEnabled, switches to
 * phase 2 and drops the question images, and phase 2 plays a frame script indexed by the static
 * introStep over a background. release frees images and the player, notifies the MIDlet and copies
 * the answer to Settings.soundOn.
 */
package com.bf.scene;

import com.bf.config.Config;
import com.bf.config.GameConfig;
import com.bf.config.Settings;
import com.bf.midlet.BF_MIDlet;
import com.game.engine.core.Engine;
import com.game.engine.core.screen.Screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class IntroScreen extends Screen {

    /**
     * Static, so it persists across instances; it is set false when Config.soundSupported is false
     * and nothing in this class sets it back to true, so later instances also skip the player and
     * the sound question.
     */
    private static boolean soundOn;

    /**
     * Selects the per-resolution layout: hit zones, logo margin, column x positions and baseline.
     * The constructor sets it to 240; the branches for 128, 176, 208, 320 and 360 apply only when
     * it holds one of those values.
     */
    private int screenCode;

    private int screenWidth;

    private int screenHeight;

    /**
     * The player's answer to the sound question; startMusic reads it and release copies it to
     * Settings.soundOn.
     */
    private boolean soundEnabled;

    /**
     * Gates the phase 2 animation in paint, since the script is drawn only while this is true; the
     * 128 path clears it at intro step 3 and a failed background load clears it too.
     */
    public boolean ready;

    public boolean running;

    /**
     * While true, handleKeys accepts a soft-key answer; both answer paths clear it again.
     */
    public boolean awaitingChoice;

    private Image soundAskImage;

    /**
     * Shared paint state, starting at -1 so that paint draws nothing but the cleared screen before
     * the constructor sets 0: 0 and 1 draw the logos, 1 also the question, 2 the animation, and 3
     * has no case in paint.
     */
    private static int phase;

    private Image logoImage;

    private Image bottomImage;

    private Runnable worker;

    private Image mobileLogo;

    private Image logoA;

    private Image logoB;

    /**
     * Volatile, so the null written by stopWorker is visible to other threads without further
     * locking.
     */
    private volatile Thread workerThread;

    long startTime;

    /**
     * Delay value placed in the last column of every script row except the first and last, which
     * use 1000.
     */
    public static int minDelay;

    private Image pressedImage;

    private Image selectedImage;

    private Player midiPlayer;

    private Image backgroundImage;

    private Image[] titleImages;

    /**
     * Row index into script for phase 2, and on the 128 layout the image step 1 to 4; nothing in
     * this class advances it, paint only reads it.
     */
    public static int introStep;

    /**
     * Y offsets for ordinary columns, added to the baseline in paint; the first and last rows use
     * heights[6], which is 0, so their images rest at baseY - 20.
     */
    private int[] heights;

    /**
     * For image index 5 these values are matched rather than added: offsets[0] draws pressedImage,
     * offsets[1] titleImages[5], offsets[2] selectedImage, and offsets[3] draws nothing in that
     * column.
     */
    private int[] offsets;

    // each row: image index and y offset for the three columns, then the frame delay
    int[][] script;

    /**
     * Static cache filled by loadLastImage and emptied only by clearLastImage, so the image
     * outlives release of this screen.
     */
    public static Image lastImage;
    
    static {
        IntroScreen.soundOn = true;
        IntroScreen.phase = -1;
        int[][] buttonAreas = {
            {
                0, 295, 48, 25
            }, {
                192, 295, 48, 25
            }
        };
        IntroScreen.minDelay = 50;
        IntroScreen.introStep = 0;
    }

    /**
     * The constructor, paint and both input handlers change the phase through here; an equal value
     * leaves it untouched.
     */
    public static void setPhase(int phase) {
        if (IntroScreen.phase != phase) {
            IntroScreen.phase = phase;
        }
    }

    /**
     * Loads the logo and bottom banner once and caches them; on any failure both are cleared, so
     * the next paint retries both from scratch and the caller sees false.
     */
    private boolean loadLogos() {
        try {
            if (this.logoImage == null) {
                this.logoImage = Image.createImage("/cm/logo.png");
            }
            if (this.bottomImage == null) {
                this.bottomImage = Image.createImage("/cm/b.png");
            }
            return true;
        } catch (Exception ex) {
            this.logoImage = null;
            this.bottomImage = null;
            return false;
        }
    }

    /**
     * Same caching for the question image; a false result makes paint fall back to drawn text.
     */
    private boolean loadSoundAsk() {
        try {
            if (this.soundAskImage == null) {
                this.soundAskImage = Image.createImage("/cm/soundAsk.png");
            }
            return true;
        } catch (Exception ex) {
            this.soundAskImage = null;
            return false;
        }
    }

    /**
     * Order matters here: the script rows are built from heights, offsets and minDelay, so those
     * arrays must exist first, and the worker thread is started last, after the player exists and
     * the phase is 0.
     */
    public IntroScreen() {
        this.screenCode = 240;
        this.soundEnabled = false;
        this.ready = true;
        this.running = true;
        this.awaitingChoice = false;
        this.logoImage = null;
        this.bottomImage = null;
        // The runner receives this instance; its thread is only created at the end of the
        // constructor.
        this.worker = new IntroRunner(this);
        this.startTime = 0L;
        this.pressedImage = null;
        this.selectedImage = null;
        this.backgroundImage = null;
        final int[] smallColumns = {
                35, 88, 140
        };
        final int[] largeColumns = {
                48, 119, 191
        };
        this.heights = new int[] {
                16, 14, 5, 1, -3, -2, 0
        };
        final int[] dropHeights = {
                16, 12, 2, -8, -12
        };
        this.offsets = new int[] {
                18, 15, -2, 0
        };
        // Rows 3 and 10 carry an eighth value that paint does not read. Image index -1 hides a
        // column. Example, row 5 {-1, 18, 5, 18, -1, 18, 50}: columns 0 and 2 are skipped, and
        // column 1 has index 5 with offset 18, equal to offsets[0], so paint draws pressedImage
        // there.
        this.script = new int[][] {
                {
                        2, this.heights[6], 0, this.heights[6], 1, this.heights[6], 1000
                }, {
                        2, this.heights[2], 0, this.heights[2], 1, this.heights[2], IntroScreen.minDelay
                },
                {
                        2, this.heights[1], 0, this.heights[1], 1, this.heights[1], IntroScreen.minDelay
                }, {
                        2, this.heights[0], 0, this.heights[0], 1, this.heights[0], IntroScreen.minDelay, 2
                },
                {
                        -1, this.offsets[0], -1, this.offsets[0], -1, this.offsets[0], IntroScreen.minDelay
                },
                {
                        -1, this.offsets[0], 5, this.offsets[0], -1, this.offsets[0], IntroScreen.minDelay
                },
                {
                        -1, this.offsets[0], 5, this.offsets[1], -1, this.offsets[0], IntroScreen.minDelay
                },
                {
                        -1, this.offsets[0], 5, this.offsets[2], -1, this.offsets[0], IntroScreen.minDelay
                },
                {
                        -1, this.offsets[0], 5, this.offsets[3], -1, this.offsets[0], IntroScreen.minDelay
                },
                {
                        -1, this.offsets[0], 5, this.offsets[0], -1, this.offsets[0], IntroScreen.minDelay
                },
                {
                        -1, this.offsets[0], 5, this.offsets[1], 5, this.offsets[0], IntroScreen.minDelay, 1
                },
                {
                        -1, this.offsets[0], 5, this.offsets[2], 5, this.offsets[1], IntroScreen.minDelay
                },
                {
                        5, this.offsets[0], 5, this.offsets[3], 5, this.offsets[2], IntroScreen.minDelay
                },
                {
                        5, this.offsets[1], 5, this.offsets[0], 5, this.offsets[3], IntroScreen.minDelay
                },
                {
                        5, this.offsets[2], 5, this.offsets[1], 5, this.offsets[0], IntroScreen.minDelay
                },
                {
                        5, this.offsets[3], 5, this.offsets[2], 5, this.offsets[1], IntroScreen.minDelay
                },
                {
                        5, this.offsets[0], 5, this.offsets[3], 5, this.offsets[2], IntroScreen.minDelay
                },
                {
                        5, this.offsets[1], 5, this.offsets[0], 5, this.offsets[3], IntroScreen.minDelay
                },
                {
                        5, this.offsets[2], 2, this.heights[0], 5, this.offsets[0], IntroScreen.minDelay
                },
                {
                        5, this.offsets[3], 2, this.heights[1], 5, this.offsets[1], IntroScreen.minDelay
                },
                {
                        5, this.offsets[0], 2, this.heights[2], 5, this.offsets[2], IntroScreen.minDelay
                },
                {
                        5, this.offsets[1], 2, this.heights[3], 5, this.offsets[3], IntroScreen.minDelay
                },
                {
                        5, this.offsets[2], 2, this.heights[4], 5, this.offsets[0], IntroScreen.minDelay
                },
                {
                        5, this.offsets[3], 2, this.heights[5], 5, this.offsets[1], IntroScreen.minDelay
                },
                {
                        2, this.heights[0], 2, this.heights[6], 5, this.offsets[2], IntroScreen.minDelay
                },
                {
                        2, this.heights[1], 2, this.heights[6], 5, this.offsets[3], IntroScreen.minDelay
                },
                {
                        2, this.heights[2], 2, this.heights[6], 5, this.offsets[0], IntroScreen.minDelay
                },
                {
                        2, this.heights[3], 2, this.heights[6], 5, this.offsets[1], IntroScreen.minDelay
                },
                {
                        2, this.heights[4], 2, this.heights[6], 5, this.offsets[2], IntroScreen.minDelay
                },
                {
                        2, this.heights[5], 2, this.heights[6], 5, this.offsets[3], IntroScreen.minDelay
                },
                {
                        3, this.heights[3], 2, this.heights[6], 4, this.heights[6], IntroScreen.minDelay
                },
                {
                        3, this.heights[4], 2, this.heights[6], 4, this.heights[6], IntroScreen.minDelay
                },
                {
                        3, this.heights[5], 2, this.heights[6], 4, this.heights[6], IntroScreen.minDelay
                },
                {
                        3, this.heights[6], 2, this.heights[6], 4, this.heights[6], 1000
                }
        };
        // Cached dimensions used by the logo phases; phase 2 works from the clip size instead.
        this.screenWidth = GameConfig.screenWidth;
        this.screenHeight = GameConfig.screenHeight;
        // Without platform sound support the question is never drawn, because paint requires
        // soundOn for it.
        if (!Config.soundSupported) {
            IntroScreen.soundOn = false;
        }
        // Player errors are swallowed, leaving midiPlayer null; startMusic and release both check
        // for null, so the intro continues silently.
        if (IntroScreen.soundOn) {
            try {
                this.midiPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/cm/sound1.mid"), "audio/midi");
                this.midiPlayer.realize();
                this.midiPlayer.setLoopCount(1);
            } catch (Exception ignored) {
            }
        } else {
            this.running = false;
        }
        // Set before the worker thread starts, replacing the initial -1.
        setPhase(0);
        (this.workerThread = new Thread(this.worker)).start();
    }

    // a tap at the bottom left turns music on, at the bottom right turns it off
    protected final void handlePointer(int x, int y) {
        // Taps count only while the question image is loaded; in the text fallback soundAskImage
        // stays null and taps are ignored.
        if (this.soundAskImage != null) {
            boolean chosen = false;
            // Each layout has a left zone that sets soundEnabled true and a right zone that sets
            // it false, both on the bottom edge, using the inherited width and height with strict
            // bounds. Example, 240 layout on a 240-wide screen: left zone x 1 to 21, right zone x
            // 219 to 239, both for y from height - 23 to height - 1.
            switch (this.screenCode) {
                case 128: {
                    if (x > width / 2 - 61 && x < width / 2 - 28 && y > height - 13 && y < height) {
                        this.soundEnabled = true;
                        this.ready = true;
                        this.awaitingChoice = false;
                        chosen = true;
                    }
                    // The left test has no break, so the right zone is still checked; the two
                    // zones never overlap, so at most one matches.
                    if (x < width / 2 + 61 && x > width / 2 + 28 && y > height - 13 && y < height) {
                        this.soundEnabled = false;
                        this.ready = true;
                        this.awaitingChoice = false;
                        chosen = true;
                        break;
                    }
                    break;
                }
                case 320: {
                    if (x > width / 2 - 160 && x < width / 2 - 136 && y > height - 23 && y < height) {
                        this.soundEnabled = true;
                        this.ready = true;
                        this.awaitingChoice = false;
                        chosen = true;
                    }
                    if (x < width / 2 + 160 && x > width / 2 + 136 && y > height - 23 && y < height) {
                        this.soundEnabled = false;
                        this.ready = true;
                        this.awaitingChoice = false;
                        chosen = true;
                        break;
                    }
                    break;
                }
                case 360: {
                    if (x > width / 2 - 180 && x < width / 2 - 157 && y > height - 36 && y < height) {
                        this.soundEnabled = true;
                        this.ready = true;
                        this.awaitingChoice = false;
                        chosen = true;
                    }
                    if (x < width / 2 + 180 && x > width / 2 + 157 && y > height - 36 && y < height) {
                        this.soundEnabled = false;
                        this.ready = true;
                        this.awaitingChoice = false;
                        chosen = true;
                        break;
                    }
                    break;
                }
                case 208: {
                    if (x > width / 2 - 104 && x < width / 2 - 82 && y > height - 26 && y < height) {
                        this.soundEnabled = true;
                        this.ready = true;
                        this.awaitingChoice = false;
                        chosen = true;
                    }
                    if (x < width / 2 + 104 && x > width / 2 + 82 && y > height - 26 && y < height) {
                        this.soundEnabled = false;
                        this.ready = true;
                        this.awaitingChoice = false;
                        chosen = true;
                        break;
                    }
                    break;
                }
                case 240: {
                    if (x > width / 2 - 120 && x < width / 2 - 98 && y > height - 24 && y < height) {
                        this.soundEnabled = true;
                        this.ready = true;
                        this.awaitingChoice = false;
                        chosen = true;
                    }
                    if (x < width / 2 + 120 && x > width / 2 + 98 && y > height - 24 && y < height) {
                        this.soundEnabled = false;
                        this.ready = true;
                        this.awaitingChoice = false;
                        chosen = true;
                        break;
                    }
                    break;
                }
                case 176: {
                    if (x > width / 2 - 88 && x < width / 2 - 66 && y > height - 26 && y < height) {
                        this.soundEnabled = true;
                        this.ready = true;
                        this.awaitingChoice = false;
                        chosen = true;
                    }
                    if (x < width / 2 + 88 && x > width / 2 + 66 && y > height - 26 && y < height) {
                        this.soundEnabled = false;
                        this.ready = true;
                        this.awaitingChoice = false;
                        chosen = true;
                        break;
                    }
                    break;
                }
                // Other layout codes have no zones, so their taps are ignored.
                default: {
                    break;
                }
            }
            // An answer moves the intro to phase 2 and drops the logo, banner and question images
            // so they can be reclaimed; the null question image also stops further taps from being
            // handled.
            if (chosen) {
                setPhase(2);
                this.logoImage = null;
                this.bottomImage = null;
                this.soundAskImage = null;
            }
        }
    }

    public final void paint(final Graphics gfx) {
        // Every phase starts from a cleared screen; phases with no case, such as -1 and 3, show
        // only that.
        Engine.clearScreen(gfx);
        switch (IntroScreen.phase) {
            case 0:
            case 1: {
                // If the logos cannot load, the screen goes straight to phase 1 so the question
                // can still be asked.
                if (this.loadLogos()) {
                    int margin;
                     // Space kept below the banner: 59 by default, 32 for the 128 layout and 66
                     // for 360.
                     margin = 59;
                    if (this.screenCode == 128) {
                        margin = 32;
                    }
                    else if (this.screenCode == 360) {
                        margin = 66;
                    }
                    // The logo sits a third of the way down the free space above bottom. Example:
                    // screenHeight 320 with margin 59 gives bottom 261; a 100-pixel logo and
                    // 40-pixel banner leave space 121, so top is 40 and the banner goes at 145,
                    // clear of 261. Anchor 17 is horizontal centre plus top.
                    final int bottom = this.screenHeight - margin;
                    final int space = bottom - (this.logoImage.getHeight() + this.bottomImage.getHeight());
                    int top;
                    if (space > 0) {
                        top = space / 3;
                    }
                    else {
                        top = 0;
                    }
                    gfx.drawImage(this.logoImage, this.screenWidth / 2, top, 17);
                    final int bottomY = top + this.logoImage.getHeight() + 5;
                    // If the banner would cross bottom, it is anchored there by its lower edge
                    // instead (anchor 33, centre plus bottom), which may overlap the logo.
                    if (bottomY + this.bottomImage.getHeight() > bottom) {
                        gfx.drawImage(this.bottomImage, this.screenWidth / 2, bottom, 33);
                    }
                    else {
                        gfx.drawImage(this.bottomImage, this.screenWidth / 2, bottomY, 17);
                    }
                }
                else {
                    setPhase(1);
                }
                // The question appears only in phase 1 with sound possible; drawing the image
                // returns early.
                if (IntroScreen.soundOn && IntroScreen.phase == 1) {
                    if (this.loadSoundAsk()) {
                        gfx.drawImage(this.soundAskImage, this.screenWidth / 2, this.screenHeight, 33);
                        return;
                    }
                    // Text fallback when the question image is missing: a centred string 25 pixels
                    // above the bottom edge and one-character strings at the bottom-left (anchor
                    // 36) and bottom-right (anchor 40) corners.
                    gfx.setColor(255, 255, 255);
                    final String question = "\u662f\u5426\u5f00\u542f\u97f3\u4e50";
                    gfx.drawString(question, (this.screenWidth - gfx.getFont().stringWidth(question)) / 2, this.screenHeight - 25, 36);
                    gfx.drawString("\u662f", 1, this.screenHeight - 1, 36);
                    gfx.drawString("\u5426", this.screenWidth - 1, this.screenHeight - 1, 40);
                    return;
                }
                break;
            }
            case 2: {
                // The 128 layout shows separate full images chosen by introStep 1 to 3, each
                // loaded when first needed while the previous one is released, and then a loading
                // text at step 4.
                if (this.screenCode == 128) {
                    if (IntroScreen.introStep == 1) {
                        if (this.mobileLogo == null) {
                            try {
                                this.mobileLogo = Image.createImage("/cm/mobile.png");
                            }
                            catch (Exception ex) {
                                setPhase(3);
                            }
                        }
                        gfx.drawImage(this.mobileLogo, gfx.getClipWidth() / 2, gfx.getClipHeight() / 2, 3);
                    }
                    else if (IntroScreen.introStep == 2) {
                        this.mobileLogo = null;
                        if (this.logoA == null) {
                            try {
                                this.logoA = Image.createImage("/cm/logoa.png");
                            }
                            catch (Exception ex2) {}
                        }
                        gfx.drawImage(this.logoA, gfx.getClipWidth() / 2, gfx.getClipHeight() / 2, 3);
                    }
                    else if (IntroScreen.introStep == 3) {
                        this.logoA = null;
                        if (this.logoB == null) {
                            try {
                                this.logoB = Image.createImage("/cm/logob.png");
                            }
                            catch (Exception ex3) {}
                        }
                        gfx.drawImage(this.logoB, gfx.getClipWidth() / 2, gfx.getClipHeight() / 2, 3);
                        // Clearing ready here is the only change the 128 path makes to it.
                        this.ready = false;
                    }
                    else if (IntroScreen.introStep == 4) {
                        this.logoB = null;
                        // 16777215 is white (0xFFFFFF); the text is centred using the font's
                        // string width and height with anchor 20, top-left.
                        gfx.setColor(16777215);
                        final String loadingText = "\u8f7d\u5165\u6e38\u620f...";
                        gfx.drawString(loadingText, (gfx.getClipWidth() - gfx.getFont().stringWidth(loadingText)) / 2, (gfx.getClipHeight() - gfx.getFont().getHeight()) / 2, 20);
                    }
                }
                else if (this.loadBackground()) {
                    if (this.ready) {
                        // Fills the clip area black behind the centred background so nothing from
                        // the previous frame shows.
                        gfx.setClip(0, 0, gfx.getClipWidth(), gfx.getClipHeight());
                        gfx.setColor(0);
                        gfx.fillRect(0, 0, gfx.getClipWidth(), gfx.getClipHeight());
                        gfx.drawImage(this.backgroundImage, gfx.getClipWidth() / 2, gfx.getClipHeight() / 2, 3);
                        int baseY;
                        // Baseline per layout: clip centre plus 31 for 360, 10 for 176, 0 for 240,
                        // 15 for 208 and 20 otherwise; the columns are drawn 20 above it.
                        if (this.screenCode == 360) {
                            baseY = gfx.getClipHeight() / 2 + 31;
                        }
                        else if (this.screenCode == 176) {
                            baseY = gfx.getClipHeight() / 2 + 10;
                        }
                        else if (this.screenCode == 240) {
                            baseY = gfx.getClipHeight() / 2;
                        }
                        else if (this.screenCode == 208) {
                            baseY = gfx.getClipHeight() / 2 + 15;
                        }
                        else {
                            baseY = gfx.getClipHeight() / 2 + 20;
                        }
                        // The introStep bound keeps rows past the end of script from being read;
                        // once introStep passes the last row only the background is drawn.
                        for (int i = 0; i < 3 && IntroScreen.introStep < this.script.length; ++i) {
                            // i << 1 is the column's image index entry and (i << 1) + 1 its offset
                            // entry.
                            if (this.script[IntroScreen.introStep][i << 1] != -1) {
                                int x = 0;
                                // Column centres relative to the clip centre: 176 and 208 use -53,
                                // 0 and +52; 240 and 320 use -72, 0 and +72; 360 uses -112, -2 and
                                // +106. Other codes leave the outer columns at x 0.
                                switch (i) {
                                    case 0: {
                                        if (this.screenCode == 176 || this.screenCode == 208) {
                                            x = gfx.getClipWidth() / 2 - 53;
                                            break;
                                        }
                                        if (this.screenCode == 240 || this.screenCode == 320) {
                                            x = gfx.getClipWidth() / 2 - 72;
                                            break;
                                        }
                                        if (this.screenCode == 360) {
                                            x = gfx.getClipWidth() / 2 - 112;
                                            break;
                                        }
                                        break;
                                    }
                                    case 1: {
                                        if (this.screenCode == 360) {
                                            x = gfx.getClipWidth() / 2 - 2;
                                            break;
                                        }
                                        x = gfx.getClipWidth() / 2;
                                        break;
                                    }
                                    case 2: {
                                        if (this.screenCode == 176 || this.screenCode == 208) {
                                            x = gfx.getClipWidth() / 2 + 52;
                                            break;
                                        }
                                        if (this.screenCode == 240 || this.screenCode == 320) {
                                            x = gfx.getClipWidth() / 2 + 72;
                                            break;
                                        }
                                        if (this.screenCode == 360) {
                                            x = gfx.getClipWidth() / 2 + 106;
                                            break;
                                        }
                                        break;
                                    }
                                }
                                // The three special images are shifted one pixel left in columns 1
                                // and 2 only.
                                final int[] xAdjust = {
                                        0, -1, -1
                                };
                                // Index 5 is special: its offset picks an image instead of moving
                                // it, and all of them are drawn at baseY - 20.
                                if (this.script[IntroScreen.introStep][i << 1] == 5) {
                                    if (this.script[IntroScreen.introStep][(i << 1) + 1] == this.offsets[0]) {
                                        gfx.drawImage(this.pressedImage, x + xAdjust[i], baseY - 20, 3);
                                    }
                                    else if (this.script[IntroScreen.introStep][(i << 1) + 1] == this.offsets[1]) {
                                        gfx.drawImage(this.titleImages[this.script[IntroScreen.introStep][i << 1]], x, baseY - 20, 3);
                                    }
                                    else if (this.script[IntroScreen.introStep][(i << 1) + 1] == this.offsets[2]) {
                                        gfx.drawImage(this.selectedImage, x + xAdjust[i], baseY - 20, 3);
                                    }
                                }
                                else {
                                    // Ordinary images are drawn 2 pixels left of the column centre
                                    // and moved down by the row's offset. Example, 240 layout on a
                                    // 240 by 320 clip, row 0: column 0 draws titleImages[2]
                                    // centred at x 46, y 140.
                                    gfx.drawImage(this.titleImages[this.script[IntroScreen.introStep][i << 1]], x - 2, baseY + this.script[IntroScreen.introStep][(i << 1) + 1] - 20, 3);
                                }
                            }
                        }
                        return;
                    }
                }
                else {
                    // A failed load clears ready and draws nothing this frame.
                    this.ready = false;
                    break;
                }
                break;
            }
        }
    }

    /**
     * Only drops the thread reference; it neither interrupts nor joins the thread.
     */
    public final synchronized void stopWorker() {
        if (this.workerThread != null) {
            this.workerThread = null;
        }
    }

    public final void update() {
    }

    /**
     * Loads the background, the six title images /cm/logo0.png to /cm/logo5.png and the pressed
     * and selected variants, each only once; the first failure returns false and leaves the images
     * loaded so far in place.
     */
    private boolean loadBackground() {
        try {
            if (this.backgroundImage == null) {
                this.backgroundImage = Image.createImage("/cm/bg.png");
            }
            if (this.titleImages == null) {
                this.titleImages = new Image[6];
                for (int i = 0; i < 6; ++i) {
                    this.titleImages[i] = Image.createImage("/cm/logo" + i + ".png");
                }
            }
            if (this.pressedImage == null) {
                this.pressedImage = Image.createImage("/cm/logo51.png");
            }
            if (this.selectedImage == null) {
                this.selectedImage = Image.createImage("/cm/logo52.png");
            }
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }

    /**
     * Plays only if the answer was yes and the player was created; playback errors are ignored.
     */
    public final void startMusic() {
        try {
            if (this.soundEnabled) {
                if (this.midiPlayer != null) {
                    this.midiPlayer.start();
                }
            }
        }
        catch (Exception ignored) {
        }
    }

    /**
     * Ends the intro: frees the image references, stops and closes the player, loads the final
     * image, hands control back to the MIDlet and stores the sound answer.
     */
    public final void release() {
        this.soundAskImage = null;
        this.logoImage = null;
        this.bottomImage = null;
        this.backgroundImage = null;
        if (this.titleImages != null) {
            for (int i = 0; i < this.titleImages.length; ++i) {
                this.titleImages[i] = null;
            }
        }
        this.pressedImage = null;
        this.selectedImage = null;
        this.soundAskImage = null;
        backgroundImage = null;
        pressedImage = null;
        selectedImage = null;
        // A MediaException from stop is only printed, so close still runs.
        if (this.midiPlayer != null) {
            try {
                this.midiPlayer.stop();
            }
            catch (MediaException ex) {
                ex.printStackTrace();
            }
            this.midiPlayer.close();
        }
        // The closed player stays referenced unless Config.clearPlayerOnRelease is set.
        if (Config.clearPlayerOnRelease) {
            this.midiPlayer = null;
        }
        // The final image is loaded before the MIDlet is told the intro has finished.
        this.loadLastImage();
        BF_MIDlet.instance.onIntroFinished();
        // Settings.soundOn always ends up equal to the answer, and false if no answer was given,
        // since soundEnabled starts false.
        if (this.soundEnabled) {
            Settings.soundOn = true;
        }
        else {
            Settings.soundOn = false;
        }
    }

    // soft keys: 32768 turns music on, 65536 turns it off
    public final void handleKeys() {
        // Key answers count only while awaitingChoice is true; if both keys are down, 32768 wins
        // because of the else-if.
        if (this.awaitingChoice) {
            boolean chosen = false;
            if (Screen.isKeyPressed(32768)) {
                this.soundEnabled = true;
                this.ready = true;
                this.awaitingChoice = false;
                chosen = true;
            }
            else if (Screen.isKeyPressed(65536)) {
                this.soundEnabled = false;
                this.ready = true;
                this.awaitingChoice = false;
                chosen = true;
            }
            // Same effect as a tap answer: phase 2, and the logo, banner and question images are
            // dropped.
            if (chosen) {
                setPhase(2);
                this.logoImage = null;
                this.bottomImage = null;
                this.soundAskImage = null;
            }
        }
    }

    public final void loadLastImage() {
        // Loaded once into the static cache; an IOException is printed and leaves it null, so a
        // later call tries again.
        if (IntroScreen.lastImage == null) {
            try {
                IntroScreen.lastImage = Image.createImage("/cm/last.png");
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Makes the next loadLastImage call load the image again.
     */
    public static void clearLastImage() {
        IntroScreen.lastImage = null;
    }

    public final void onHide() {
    }

    /**
     * Package-private accessor for the static sound flag.
     */
    static boolean isSoundOn() {
        return IntroScreen.soundOn;
    }

    /**
     * Package-private accessor for an instance's otherwise private layout code.
     */
    static int getScreenCode(final IntroScreen introScreen) {
        return introScreen.screenCode;
    }
}
