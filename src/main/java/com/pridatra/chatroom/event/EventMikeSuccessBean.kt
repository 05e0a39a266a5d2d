/*
 * Pairs content text, defaulting to empty, with an account info bean that has no default, so
 * callers must pass it, even as null.
 */
package com.pridatra.chatroom.event

import com.pridatra.chatroom.api.bean.ChatRoomAccountInfoBean

data class EventMikeSuccessBean(
    var content: String? = "",
    var accountInfo: ChatRoomAccountInfoBean?
)
