package com.pridatra.game.api.bean

/** A super winner game was called off ([isAutoCloseGame]: closed by the server as nobody joined in time). */
class GameSuperWinnerCancelBean(
    var gameId: Long = 0L,
    var relationUuid: Long? = null,
    var relationType: Int? = null,
    var isAutoCloseGame: Boolean = false,
)
