/*
 * Holds two nullable Int mic level settings: bossMicLevel and onlyMemberMicLevel.
 */
package com.pridatra.chatroom.api.bean

data class ChatRoomLevelConfigBean(
    var bossMicLevel: Int?,
    var onlyMemberMicLevel: Int?
)
