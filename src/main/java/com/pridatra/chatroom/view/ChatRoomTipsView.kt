package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The room's tip bar (ChatRoomActivity.onShowTips): [showTips] shows it; a tap on it runs the close
 * listener, which the room uses to hide it again.
 */
class ChatRoomTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        visibility = GONE
    }

    fun showTips() {
        visibility = VISIBLE
    }

    fun setCloseListener(listener: () -> Unit) {
        setOnClickListener { listener() }
    }
}
