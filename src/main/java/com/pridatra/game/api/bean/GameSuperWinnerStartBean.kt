package com.pridatra.game.api.bean

/** A super winner game that started (chat_party_super_winner_start): the game and the room it runs in. */
class GameSuperWinnerStartBean(
    var gameId: Long = 0L,
    var relationUuid: Long? = null,
    var relationType: Int? = null,
)
