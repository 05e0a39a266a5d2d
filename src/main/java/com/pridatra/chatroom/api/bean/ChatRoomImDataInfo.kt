/*
 * Carries a chat room's on-mic entries and online user count; both nullable.
 */
package com.pridatra.chatroom.api.bean

import androidx.annotation.Keep

@Keep
data class ChatRoomImDataInfo (
    /**
     * 在麦列表
     */
    var onMikeInfoList: MutableList<ChatRoomImData>?,

    /**
     * 在线人数
     */

    var onlineUserNum: Int?,
)
