package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The layer that holds the room's draggable windows (the game play window): a dragged child keeps
 * its offset until [reset] puts every child back where the layout placed it.
 */
class ChatRoomDragLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun reset() {
        for (i in 0 until childCount) {
            getChildAt(i).apply {
                translationX = 0f
                translationY = 0f
            }
        }
    }
}
