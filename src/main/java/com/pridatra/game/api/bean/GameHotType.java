package com.pridatra.game.api.bean;

/** The item kinds of the game hall grid; the ordinal is the view type. */
public enum GameHotType {
    GAME_HOT_HOT,
    GAME_HOT_COMMEND,
    GAME_HOT_BANNER
}
