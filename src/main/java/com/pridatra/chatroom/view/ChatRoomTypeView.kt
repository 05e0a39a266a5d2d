package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds the room's current type (ChatRoomActivity.onRoomTypeChanged): [setInitValueWithType]
 * sets the type the room starts from after a switch; [roomType] reads it.
 */
class ChatRoomTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var roomType: Int = 0
        private set

    fun setInitValueWithType(type: Int) {
        roomType = type
    }
}
