/*
 * Classifies a set of tiles into a numbered combination type from the values getSuit returns,
 * after sorting the vector through the game table. classify tries shapes in a fixed order and
 * returns the first type that matches, or -1. The order runs from single and pair through triples
 * and their chains, triples with singles, triples with pairs and three or more consecutive pairs.
 * It continues with straights, four of a kind, the 14-and-13 pair, and four with two extras.
 * Chains step downward by one and refuse the value 12. INSTANCE is a shared handle that each new
 * construction overwrites.
 */
package com.bf.ai;

import com.bf.midlet.BF_MIDlet;

import java.util.Vector;

public final class HandEvaluator {
    /**
     * Created at class load; the constructor also stores every new instance here, so the most
     * recent construction replaces the shared one.
     */
    public static HandEvaluator INSTANCE = new HandEvaluator();

    public HandEvaluator() {
        INSTANCE = this;
    }

    // Returns the combination type of the sorted hand, or -1 if it matches none
    public final int classify(Vector hand) {
        // Every check below reads hand after this call and expects equal values adjacent and
        // higher values first, e.g. a 14 before a 13 and each chain step as value[k] == value[k+1]
        // + 1.
        BF_MIDlet.game.table.sort(hand);
        int i = -1;
        // no tiles: no combination
        if (hand.size() == 0)
            return i;
        // single
        if (hand.size() == 1) {
            // Type 0; every later block is guarded by i == -1, so this falls through untouched to
            // the final return.
            i = 0;
        }
        // pair
        if (i == -1) {
            // Two equal values make type 1; a 14 with a 13 fails here and is tested near the end
            // as type 11.
            if ((hand.size() == 2) && (((Tile) hand.elementAt(0)).getSuit() == ((Tile) hand.elementAt(1)).getSuit()))
                i = 1;
            else
                i = -1;
        }
        // triple, or consecutive triples
        if (i == -1) {
            // With n = size/3, the triples are read at indexes 3k to 3k+2.
            if (hand.size() % 3 == 0) {
                int j = 1;
                // For several triples, each must hold three equal values other than 12 and sit one
                // above the next group: 9,9,9,8,8,8 passes as type 5, while 9,9,9,7,7,7 fails at
                // k=0.
                if (hand.size() / 3 != 1) {
                    for (int k = 0; k < hand.size() / 3; k++) {
                        if ((((Tile) hand.elementAt(k * 3)).getSuit() == ((Tile) hand.elementAt(k * 3 + 1)).getSuit()) && (((Tile) hand.elementAt(k * 3 + 1)).getSuit() == ((Tile) hand.elementAt(k * 3 + 2)).getSuit()) && (((Tile) hand.elementAt(k * 3)).getSuit() != 12)) {
                            if ((k < hand.size() / 3 - 1) && (((Tile) hand.elementAt(k * 3)).getSuit() != ((Tile) hand.elementAt((k + 1) * 3)).getSuit() + 1)) {
                                j = 0;
                                break;
                            }
                        } else {
                            j = 0;

                            break;
                        }
                    }

                    if (j != 0)
                        i = 5;
                    else
                        i = -1;
                } else {
                    // A single triple needs only equality, with no test for 12, giving type 2.
                    if ((((Tile) hand.elementAt(0)).getSuit() != ((Tile) hand.elementAt(1)).getSuit()) || (((Tile) hand.elementAt(1)).getSuit() != ((Tile) hand.elementAt(2)).getSuit())) {
                        j = 0;
                    }
                    if (j != 0)
                        i = 2;
                    else
                        i = -1;
                }
            } else
                i = -1;
            // A match returns at once, so block order matters: twelve tiles forming four chained
            // triples are also divisible by 4, but come back here as type 5.
            if (i != -1) {
                return i;
            }
        }
        // triple with a single, or consecutive triples with singles
        if (i == -1) {
            // With n = size/4, only the front triples at indexes 3k are checked; the n tiles after
            // index 3n are never inspected.
            if (hand.size() % 4 == 0) {
                int j = 1;
                if (hand.size() / 4 != 1) {
                    for (int k = 0; k < hand.size() / 4; k++) {
                        // Same equality, 12 and chain tests as plain triples: eight tiles
                        // 7,7,7,6,6,6,x,y give type 6 whatever x and y are.
                        if ((((Tile) hand.elementAt(k * 3)).getSuit() == ((Tile) hand.elementAt(k * 3 + 1)).getSuit()) && (((Tile) hand.elementAt(k * 3 + 1)).getSuit() == ((Tile) hand.elementAt(k * 3 + 2)).getSuit()) && (((Tile) hand.elementAt(k * 3)).getSuit() != 12)) {
                            if ((k < hand.size() / 4 - 1) && (((Tile) hand.elementAt(k * 3)).getSuit() != ((Tile) hand.elementAt((k + 1) * 3)).getSuit() + 1)) {
                                j = 0;
                                break;
                            }
                        } else {
                            j = 0;

                            break;
                        }
                    }

                    if (j != 0)
                        i = 6;
                    else
                        i = -1;
                } else {
                    // Four tiles need the first three equal and the fourth different for type 3;
                    // four equal tiles fail here because tiles 2 and 3 match, and reach type 10
                    // later.
                    if ((((Tile) hand.elementAt(0)).getSuit() != ((Tile) hand.elementAt(1)).getSuit()) || (((Tile) hand.elementAt(1)).getSuit() != ((Tile) hand.elementAt(2)).getSuit()) || (((Tile) hand.elementAt(2)).getSuit() == ((Tile) hand.elementAt(3)).getSuit())) {
                        j = 0;
                    }
                    if (j != 0)
                        i = 3;
                    else
                        i = -1;
                }
            } else
                i = -1;
            if (i != -1) {
                return i;
            }
        }
        // triple with a pair, or consecutive triples with pairs
        if (i == -1) {
            // With n = size/5, triples sit at 3k and pairs follow at 3n + 2k and 3n + 2k + 1; for
            // ten tiles that is triples at 0-2 and 3-5, pairs at 6-7 and 8-9.
            if (hand.size() % 5 == 0) {
                int j = 1;
                if (hand.size() / 5 != 1) {
                    for (int k = 0; k < hand.size() / 5; k++) {
                        if ((((Tile) hand.elementAt(k * 3)).getSuit() == ((Tile) hand.elementAt(k * 3 + 1)).getSuit()) && (((Tile) hand.elementAt(k * 3 + 1)).getSuit() == ((Tile) hand.elementAt(k * 3 + 2)).getSuit()) && (((Tile) hand.elementAt((k << 1) + hand.size() / 5 * 3)).getSuit() == ((Tile) hand.elementAt((k << 1) + hand.size() / 5 * 3 + 1)).getSuit()) && (((Tile) hand.elementAt(k * 3)).getSuit() != 12)) {
                            if ((k < hand.size() / 5 - 1) && (((Tile) hand.elementAt(k * 3)).getSuit() != ((Tile) hand.elementAt((k + 1) * 3)).getSuit() + 1)) {
                                j = 0;
                                break;
                            }
                        } else {
                            j = 0;

                            break;
                        }
                    }

                    if (j != 0)
                        i = 7;
                    else
                        i = -1;
                } else {
                    // Five tiles need a triple, then a different value, then a pair, giving type
                    // 4; only tiles 2 and 3 are compared across the boundary.
                    if ((((Tile) hand.elementAt(0)).getSuit() != ((Tile) hand.elementAt(1)).getSuit()) || (((Tile) hand.elementAt(1)).getSuit() != ((Tile) hand.elementAt(2)).getSuit()) || (((Tile) hand.elementAt(2)).getSuit() == ((Tile) hand.elementAt(3)).getSuit()) || (((Tile) hand.elementAt(3)).getSuit() != ((Tile) hand.elementAt(4)).getSuit())) {
                        j = 0;
                    }
                    if (j != 0)
                        i = 4;
                    else
                        i = -1;
                }
            } else
                i = -1;
            if (i != -1) {
                return i;
            }
        }
        // three or more consecutive pairs
        if (i == -1) {
            // Needs at least three pairs, so six or more tiles; six tiles are first tried as two
            // triples above, so 5,5,5,4,4,4 returns 5 before reaching here.
            if ((hand.size() % 2 == 0) && (hand.size() / 2 >= 3)) {
                boolean valid = true;
                for (int k = 0; k < hand.size() / 2; k++) {
                    if (k < hand.size() / 2 - 1) {
                        // Every pair but the last must be one above the next and not 12;
                        // 5,5,4,4,3,3 passes as type 8.
                        if (((((Tile) hand.elementAt(k << 1)).getSuit() != ((Tile) hand.elementAt((k + 1 << 1))).getSuit() + 1) || (((Tile) hand.elementAt(k << 1)).getSuit() == 12))) {
                            valid = false;
                            break;
                        }
                    }

                    if (((Tile) hand.elementAt(k << 1)).getSuit() != ((Tile) hand.elementAt((k << 1) + 1)).getSuit()) {
                        valid = false;
                        break;
                    }
                }

                if (valid)
                    i = 8;
                else
                    i = -1;
            } else
                i = -1;
            if (i != -1) {
                return i;
            }
        }
        // straight of five or more
        if (i == -1) {
            // Five or more tiles, each one above the next: 7,6,5,4,3 gives type 9; the 12 test
            // covers indexes below size-1 only.
            if (hand.size() >= 5) {
                int j = 1;
                for (int k = 0; k < hand.size() - 1; k++) {
                    if ((((Tile) hand.elementAt(k)).getSuit() != ((Tile) hand.elementAt(k + 1)).getSuit() + 1) || (((Tile) hand.elementAt(k)).getSuit() == 12)) {
                        j = 0;
                        break;
                    }
                }

                if (j != 0)
                    i = 9;
                else
                    i = -1;
            } else
                i = -1;
            if (i != -1) {
                return i;
            }
        }
        // four of a kind
        if (i == -1) {
            // Only a size of 4 qualifies, and all four values must be equal.
            if (hand.size() == 4) {
                int j = 1;
                for (int k = 0; k < hand.size() - 1; k++) {
                    if (((Tile) hand.elementAt(k)).getSuit() != ((Tile) hand.elementAt(k + 1)).getSuit()) {
                        j = 0;
                        break;
                    }
                }

                if (j != 0)
                    i = 10;
                else
                    i = -1;
            } else
                i = -1;
            if (i != -1) {
                return i;
            }
        }
        // the two highest tiles together
        if (i == -1) {
            // Relies on the descending sort to put the 14 first and the 13 second.
            if ((hand.size() == 2) && (((Tile) hand.elementAt(0)).getSuit() == 14) && (((Tile) hand.elementAt(1)).getSuit() == 13))
                i = 11;
            else
                i = -1;
            if (i != -1) {
                return i;
            }
        }
        // four of a kind with two singles or two pairs
        if (i == -1) {
            // Six tiles need four equal, then a different value at index 4; the last two are not
            // compared with each other. Eight tiles need four equal, then two pairs, each
            // differing from the group before it. Both give type 12.
            if ((hand.size() == 6) && (((Tile) hand.elementAt(0)).getSuit() == ((Tile) hand.elementAt(1)).getSuit()) && (((Tile) hand.elementAt(1)).getSuit() == ((Tile) hand.elementAt(2)).getSuit()) && (((Tile) hand.elementAt(2)).getSuit() == ((Tile) hand.elementAt(3)).getSuit()) && (((Tile) hand.elementAt(3)).getSuit() != ((Tile) hand.elementAt(4)).getSuit()))
                i = 12;
            else if ((hand.size() == 8) && (((Tile) hand.elementAt(0)).getSuit() == ((Tile) hand.elementAt(1)).getSuit()) && (((Tile) hand.elementAt(1)).getSuit() == ((Tile) hand.elementAt(2)).getSuit()) && (((Tile) hand.elementAt(2)).getSuit() == ((Tile) hand.elementAt(3)).getSuit()) && (((Tile) hand.elementAt(3)).getSuit() != ((Tile) hand.elementAt(4)).getSuit()) && (((Tile) hand.elementAt(4)).getSuit() == ((Tile) hand.elementAt(5)).getSuit()) && (((Tile) hand.elementAt(5)).getSuit() != ((Tile) hand.elementAt(6)).getSuit()) && (((Tile) hand.elementAt(6)).getSuit() == ((Tile) hand.elementAt(7)).getSuit()))
                i = 12;
            else {
                i = -1;
            }
            if (i != -1) {
                return i;
            }
        }
        // Reached with 0 or 1 set by the first two blocks, or -1 when nothing matched.
        return i;
    }
}
