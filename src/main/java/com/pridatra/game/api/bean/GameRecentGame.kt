/*
 * Nullable, mutable record of a recent game, including isSelfH5Game and selfGameUrl.
 */
package com.pridatra.game.api.bean

data class GameRecentGame(
    var gameId: Int?,
    var gameName: String?,
    var gamePic: String?,
    var isSelfH5Game: Boolean?,
    var selfGameUrl: String?
)
