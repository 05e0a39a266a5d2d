package com.pridatra.chatroom.api.bean

import androidx.annotation.Keep

/**
 * The kill panel of a dragon challenge (ChatRoomDragonKillPanelInfo.killPanelData): the dragon,
 * the tribe's total points, its five best shooters and when the challenge ends (server time, ms).
 */
@Keep
data class ChatRoomDragonKillPanelData(
    var dragonBaseInfo: ChatRoomDragonBaseInfo? = null,
    var totalKillPoint: Long = 0L,
    var top5KillRankList: List<DragonKillRank>? = null,
    var endTime: Long = 0L
)

/** The dragon of a challenge: its config, name and points done ([currentPoint]) of [targetPoint]. */
@Keep
data class ChatRoomDragonBaseInfo(
    var challengeConfUuid: String? = null,
    var dragonName: String? = null,
    var currentPoint: Long? = null,
    var targetPoint: Long? = null
)

/**
 * The user's arrows in a challenge: how many are left, the points one arrow scores, the token
 * ([challengeTag]) the next shot sends, and the multipliers (arrows per shot) offered.
 */
@Keep
data class ChatRoomDragonShootInfo(
    var arrowsCount: Int = 0,
    var shootPoints: Int = 1,
    var challengeTag: String = "",
    var multiShootOptions: List<Int> = emptyList()
)

/**
 * The answer to a shot: whether it killed, how many arrows hit ([times]) at [basePoints] each,
 * the tribe's new total, the dragon's points done of its target, and the user's arrows after it.
 */
@Keep
data class ChatRoomDragonShootResult(
    var isKill: Boolean = false,
    var times: Int = 0,
    var basePoints: Int = 0,
    var totalKillPoint: Long = 0L,
    var currentPoint: Long? = null,
    var targetPoint: Long? = null,
    var shootInfo: ChatRoomDragonShootInfo? = null
)

/** Whether the user is still to be shown the dragon panel's guide. */
@Keep
data class ChatRoomDragonGuideInfo(var showGuide: Boolean = false)
