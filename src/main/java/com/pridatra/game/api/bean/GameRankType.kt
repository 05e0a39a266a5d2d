package com.pridatra.game.api.bean

/** The game rank lists the rank page opens on; the page takes the ordinal as its type. */
enum class GameRankType {
    /** Ranked by coins spent on games. */
    GAME_CONSUME,
}
