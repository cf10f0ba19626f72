/*
 * Paces an intro sequence from a background thread: after two seconds it sets phase 1 or 2, waits
 * out a pending choice, then advances the shared step through the script. Other threads end the
 * loops by clearing the owner's flags.
 */
package com.bf.scene;

final class IntroRunner implements Runnable {

    private final IntroScreen owner;

    IntroRunner(IntroScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            if (owner.running) {
                Thread.sleep(2000L);
                IntroScreen.setPhase(1);
                owner.running = false;
                owner.awaitingChoice = true;
            } else {
                Thread.sleep(2000L);
                IntroScreen.setPhase(2);
            }
            // Polls every 200 ms until another thread clears awaitingChoice.
            while (owner.awaitingChoice) {
                Thread.sleep(200L);
            }
            while (owner.ready) {
                if (IntroScreen.isSoundOn() && IntroScreen.introStep == 0) {
                    owner.startMusic();
                }
                // small screens show a slideshow that the painting code ends
                if (IntroScreen.getScreenCode(owner) == 128) {
                    // The first slideshow pass only records the start time; later passes wait one
                    // second per step.
                    if (owner.startTime == 0L) {
                        owner.startTime = System.currentTimeMillis();
                    } else {
                        Thread.sleep(1000L);
                    }
                    IntroScreen.introStep++;
                    continue;
                }
                // Column 6 of the current script row is the step's delay in milliseconds.
                Thread.sleep(owner.script[IntroScreen.introStep][6]);
                IntroScreen.introStep++;
                long elapsed;
                // Pads the step so at least minDelay passes since the last timestamp, e.g. 3000
                // with 1200 elapsed sleeps 1800 more.
                if (owner.startTime != 0L && (elapsed = System.currentTimeMillis() - owner.startTime) < IntroScreen.minDelay) {
                    Thread.sleep(IntroScreen.minDelay - elapsed);
                }
                owner.startTime = System.currentTimeMillis();
                if (IntroScreen.introStep >= owner.script.length) {
                    owner.ready = false;
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Runs even after an interrupt, which the empty catch swallows.
            owner.stopWorker();
            owner.release();
        }
    }
}
