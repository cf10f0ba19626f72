/*
 * Plays one computer-controlled seat. Each call to update acts only when the seat is not human and
 * GameState.screen is 1. In phase 2 it draws a random bid, limited by the shared value in
 * table.seatStates[4]. It writes the bid to that slot and to the seat's own slot, announces it
 * through table.say and refreshes the table. In phase 3 it hands the turn to AiPlayer.instance
 * once maxDelay has passed since lastActionTime, which this class only reads.
 */
package com.bf.ai;

import com.game.engine.core.Engine;
import com.bf.config.GameState;
import com.bf.midlet.BF_MIDlet;
import com.bf.ui.TextStrings;

import java.util.Vector;

public final class AutoPlayer {

    public boolean active = false;
    public boolean isHuman;
    /**
     * Compared with Engine.time minus lastActionTime; it gates a bid, and the wait is skipped once
     * seatStates[4] is 1.
     */
    private int minDelay;
    /**
     * Gate for phase 3, where the seat plays through AiPlayer once this much time has elapsed.
     */
    private int maxDelay;
    /**
     * Passed unchanged to AiPlayer.takeTurn together with seat.
     */
    public int slotIndex;
    private int seat;
    public long lastActionTime;
    public Vector hand = new Vector();

    public AutoPlayer(boolean enabled, int seat) {
        this.minDelay = 1000;
        this.maxDelay = 1500;
        // enabled means computer-controlled, so true leaves isHuman false and lets update act.
        this.isHuman = !enabled;
        this.seat = seat;
    }

    public final void update() {
        if (!this.isHuman) switch (GameState.screen) {
            case 1:
                switch (GameState.phase) {
                    case 2:
                        // Wait for the delay unless seatStates[4] is already 1
                        if ((BF_MIDlet.game.table.seatStates[4] != 1) && (Engine.time - this.lastActionTime < this.minDelay)) return;
                        // Stays -1 when the shared value is 1, so nothing is announced for that
                        // call.
                        int choice_type = -1;

                        // With seatStates[3] positive and no bid recorded yet, the draw is offset
                        // by one and written to both slots without the zero test used below.
                        if ((BF_MIDlet.game.table.seatStates[3] > 0) && (BF_MIDlet.game.table.seatStates[4] == 0)) {
                            choice_type = Engine.random(3) + 1;
                            BF_MIDlet.game.table.seatStates[4] = choice_type;
                            BF_MIDlet.game.table.seatStates[this.seat] = choice_type;
                        } else {
                            // Otherwise the current shared value picks the draw range; a zero draw
                            // writes nothing but is still announced as bidChoices[0].
                            switch (BF_MIDlet.game.table.seatStates[4]) {
                                case 0:
                                    choice_type = Engine.random(4);
                                    if (choice_type != 0) {
                                        BF_MIDlet.game.table.seatStates[4] = choice_type;
                                        BF_MIDlet.game.table.seatStates[this.seat] = choice_type;
                                    }
                                    break;

                                case 1:
                                    break;

                                case 2:
                                    choice_type = Engine.random(2);

                                    if (choice_type != 0) {
                                        BF_MIDlet.game.table.seatStates[4] = choice_type;
                                        BF_MIDlet.game.table.seatStates[this.seat] = choice_type;
                                    }
                                    break;

                                case 3:
                                    choice_type = Engine.random(3);

                                    if (choice_type != 0) {
                                        BF_MIDlet.game.table.seatStates[4] = choice_type;
                                        BF_MIDlet.game.table.seatStates[this.seat] = choice_type;
                                    }
                            }
                        }

                        // Choice 0 is spoken with false and choices 1 to 3 with true; -1 matches
                        // no case and says nothing.
                        switch (choice_type) {
                            case 0:
                                BF_MIDlet.game.table.say(this.seat, TextStrings.bidChoices[0], false);
                                break;

                            case 1:
                                BF_MIDlet.game.table.say(this.seat, TextStrings.bidChoices[1], true);
                                break;

                            case 2:
                                BF_MIDlet.game.table.say(this.seat, TextStrings.bidChoices[2], true);
                                break;

                            case 3:
                                BF_MIDlet.game.table.say(this.seat, TextStrings.bidChoices[3], true);
                        }

                        // Runs after every bid attempt, even one that recorded or said nothing.
                        BF_MIDlet.game.table.refresh();
                        break;

                    case 3:
                        // Playing has no early bypass and always waits the full maxDelay.
                        if (Engine.time - this.lastActionTime >= this.maxDelay)
                            AiPlayer.instance.takeTurn(this.seat, this.slotIndex);
                }
        }
    }
}
