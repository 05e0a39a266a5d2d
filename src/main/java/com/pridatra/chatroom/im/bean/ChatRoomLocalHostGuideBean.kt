/*
 * Holds a nullable host guide text and link, kept from shrinking.
 */
package com.pridatra.chatroom.im.bean

import androidx.annotation.Keep

@Keep
data class ChatRoomLocalHostGuideBean(
    // 指引文案
    var content: String?,
    // 指引跳转链接
    var link: String?
)
