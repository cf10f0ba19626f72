/*
 * Plays the human's turns at a card table set up by Phone.playing, with hands replaced through
 * Phone.hold. After each step the tests check the taunt in table.words[0], whose turn it is and
 * the tiles on the table. They also follow how the round's result moves the score and level in
 * GameConfig.
 */
package com.bf.scene;

import static org.junit.Assert.*;

import com.bf.ai.Tile;
import com.bf.config.GameState;
import com.bf.config.MenuState;
import com.bf.midlet.Phone;
import com.bf.ui.TextStrings;
import com.game.config.GameConfig;
import com.game.engine.core.screen.Screen;

import org.junit.Test;

// the human's turn at the table, and the round's end
public class TableTest {

    // marks the human's tiles at these places in the hand and plays them
    private static void play(GameScreen game, int... places) {
        // Places index the hand after Phone.hold has sorted it, not the order the ranks were given
        // in.
        for (int i = 0; i < places.length; i++) {
            ((Tile) game.players[0].hand.elementAt(places[i])).setMarked(true);
        }
        Phone.press(32);
    }

    @Test
    public void theHumansPlayMustBeACombinationThatBeatsTheTable() throws Exception {
        GameScreen game = Phone.playing(0);
        Phone.hold(0, 9, 9, 5, 3);
        // A leader may not pass: flag 2 only shows taunts[2][0], and the turn stays with seat 0.
        Phone.press(2);
        assertEquals(TextStrings.taunts[2][0], game.table.words[0]);
        assertEquals(0, game.turn);

        // These keys leave tiles marked that do not form a combination, so flag 32 shows
        // taunts[1][0] and all 4 tiles stay in hand.
        Phone.press(4);
        Phone.press(64);
        Phone.press(64);
        Phone.press(4);
        Phone.press(32);
        assertEquals(TextStrings.taunts[1][0], game.table.words[0]);
        assertEquals(4, game.players[0].hand.size());
        Phone.press(2048);
        Phone.press(16);
        Phone.press(4);
        Phone.press(32);
        // Two tiles are played, and the turn goes to seat 1.
        assertEquals(2, game.tableCards.size());
        assertEquals(1, game.turn);

        game.pass(1, TextStrings.taunts[0][0], false);
        game.nextTurn();
        Phone.hold(2, 10, 10, 3);
        ((Tile) game.players[2].hand.elementAt(0)).setMarked(true);
        ((Tile) game.players[2].hand.elementAt(1)).setMarked(true);
        game.playSelected(2);
        game.nextTurn();
        // Seat 2's pair of 10s is on the table, so a single tile cannot beat it and is refused
        // with taunts[1][0].
        play(game, 1);
        assertEquals(TextStrings.taunts[1][0], game.table.words[0]);
        Phone.press(2);
        assertEquals(1, game.turn);
        game.pass(1, TextStrings.taunts[0][0], false);
        game.nextTurn();
        assertEquals(2, game.turn);
        // Once the other two seats pass after seat 2's play, seat 2 leads again with an empty
        // table.
        assertEquals(0, game.tableCards.size());
    }

    @Test
    public void theRoundsPointsMoveTheLevelScore() throws Exception {
        GameScreen game = Phone.playing(0);
        GameConfig config = GameConfig.getInstance();
        Phone.hold(0, 7);
        play(game, 0);
        // Playing the last tile ends the round at phase 4, and a plain win gives 30 points.
        assertEquals(4, GameState.phase);
        assertEquals(30, config.getScore());

        Phone.press(32768);
        game.table.seatStates[4] = 1;
        game.startPlay(0);
        Phone.hold(0, 8, 8, 8, 8);
        play(game, 0, 1, 2, 3);
        // Four 8s as the last play add 60, twice the plain 30, making 30 + 60 = 90.
        assertEquals(90, config.getScore());

        Phone.press(32768);
        game.table.seatStates[4] = 1;
        game.startPlay(0);
        config.setScore(150);
        Phone.hold(0, 6);
        play(game, 0);
        // From 150, the win moves the level from 0 to 1 and sets the score back to 0.
        assertEquals(1, config.getLevel());
        assertEquals(0, config.getScore());

        Phone.press(32768);
        game.table.seatStates[4] = 3;
        game.table.seatStates[1] = 3;
        game.startPlay(1);
        config.setScore(5);
        Phone.hold(1, 4);
        ((Tile) game.players[1].hand.elementAt(0)).setMarked(true);
        game.playSelected(1);
        // With seat 1 leading and winning, the human's score of 5 ends at 0 and not below.
        assertEquals(0, config.getScore());

        // Flag 65536 on the result goes through the loader to the main menu.
        Phone.press(65536);
        Phone.finishLoading();
        assertTrue(Screen.current instanceof MainScreen);
        assertEquals(-1, MenuState.stage);
    }
}
