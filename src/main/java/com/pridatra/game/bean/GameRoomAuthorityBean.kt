package com.pridatra.game.bean

import androidx.annotation.Keep
import com.pridatra.game.api.bean.GameDetailBean

/**
 * What entering a game room gives the user: the room ([partyInfo]), the game that runs there and
 * the user's token for the game's partner (both go into the game page's url).
 */
@Keep
data class GameRoomAuthorityBean(
    var partyInfo: GameRoomPartyInfo? = null,
    var gameDetail: GameDetailBean? = null,
    var accessToken: AccessToken? = null
)

/** The game room entered: its party, its session ([serialId]) and its game. */
@Keep
data class GameRoomPartyInfo(
    var gamePartyId: Long? = null,
    var serialId: Long? = null,
    var gameId: Long? = null
)
