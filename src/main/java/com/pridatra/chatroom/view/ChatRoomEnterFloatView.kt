package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import com.pridatra.chatroom.api.bean.EventChatRoomEnterFloat

/** The floating banner of users entering the room, one after the other. */
class ChatRoomEnterFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ChatRoomFloatTextView(context, attrs) {

    fun showEnterFloat(event: EventChatRoomEnterFloat) {
        showLine(event.bean.accountInfo?.avatar, event.bean.incomeContent)
    }
}
