package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The room's holder of the gift panel's content (the gift list dialog's pages): [onDestroy] takes
 * the content down before the dialog is built again.
 */
class ChatRoomGiftPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun onDestroy() {
        removeAllViews()
        visibility = GONE
    }
}
