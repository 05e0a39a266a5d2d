package com.pridatra.game.api.bean;

/** How a game opens: full screen H5, or a game room to join. */
public enum GameEntrance {
    GAME_FULLSCREEN(1),
    GAME_ROOM(2);

    private final int type;

    GameEntrance(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
