/*
 * Parcelable ranking entry for one user: uuid, nickname, avatar, rank position and PK points, each
 * nullable.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatRoomPkMikeRankBean(
    var userUuid: String? ,
    var nickName: String? ,
    var avatar: String?,
    var rank: Int?,
    var pkPoint: Long?,
) : Parcelable
