package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The panel under the room's seats where the room's playing panels (business panels of the room
 * type) are put; [reset] takes them all down when the room changes its type.
 */
class ChatRoomBottomPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun reset() {
        removeAllViews()
    }
}
