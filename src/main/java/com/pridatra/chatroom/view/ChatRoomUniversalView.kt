package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import com.pridatra.chatroom.api.bean.ChatRoomUniversalBean

/** The room's universal notice bar: shows each notice's text (its highlight content). */
class ChatRoomUniversalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ChatRoomFloatTextView(context, attrs) {

    init {
        showMs = 5000L
    }

    fun setData(bean: ChatRoomUniversalBean) {
        showLine(null, bean.highlightContent)
    }
}
