package com.bf.config;

import com.game.engine.core.screen.Screen;

public abstract class GameState extends Screen {

    // 1 while the card table plays; phase 2 bidding, 3 play, 4 round over
    public static int screen, phase;
}
