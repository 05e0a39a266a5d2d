/*
 * A non-null duration option paired with a selection flag that can be changed in place.
 */
package com.pridatra.chatroom.api.bean

data class ChatRoomPkMikeConfDurationBean(
    val duration: Int, //分钟
    var isSelect: Boolean //是否选中
) {
}
