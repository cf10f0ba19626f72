/*
 * JUnit checks of the rules: classify's type codes and the table's play order, canBeat, the
 * computer seats' choices when leading, beating or passing, and the bid. The tests build tiles
 * from ranks with Phone.tiles, give seats hands with Phone.hold, and call takeTurn, playSelected,
 * nextTurn and the key handling directly. They then assert on tableCards, lastPlayerIndex, turn
 * and hand sizes.
 */
package com.bf.ai;

import static com.bf.midlet.Phone.tiles;
import static org.junit.Assert.*;

import com.bf.config.GameState;
import com.bf.midlet.BF_MIDlet;
import com.bf.midlet.Phone;
import com.bf.scene.GameScreen;
import com.bf.ui.TextStrings;
import com.game.engine.core.Engine;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

import org.junit.Test;

public class RulesTest {

    private static int classify(int... ranks) {
        return HandEvaluator.INSTANCE.classify(tiles(ranks));
    }

    private static boolean beats(int[] mine, int[] table) {
        return AiPlayer.instance.canBeat(tiles(mine), tiles(table));
    }

    /**
     * getSuit is the value that order weighs and these tests treat as the rank.
     */
    private static int rank(Vector tiles, int i) {
        return ((Tile) tiles.elementAt(i)).getSuit();
    }

    @Test
    public void classifyKnowsEachCombinationAfterTheTableSortsIt() throws Exception {
        Phone.fresh();
        // One example for each code from 0 to 12 in order; a mixed pair and the run 8 to 12 give
        // -1.
        assertEquals(0, classify(7));
        assertEquals(1, classify(7, 7));
        assertEquals(2, classify(7, 7, 7));
        assertEquals(3, classify(11, 5, 5, 5));
        assertEquals(4, classify(4, 9, 4, 9, 9));
        assertEquals(5, classify(5, 6, 5, 6, 5, 6));
        assertEquals(6, classify(0, 5, 5, 5, 9, 6, 6, 6));
        assertEquals(7, classify(0, 0, 5, 5, 5, 9, 9, 6, 6, 6));
        assertEquals(8, classify(3, 4, 5, 3, 4, 5));
        assertEquals(9, classify(3, 5, 7, 4, 6));
        assertEquals(10, classify(8, 8, 8, 8));
        assertEquals(11, classify(13, 14));
        assertEquals(12, classify(2, 8, 8, 5, 8, 8));
        assertEquals(-1, classify(3, 5));
        assertEquals(-1, classify(8, 9, 10, 11, 12));
        Vector play = tiles(5, 11, 5, 5, 13, 14);
        // order weighs each tile by count x 16 + rank: the triple of 5s scores 53, ahead of the
        // singles 14, 13 and 11 at 30, 29 and 27.
        BF_MIDlet.game.table.sort(play);
        int[] order = {5, 5, 5, 14, 13, 11};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], rank(play, i));
        }
    }

    @Test
    public void canBeatComparesTypeLengthAndRank() throws Exception {
        Phone.fresh();
        // A higher rank wins within the same type and length; a longer run does not beat a shorter
        // one; four of a rank beats a triple; 13-14 beats four of a rank, but not the reverse.
        assertTrue(beats(new int[] {9}, new int[] {8}));
        assertFalse(beats(new int[] {8}, new int[] {8}));
        assertFalse(beats(new int[] {9, 9}, new int[] {8}));
        assertFalse(beats(new int[] {4, 5, 6, 7, 8, 9}, new int[] {3, 4, 5, 6, 7}));
        assertTrue(beats(new int[] {4, 4, 4, 4}, new int[] {11, 11, 11}));
        assertTrue(beats(new int[] {13, 14}, new int[] {12, 12, 12, 12}));
        assertFalse(beats(new int[] {12, 12, 12, 12}, new int[] {13, 14}));
        assertTrue(beats(new int[] {6, 6, 6, 6}, new int[] {5, 5, 5, 5}));
    }

    @Test
    public void computerSeatsLeadBeatWithTheSmallestOrPass() throws Exception {
        GameScreen game = Phone.playing(1);
        Phone.hold(1, 12, 9, 3);
        // Leading with 12, 9 and 3, seat 1 plays its lowest single, and the turn passes to seat 2.
        AiPlayer.instance.takeTurn(1, game.players[1].slotIndex);
        assertEquals(1, game.tableCards.size());
        assertEquals(3, rank(game.tableCards, 0));
        assertEquals(2, game.turn);

        Phone.hold(2, 11, 10, 6, 4);
        // Seat 2 answers the 3 with its lowest higher single, the 4, and keeps three tiles.
        AiPlayer.instance.takeTurn(2, game.players[2].slotIndex);
        assertEquals(4, rank(game.tableCards, 0));
        assertEquals(3, game.players[2].hand.size());

        game.setTurn(1);
        Phone.hold(1, 2, 1);
        // Holding 2 and 1, seat 1 cannot beat the 4, so it passes with a taunts[0] line and keeps
        // both tiles; seat 2's play has come round unbeaten.
        AiPlayer.instance.takeTurn(1, game.players[1].slotIndex);
        assertEquals(2, game.lastPlayerIndex);
        assertEquals(2, game.players[1].hand.size());
        assertTrue(Arrays.asList(TextStrings.taunts[0]).contains(game.table.words[1]));
        assertEquals(2, game.turn);
    }

    @Test
    public void aFarmerLetsItsPartnersHighPlayStand() throws Exception {
        GameScreen game = Phone.playing(0);
        Phone.hold(1, 10, 4);
        game.setTurn(1);
        ((Tile) game.players[1].hand.elementAt(0)).setMarked(true);
        game.playSelected(1);
        game.nextTurn();
        Phone.hold(2, 12, 3);
        // Seat 2 could beat the 10 with its 12, but passes, leaving seat 1's play on the table.
        AiPlayer.instance.takeTurn(2, game.players[2].slotIndex);
        assertEquals(1, game.lastPlayerIndex);
        assertEquals(2, game.players[2].hand.size());
    }

    @Test
    public void aPlaneWithWingsIsAnsweredWithWingsFromOutsideTheTriples() throws Exception {
        GameScreen game = Phone.playing(0);
        Phone.hold(0, 9, 6, 6, 6, 5, 5, 5, 1);
        for (int i = 0; i < 8; i++) {
            ((Tile) game.players[0].hand.elementAt(i)).setMarked(true);
        }
        game.playSelected(0);
        game.nextTurn();
        Phone.hold(1, 12, 10, 10, 10, 9, 9, 9, 2);
        // Seat 1 answers the 6-6-6-5-5-5 plane with 10-10-10-9-9-9, and its only other tiles, 12
        // and 2, become the wings of a type 6 play.
        AiPlayer.instance.takeTurn(1, game.players[1].slotIndex);
        assertEquals(8, game.tableCards.size());
        assertEquals(6, HandEvaluator.INSTANCE.classify(game.tableCards));
    }

    // these tiles on the table from the human (none: seat 1 leads), then seat 1's turn with this hand: the number of
    // tiles it plays, 0 for a pass
    private static int answer(GameScreen game, int[] table, int... hand) {
        game.tableCards.removeAllElements();
        Vector play = tiles(table);
        for (int i = 0; i < play.size(); i++) {
            game.tableCards.addElement(play.elementAt(i));
        }
        // lastPlayerIndex 0 marks the table as the human's play, so any move by seat 1 shows up as
        // lastPlayerIndex 1.
        game.lastPlayerIndex = 0;
        game.setTurn(1);
        Phone.hold(1, hand);
        AiPlayer.instance.takeTurn(1, game.players[1].slotIndex);
        return game.lastPlayerIndex == 1 ? game.tableCards.size() : 0;
    }

    @Test
    public void aBeatingPlayIsFoundAtTheLastPlacesOfTheHand() throws Exception {
        GameScreen game = Phone.playing(0);
        // Each line gives the table, then seat 1's hand and the number of tiles it must play; for
        // example, four 3s beat a single 12, and 4-4-4-4 with 11 and 10 answers 3-3-3-3 with 5 and
        // 6.
        assertEquals(4, answer(game, new int[] {12}, 3, 3, 3, 3));
        assertEquals(6, answer(game, new int[] {4, 4, 4, 3, 3, 3}, 6, 6, 6, 5, 5, 5));
        assertEquals(8, answer(game, new int[] {4, 4, 4, 3, 3, 3, 8, 9}, 12, 11, 6, 6, 6, 5, 5, 5));
        assertEquals(10, answer(game, new int[] {8, 8, 8, 7, 7, 7, 4, 4, 3, 3}, 10, 10, 10, 9, 9, 9, 6, 6, 5, 5, 3));
        assertEquals(6, answer(game, new int[] {5, 5, 4, 4, 3, 3}, 8, 8, 7, 7, 6, 6));
        assertEquals(5, answer(game, new int[] {7, 6, 5, 4, 3}, 8, 7, 6, 5, 4));
        assertEquals(4, answer(game, new int[] {3, 3, 3, 3}, 5, 5, 5, 5));
        assertEquals(6, answer(game, new int[] {3, 3, 3, 3, 5, 6}, 11, 10, 4, 4, 4, 4));
    }

    @Test
    public void aLeadTakesTheTripleOrPairAtTheTopOfTheHand() throws Exception {
        GameScreen game = Phone.playing(0);
        Field rand = Engine.class.getDeclaredField("rand");
        rand.setAccessible(true);
        // The finally block restores a fresh Random, so later tests get real random choices.
        rand.set(null, new Random() {
            public int nextInt(int n) {
                return 0; // every one of the lead's random tries is taken
            }
        });
        try {
            // When leading, seat 1 plays the pair of 5s from 5, 5, 3 and the triple from 5, 5, 5,
            // 3.
            assertEquals(2, answer(game, new int[0], 5, 5, 3));
            assertEquals(3, answer(game, new int[0], 5, 5, 5, 3));
        } finally {
            rand.set(null, new Random());
        }
    }

    @Test
    public void theBidRunsToALandlordWithTwentyCards() throws Exception {
        GameScreen game = Phone.toTable();
        Table table = game.table;
        table.startBid(0);
        // Three no-bids that start at seat 0 go round once: seatStates[3] counts one round with no
        // bid, and the turn is back on seat 0.
        for (int i = 0; i < 3; i++) {
            table.say(game.turn, TextStrings.bidChoices[0], false);
            table.refresh();
        }
        assertEquals(1, table.seatStates[3]);
        assertEquals(0, game.turn);
        // Flag 2 is key 1, the human's no bid; after a frame, seat 1 holds the best bid.
        Phone.press(2);
        Phone.frame();
        assertTrue(table.seatStates[1] != 0);
        assertEquals(table.seatStates[4], table.seatStates[1]);

        game.deal();
        table.startBid(1);
        table.seatStates[1] = 2;
        table.seatStates[4] = 2;
        table.say(1, TextStrings.bidChoices[2], true);
        table.refresh();
        table.say(2, TextStrings.bidChoices[0], false);
        table.refresh();
        // With code 2 standing, two steps right go from 0 to 1, then skip 2 and 3 back to 0; key 5
        // (flag 32) then confirms no bid, and as the third speaker the human hands seat 1 the
        // bottom cards.
        Phone.press(8192);
        Phone.press(8192);
        Phone.press(32);
        assertEquals(0, table.seatStates[0]);
        assertEquals(3, GameState.phase);
        assertEquals(20, game.players[1].hand.size());
        assertEquals(17, game.players[0].hand.size());

        game.deal();
        table.startBid(0);
        // With no bid standing, one step right reaches code 1, three points, and refresh starts
        // play at once with the human as landlord.
        Phone.press(8192);
        Phone.press(32);
        assertEquals(3, GameState.phase);
        assertEquals(20, game.players[0].hand.size());
        assertEquals(0, game.turn);
    }
}
