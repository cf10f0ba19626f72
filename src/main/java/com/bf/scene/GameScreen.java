/*
 * Runs a round of a three-seat card game. deal gives each seat 17 tiles and keeps three bottom
 * cards, and Table runs the bid, then calls startPlay for the winner, who takes the bottom cards
 * and leads. Turns pass through setTurn and nextTurn while playSelected moves marked tiles to
 * tableCards; emptying a hand ends the round and scores it into GameConfig. handleKeys drives the
 * human's seat and the pause screens through GameState.screen and phase, and paint draws the
 * table, the bid choices, the results and the overlays.
 */
package com.bf.scene;

import com.bf.ai.AiPlayer;
import com.bf.ai.AutoPlayer;
import com.bf.ai.HandEvaluator;
import com.bf.ai.Table;
import com.bf.ai.Tile;
import com.bf.config.GameState;
import com.bf.config.Settings;
import com.bf.midlet.BF_MIDlet;
import com.bf.ui.BoardLayout;
import com.bf.ui.ColorPalette;
import com.bf.ui.TextStrings;
import com.bf.ui.UiRenderer;
import com.game.config.GameConfig;
import com.game.engine.core.Engine;
import com.game.image.ImageCache;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// the card table: the human at the bottom (seat 0), the computer seats right (1) and left (2)
public final class GameScreen extends GameState {

    private static final int[] imageIds = {4, 9, 14, 57, 58, 59, 60, 61, 62, 63};

    public AutoPlayer[] players = {new AutoPlayer(false, 0), new AutoPlayer(true, 1), new AutoPlayer(true, 2)};

    // the last play
    public Vector tableCards = new Vector();

    /**
     * The seat whose play is on the table; when the turn comes back to it, nextTurn clears the
     * table.
     */
    public int lastPlayerIndex;

    public Table table = new Table();

    public int turn;

    /**
     * The seat that won the bid; endRound scores it against the other two seats.
     */
    private int landlord;

    /**
     * The three cards left after the deal; the landlord takes them, and the vector is emptied, so
     * paint then draws no bottom row.
     */
    private Vector bottom = new Vector();

    /**
     * The round's score multiplier: 1 at each deal, doubled by every play of type 10 or 11.
     */
    private int doubles;

    /**
     * Each seat's points for the last finished round, shown by paint in phase 4.
     */
    private int[] subtotals = new int[3];

    private int cursor;

    /**
     * The bid code under the human's bid cursor; setTurn resets it to 0 (no bid) at every turn.
     */
    private int bidChoice;

    private int menuCursor;

    /**
     * Called from the loader thread in stage 3; dealing here means the table opens straight into a
     * bid.
     */
    public final void load() {
        ImageCache.loadImages(imageList());
        deal();
    }

    public final void release() {
        ImageCache.releaseImages(imageList());
    }

    private static Vector imageList() {
        Vector ids = new Vector();
        for (int i = 0; i < imageIds.length; i++) {
            ids.addElement(new Integer(imageIds[i]));
        }
        return ids;
    }

    public final void reset() {
        // super.reset drops any keys still flagged, so a key pressed on the previous screen does
        // not act here.
        super.reset();
        screen = 1;
    }

    // 17 tiles for each seat and three bottom cards, then the bid from a random seat
    public final void deal() {
        // Fifty-two tiles of ranks 0 to 12 in four suits, plus the two tiles 13 and 14, make 54; 3
        // x 17 = 51 are dealt and 3 remain.
        Vector deck = new Vector();
        for (int rank = 0; rank < 13; rank++) {
            for (int suit = 0; suit < 4; suit++) {
                deck.addElement(new Tile(rank, suit));
            }
        }
        deck.addElement(new Tile(13, 4));
        deck.addElement(new Tile(14, 5));
        for (int seat = 0; seat < 3; seat++) {
            players[seat].hand.removeAllElements();
            for (int i = 0; i < 17; i++) {
                Tile tile = (Tile) deck.elementAt(Engine.random(deck.size()));
                deck.removeElement(tile);
                // Every tile outside the human's hand is set selected, and so are the bottom cards
                // below; playSelected clears the flag when a tile reaches the table.
                tile.setSelected(seat != 0);
                players[seat].hand.addElement(tile);
            }
            sortCards(players[seat].hand);
        }
        bottom = deck;
        for (int i = 0; i < bottom.size(); i++) {
            ((Tile) bottom.elementAt(i)).setSelected(true);
        }
        tableCards.removeAllElements();
        doubles = 1;
        cursor = 0;
        phase = 2;
        table.startBid(Engine.random(3));
    }

    public final void setTurn(int seat) {
        turn = seat;
        for (int i = 0; i < 3; i++) {
            players[i].active = i == seat;
        }
        players[seat].lastActionTime = Engine.time;
        bidChoice = 0;
    }

    // the landlord takes the bottom cards and leads
    public final void startPlay(int seat) {
        // slotIndex counts seats on from the landlord: with landlord 2, seat 0 gets (0 - 2 + 3) %
        // 3 = 1 and seat 1 gets 2.
        landlord = seat;
        for (int i = 0; i < 3; i++) {
            players[i].slotIndex = (i - seat + 3) % 3;
        }
        // The bottom cards stay selected for a computer landlord and are cleared when the human
        // takes them.
        for (int i = 0; i < bottom.size(); i++) {
            ((Tile) bottom.elementAt(i)).setSelected(seat != 0);
            players[seat].hand.addElement(bottom.elementAt(i));
        }
        bottom = new Vector();
        sortCards(players[seat].hand);
        table.words = new String[3];
        phase = 3;
        // With lastPlayerIndex on the landlord and the table empty, the landlord leads freely.
        lastPlayerIndex = seat;
        setTurn(seat);
    }

    // rank high to low
    public final void sortCards(Vector cards) {
        // Table.order with byCount false weighs each tile by getSuit alone, so its insertion sort
        // puts the highest first and keeps equal tiles in their order.
        Table.order(cards, false);
    }

    // the seat's marked tiles go to the table
    public final void playSelected(int seat) {
        Vector hand = players[seat].hand;
        tableCards.removeAllElements();
        // The index does not advance on a removal, because removeElementAt shifts the next tile
        // into index i.
        for (int i = 0; i < hand.size();) {
            Tile tile = (Tile) hand.elementAt(i);
            if (tile.isMarked()) {
                tile.setMarked(false);
                tile.setSelected(false);
                tableCards.addElement(tile);
                hand.removeElementAt(i);
            } else {
                i++;
            }
        }
        lastPlayerIndex = seat;
        int type = HandEvaluator.INSTANCE.classify(tableCards);
        Engine.log("seat " + seat + " plays " + tableCards.size() + " cards, type " + type);
        // As the tests classify them, type 10 is four tiles of one rank and type 11 is the 13-14
        // pair; each play of either type doubles the round's points.
        if (type == 10 || type == 11) {
            doubles *= 2;
        }
        if (type >= 0) {
            table.say(seat, TextStrings.combinationHints[type][Engine.random(TextStrings.combinationHints[type].length)], true);
        }
        // An emptied hand ends the round here; the caller's nextTurn then returns at once, because
        // phase is 4.
        if (hand.size() == 0) {
            endRound(seat);
        }
    }

    public final void pass(int seat, String words, boolean called) {
        Engine.log("seat " + seat + " passes: " + words);
        table.say(seat, words, called);
    }

    // the next seat; the one whose play came round unbeaten leads
    public final void nextTurn() {
        if (phase != 3) {
            return;
        }
        setTurn((turn + 1) % 3);
        // A turn back on the last player means both other seats passed: seat 1 plays, seats 2 and
        // 0 pass, and seat 1 leads on an empty table.
        if (turn == lastPlayerIndex) {
            tableCards.removeAllElements();
        }
    }

    private void endRound(int winner) {
        phase = 4;
        for (int i = 0; i < 3; i++) {
            players[i].active = false;
        }
        // The best bid code sets the base: code 1 (three points) gives 10 x 3 = 30 and code 3
        // gives 10. With code 2 and two doubling plays, the round is worth 10 x 2 x 4 = 80.
        int points = 10 * (4 - table.seatStates[4]) * doubles;
        for (int seat = 0; seat < 3; seat++) {
            // The seats on the winner's side gain the points and the others lose them, so a win by
            // a non-landlord seat gives both non-landlords +points and the landlord -points.
            subtotals[seat] = (seat == landlord) == (winner == landlord) ? points : -points;
        }
        GameConfig config = GameConfig.getInstance();
        int level = config.getLevel();
        // Only the human's subtotal counts toward the saved score, which never drops below 0.
        int score = Math.max(0, config.getScore() + subtotals[0]);
        // Reaching the level's target moves up one level and restarts the score at 0; past the
        // last target there is no level-up.
        if (level < BoardLayout.levelTargets.length && score >= BoardLayout.levelTargets[level]) {
            config.setLevel(level + 1);
            score = 0;
        }
        config.setScore(score);
        Engine.log("round over: seat " + winner + " wins, " + points + " points, level " + config.getLevel() + " score " + score);
    }

    public final void update() {
        for (int i = 0; i < 3; i++) {
            if (players[i].active) {
                players[i].update();
            }
        }
    }

    public final void handleKeys() {
        switch (screen) {
            case 1:
                // After a round, the left soft key deals again and the right soft key leaves the
                // table.
                if (phase == 4) {
                    if (isKeyPressed(32768)) {
                        deal();
                    } else if (isKeyPressed(65536)) {
                        BF_MIDlet.instance.startLoading(2);
                    }
                    return;
                }
                // The right soft key or 3 opens the pause menu at row 0, whoever's turn it is.
                if (isKeyPressed(65536) || isKeyPressed(8)) {
                    menuCursor = 0;
                    screen = 2;
                    return;
                }
                if (turn != 0) {
                    return;
                }
                if (phase == 2) {
                    handleBid();
                } else {
                    handlePlay();
                }
                return;
            case 2:
                if (isKeyPressed(1024) || isKeyPressed(4)) {
                    // Adding 3 mod 4 steps back one row and wraps row 0 to row 3.
                    menuCursor = (menuCursor + 3) % 4;
                } else if (isKeyPressed(2048) || isKeyPressed(256)) {
                    menuCursor = (menuCursor + 1) % 4;
                } else if (isKeyPressed(65536)) {
                    screen = 1;
                } else if (isKeyPressed(16384) || isKeyPressed(32)) {
                    // Row 3 leaves through loading stage 2; rows 0, 1 and 2 go to screens 1, 3 and
                    // 4.
                    if (menuCursor == 3) {
                        BF_MIDlet.instance.startLoading(2);
                    } else {
                        // resume, the music dialog, help
                        screen = menuCursor == 0 ? 1 : menuCursor + 2;
                    }
                }
                return;
            case 3:
                if (isKeyPressed(32768) || isKeyPressed(65536)) {
                    // The left soft key turns the music on and the right soft key turns it off;
                    // followMusic applies the change on the next frame.
                    Settings.soundOn = isKeyPressed(32768);
                    screen = 2;
                }
                return;
            case 4:
                if (isKeyPressed(1024) || isKeyPressed(4)) {
                    Engine.textBox.scroll(0, -1);
                } else if (isKeyPressed(2048) || isKeyPressed(256)) {
                    Engine.textBox.scroll(0, 1);
                } else if (isKeyPressed(65536)) {
                    screen = 2;
                }
                return;
        }
    }

    // the human's bid: 4/6 choose among the allowed bidChoices, 5 bids, 1 or the left soft key does not bid
    private void handleBid() {
        int step = isKeyPressed(4096) || isKeyPressed(16) ? 3 : isKeyPressed(8192) || isKeyPressed(64) ? 1 : 0;
        if (step != 0) {
            // Codes the bid does not allow are skipped: while a bid stands, only 0 or a lower
            // code, which is worth more, is allowed. With code 2 standing, forward steps from 0
            // reach 1, then skip 2 and 3 and return to 0; since 0 is always allowed, the loop
            // ends.
            do {
                bidChoice = (bidChoice + step) % 4;
            } while (bidChoice != 0 && table.seatStates[4] != 0 && bidChoice >= table.seatStates[4]);
            return;
        }
        // Not bidding sets code 0 and falls through to confirm it; any other key except select or
        // 5 does nothing.
        if (isKeyPressed(32768) || isKeyPressed(2)) {
            bidChoice = 0;
        } else if (!isKeyPressed(16384) && !isKeyPressed(32)) {
            return;
        }
        // A bid becomes the seat's code and the new best; refresh then passes the turn on, or
        // starts play on code 1 or after the third speaker.
        if (bidChoice != 0) {
            table.seatStates[4] = bidChoice;
            table.seatStates[0] = bidChoice;
        }
        table.say(0, TextStrings.bidChoices[bidChoice], bidChoice != 0);
        table.refresh();
    }

    // 4/6 move, 2 raises, 8 lowers, 5 plays, 1 or the left soft key passes
    private void handlePlay() {
        Vector hand = players[0].hand;
        if (isKeyPressed(4096) || isKeyPressed(16)) {
            // Adding size - 1 steps left and wraps index 0 to the last tile.
            cursor = (cursor + hand.size() - 1) % hand.size();
        } else if (isKeyPressed(8192) || isKeyPressed(64)) {
            cursor = (cursor + 1) % hand.size();
        } else if (isKeyPressed(1024) || isKeyPressed(4)) {
            ((Tile) hand.elementAt(cursor)).setMarked(true);
        } else if (isKeyPressed(2048) || isKeyPressed(256)) {
            ((Tile) hand.elementAt(cursor)).setMarked(false);
        } else if (isKeyPressed(16384) || isKeyPressed(32)) {
            Vector chosen = new Vector();
            for (int i = 0; i < hand.size(); i++) {
                if (((Tile) hand.elementAt(i)).isMarked()) {
                    chosen.addElement(hand.elementAt(i));
                }
            }
            // A play must be a known combination and, unless the human leads, must beat the last
            // play; otherwise the human is told so and keeps the tiles.
            if (HandEvaluator.INSTANCE.classify(chosen) < 0 || (tableCards.size() > 0 && !AiPlayer.instance.canBeat(chosen, tableCards))) {
                table.say(0, TextStrings.taunts[1][0], false);
                return;
            }
            playSelected(0);
            // Keeps the cursor inside the smaller hand, at 0 when the hand is empty.
            cursor = Math.min(cursor, Math.max(0, hand.size() - 1));
            nextTurn();
        } else if (isKeyPressed(32768) || isKeyPressed(2)) {
            if (tableCards.size() == 0) {
                table.say(0, TextStrings.taunts[2][0], false);
                return;
            }
            pass(0, TextStrings.taunts[0][Engine.random(TextStrings.taunts[0].length)], false);
            nextTurn();
        }
    }

    public final void onHide() {
        screen = 0;
    }

    public final void paint(Graphics g) {
        UiRenderer.drawBackground(g);
        GameConfig config = GameConfig.getInstance();
        int level = config.getLevel();
        // The score line reads score/target, or just the score once the level is past the last
        // target.
        String target = level < BoardLayout.levelTargets.length ? "/" + BoardLayout.levelTargets[level] : "";
        Engine.textBox.drawOutlinedText(g, TextStrings.labels[1] + ":" + config.getScore() + target, width / 2, 2, Graphics.TOP | Graphics.HCENTER, ColorPalette.whiteColor, ColorPalette.blueColor);
        drawRow(g, bottom, width / 2, 20, 32, -1);
        drawSeat(g, 2, 4, Graphics.LEFT);
        drawSeat(g, 1, width - 4, Graphics.RIGHT);
        drawRow(g, tableCards, width / 2, 110, 14, -1);
        Vector hand = players[0].hand;
        // The tile spacing shrinks so the hand fits about 200 pixels: 17 tiles give 200 / 16 = 12
        // and 20 tiles give 10; one tile or none still divides by 1.
        int step = Math.min(16, 200 / Math.max(1, hand.size() - 1));
        drawRow(g, hand, width / 2, height - 72, step, turn == 0 && phase == 3 ? cursor : -1);
        drawWords(g, 0, width / 2, height - 105, Graphics.HCENTER);
        if (phase == 2 && turn == 0) {
            for (int code = 0; code < 4; code++) {
                // Uses the same rule as handleBid: no bid, any code while none stands, or a code
                // lower than the best.
                if (code == 0 || table.seatStates[4] == 0 || code < table.seatStates[4]) {
                    Engine.textBox.drawOutlinedText(g, TextStrings.bidChoices[code], 30 + code * 60, 180, Graphics.TOP | Graphics.HCENTER, ColorPalette.whiteColor, code == bidChoice ? ColorPalette.alertColor : ColorPalette.grayText);
                }
            }
        }
        if (phase == 4) {
            UiRenderer.instance.drawFramedBox(g, ImageCache.images[4], ColorPalette.highlightColor, ColorPalette.gradientColors, width / 2 - 90, 60, 180, 150, 2);
            drawLine(g, TextStrings.labels[2], TextStrings.labels[4], 75);
            for (int seat = 0; seat < 3; seat++) {
                drawLine(g, name(seat), "" + subtotals[seat], 100 + seat * 22);
            }
            drawLine(g, TextStrings.labels[3], "" + config.getScore(), 175);
            UiRenderer.instance.drawButtonPair(g, 0, true);
        }
        // The pause and music screens draw over the table; the help screen repaints the background
        // first to hide it.
        switch (screen) {
            case 2:
                UiRenderer.instance.drawFramedBox(g, ImageCache.images[4], ColorPalette.highlightColor, ColorPalette.gradientColors, width / 2 - 70, 80, 140, 140, 2);
                for (int i = 0; i < 4; i++) {
                    Engine.textBox.drawOutlinedText(g, TextStrings.pauseMenu[i], width / 2, 95 + i * 30, Graphics.TOP | Graphics.HCENTER, ColorPalette.whiteColor, i == menuCursor ? ColorPalette.alertColor : ColorPalette.blueColor);
                }
                UiRenderer.instance.drawBackButton(g, 3);
                return;
            case 3:
                UiRenderer.instance.drawYesNo(g, true);
                return;
            case 4:
                UiRenderer.drawBackground(g);
                UiRenderer.instance.drawFramedBox(g, ImageCache.images[4], ColorPalette.highlightColor, ColorPalette.gradientColors, width / 2 - 100, height / 2 - 115, 200, 220, 2);
                Engine.textBox.drawOutlinedText(g, TextStrings.pauseMenu[2], width / 2, height / 2 - 150, 17, ColorPalette.whiteColor, ColorPalette.blueColor);
                g.setColor(ColorPalette.shadowColor[0], ColorPalette.shadowColor[1], ColorPalette.shadowColor[2]);
                Engine.textBox.draw(g, TextStrings.helpText, offsetX + 38, offsetY + 62, 162, 185, 2, 0);
                UiRenderer.instance.drawBackButton(g, 3);
                return;
        }
    }

    private String name(int seat) {
        // Names wrap through characterLines from the selected entry, so seat s gets entry
        // (selected + s) mod the array's length.
        return TextStrings.characterLines[(GameConfig.getInstance().getSelected() + seat) % TextStrings.characterLines.length][0];
    }

    // a computer seat: its name and tile count, its tiles face down in a column, its words
    private void drawSeat(Graphics g, int seat, int x, int side) {
        Vector hand = players[seat].hand;
        // The landlord's name turns to the alert colour once bidding is over.
        Engine.textBox.drawOutlinedText(g, name(seat) + " " + hand.size(), x, 20, Graphics.TOP | side, ColorPalette.whiteColor, seat == landlord && phase > 2 ? ColorPalette.alertColor : ColorPalette.blueColor);
        int left = side == Graphics.LEFT ? x : x - ImageCache.images[57].getWidth();
        for (int i = 0; i < hand.size(); i++) {
            ((Tile) hand.elementAt(i)).draw(g, left, 40 + i * 6);
        }
        drawWords(g, seat, side == Graphics.LEFT ? x + 40 : x - 40, 70, side);
    }

    private void drawWords(Graphics g, int seat, int x, int y, int side) {
        if (table.words[seat] != null) {
            Engine.textBox.drawOutlinedText(g, table.words[seat], x, y, Graphics.TOP | side, ColorPalette.whiteColor, table.called[seat] ? ColorPalette.alertColor : ColorPalette.blueColor);
        }
    }

    // tiles side by side, centred on x; marked tiles stand higher, the cursor's tile is framed
    private void drawRow(Graphics g, Vector tiles, int x, int y, int step, int cursor) {
        int tileWidth = ImageCache.images[57].getWidth();
        // A row spans step x (n - 1) plus one tile width and is centred on x; for example, 17
        // tiles at step 12 span 192 pixels plus one tile.
        int left = x - (step * (tiles.size() - 1) + tileWidth) / 2;
        for (int i = 0; i < tiles.size(); i++) {
            Tile tile = (Tile) tiles.elementAt(i);
            tile.draw(g, left + i * step, tile.isMarked() ? y - 12 : y);
        }
        if (cursor >= 0) {
            g.setColor(255, 0, 0);
            g.drawRect(left + cursor * step - 1, y - 1, tileWidth + 1, ImageCache.images[57].getHeight() + 1);
        }
    }

    private void drawLine(Graphics g, String left, String right, int y) {
        // Left texts start 70 pixels left of centre and right texts end 70 pixels right of it,
        // which forms the two columns of the results box.
        Engine.textBox.drawOutlinedText(g, left, width / 2 - 70, y, Graphics.TOP | Graphics.LEFT, ColorPalette.whiteColor, ColorPalette.blueColor);
        Engine.textBox.drawOutlinedText(g, right, width / 2 + 70, y, Graphics.TOP | Graphics.RIGHT, ColorPalette.whiteColor, ColorPalette.blueColor);
    }
}
