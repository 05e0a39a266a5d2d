package com.pridatra.game.api.bean

import androidx.annotation.Keep

/** The multiplayer game running in a room or chat: the game, its round, currency, pictures, engine code, entrance and name. */
@Keep
data class GameActiveGameBean(
    var gameId: Long? = null,
    var recordUuid: String? = null,
    var gamaCurrencyType: Int? = null,
    var gamePicture: String? = null,
    var gameCode: Long? = null,
    var entrance: Int? = null,
    var gameLoadingPicture: String? = null,
    var gameName: String? = null
)
