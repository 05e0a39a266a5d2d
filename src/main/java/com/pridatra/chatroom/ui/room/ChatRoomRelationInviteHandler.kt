/*
 * Enqueues each relation invite on the business fragment in list order; a null or empty list does
 * nothing.
 */
package com.pridatra.chatroom.ui.room

import com.pridatra.chatroom.api.bean.ChatRoomRelationInviteBean

internal class ChatRoomRelationInviteHandler(private val activity: ChatRoomActivity) {
    operator fun invoke(event: MutableList<ChatRoomRelationInviteBean>?) {
        if (event.isNullOrEmpty()) return
        event.forEach {
            activity.businessFragment.enqueueRelationInvite(it)
        }
    }
}
