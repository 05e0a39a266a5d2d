/*
 * Holds a party's picture-and-text item with time window and jump link.
 */
package com.pridatra.chatroom.api.bean

data class ChatRoomPictureTextBean(
    var partyId: Long?,
    var info: String?,
    var picUrl: String?,
    var startTimeV2: Long?,
    var endTimeV2: Long?,
    var jumpUrl: String?
)
