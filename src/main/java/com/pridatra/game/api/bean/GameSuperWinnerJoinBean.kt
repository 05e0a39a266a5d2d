package com.pridatra.game.api.bean

/** A player joined a super winner game (chat_party_super_winner_join_success). */
class GameSuperWinnerJoinBean(
    var gameId: Long = 0L,
    var relationUuid: Long? = null,
    var relationType: Int? = null,
)
