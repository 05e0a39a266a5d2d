package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A frame around a party list that reports each touch going down on it (the lists count it as the
 * user's interaction); the touch itself goes on to the list.
 */
class ChatRoomTouchBlockLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var onTouch: (() -> Unit)? = null

    fun setTouchBlock(block: () -> Unit) {
        onTouch = block
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) onTouch?.invoke()
        return super.onInterceptTouchEvent(ev)
    }
}
