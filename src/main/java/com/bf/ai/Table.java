package com.bf.ai;

import com.bf.midlet.BF_MIDlet;
import com.bf.scene.GameScreen;

import java.util.Vector;

public final class Table {

    // [0..2] each seat's bid code (an index of TextStrings.bidChoices: 0 no bid, 1 three points, 2 two, 3 one),
    // [3] rounds gone by with no bid, [4] the best code so far
    public int[] seatStates = new int[5];

    // what each seat said last, and whether it was a call
    public String[] words = new String[3];
    public boolean[] called = new boolean[3];

    // seats that have spoken in this round of the bid
    private int spoken;

    public final void startBid(int seat) {
        for (int i = 0; i < seatStates.length; i++) {
            seatStates[i] = 0;
        }
        words = new String[3];
        spoken = 0;
        BF_MIDlet.game.setTurn(seat);
    }

    public final void say(int seat, String words, boolean called) {
        this.words[seat] = words;
        this.called[seat] = called;
    }

    // after each bid: the bid ends after three points, or once all three have spoken with a bid standing
    public final void refresh() {
        GameScreen game = BF_MIDlet.game;
        spoken++;
        // Code 1 (three points) is the top bid, so it ends the bid at once. Otherwise the bid ends
        // only when a full round has spoken with some bid standing.
        if (seatStates[4] == 1 || (spoken == 3 && seatStates[4] != 0)) {
            for (int seat = 0; seat < 3; seat++) {
                if (seatStates[seat] == seatStates[4]) {
                    game.startPlay(seat);
                }
            }
            return;
        }
        // All three spoke with no bid standing, so the no-bid round count goes up and the bid goes
        // round again.
        if (spoken == 3) {
            spoken = 0;
            seatStates[3]++;
        }
        game.setTurn((game.turn + 1) % 3);
    }

    // orders a play for HandEvaluator.classify: most-repeated rank first, then rank high to low
    public final void sort(Vector cards) {
        order(cards, true);
    }

    public static void order(Vector cards, boolean byCount) {
        // getSuit is the value counted here, 0..14 (the two single tiles dealt last use 13 and
        // 14), so there are 15 slots.
        int[] count = new int[15];
        for (int i = 0; i < cards.size(); i++) {
            count[((Tile) cards.elementAt(i)).getSuit()]++;
        }
        // Insertion sort. The strict < keeps tiles of equal weight in their current order.
        for (int i = 1; i < cards.size(); i++) {
            Tile tile = (Tile) cards.elementAt(i);
            int j = i;
            while (j > 0 && weight((Tile) cards.elementAt(j - 1), count, byCount) < weight(tile, count, byCount)) {
                cards.setElementAt(cards.elementAt(j - 1), j);
                j--;
            }
            cards.setElementAt(tile, j);
        }
    }

    private static int weight(Tile tile, int[] count, boolean byCount) {
        // The count times 16 outweighs any value up to 14. Three 5s weigh 3*16+5 = 53, which beats
        // a lone 14 at 16+14 = 30.
        return (byCount ? count[tile.getSuit()] * 16 : 0) + tile.getSuit();
    }
}
