package com.meltetra.pixelcargo.corelib.enums;

/**
 * State of the current round; boxes, conveyor arrows and the clock only move in PLAY.
 */
public enum GameState {
    PLAY, PAUSE, WAIT, WIN, GAMEOVER, TIMEOUT
}
