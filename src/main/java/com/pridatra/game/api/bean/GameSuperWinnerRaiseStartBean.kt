package com.pridatra.game.api.bean

/** A super winner game opened its raise (call) round (chat_party_super_winner_call_start). */
class GameSuperWinnerRaiseStartBean(
    var gameId: Long = 0L,
    var relationUuid: Long? = null,
    var relationType: Int? = null,
)
