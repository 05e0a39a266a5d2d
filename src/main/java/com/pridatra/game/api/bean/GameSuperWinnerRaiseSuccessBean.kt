package com.pridatra.game.api.bean

/** A raise (call) in a super winner game succeeded (chat_party_super_winner_call_success). */
class GameSuperWinnerRaiseSuccessBean(
    var gameId: Long = 0L,
    var relationUuid: Long? = null,
    var relationType: Int? = null,
)
