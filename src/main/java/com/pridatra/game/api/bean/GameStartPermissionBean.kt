package com.pridatra.game.api.bean

/**
 * The answer to starting a game from a room's entrance: [resultType] 1 an ordinary room game, 2 a
 * super winner game to create; [selfGame] the user may start it; [tipsType] and [tips] a tip to
 * show instead (type 1: the room's multi-game tip).
 */
class GameStartPermissionBean(
    var resultType: Int = 0,
    var selfGame: Boolean? = null,
    var gameId: Long = 0L,
    var tipsType: Int = 0,
    var tips: String? = null,
)
