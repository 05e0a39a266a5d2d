package com.pridatra.chatroom.api.event

import androidx.annotation.Keep

/**
 * Unlike the income event, this one is not Parcelable.
 */
@Keep
data class EventHatStart(
    var ownerName: String?,//自己的昵称
    var ownerUuid: String?,//自己的id
    var partyId: Long,//房间id
    var roundsEndTime: Long,//游戏结束时间
    var roundsStartTime: Long,//游戏流开始时间
    var roundsUuid: Int,//游戏流id
    var startEffectId: String?,//开始游戏特效
    var isAlways: Int?
)
