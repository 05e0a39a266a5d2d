/*
 * Describes a chat room level change with level, icons, content, link and type.
 */
package com.pridatra.chatroom.api.bean

import androidx.annotation.Keep

@Keep
data class ChatRoomLevelChangeBean(
    var content: String?,
    var currentLevel: Int?,
    var levelIcon: String?,
    var levelSimpleIcon: String?,
    var link: String?,
    var type: Int?
)
