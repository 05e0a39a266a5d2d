package com.pridatra.game.bean

import androidx.annotation.Keep

/**
 * A game room as its page shows it: its game and party, its name and people online, and the
 * backgrounds shown in turn every [backgroundIntervalTime] seconds.
 */
@Keep
data class GameRoomInfoBean(
    var gameId: Long? = null,
    var gamePartyId: Long? = null,
    var name: String? = null,
    var onlineNum: Int? = null,
    var backgroundUrls: List<String>? = null,
    var backgroundIntervalTime: Int? = null
)

/** A message of a game room's public screen. */
@Keep
data class GameRoomMsgBean(
    var uuid: String? = null,
    var nickname: String? = null,
    var content: String? = null
)
