package com.pridatra.chatroom.view.dragon

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** One multiplier (arrows per shot) beside the dragon panel's shoot button, shown as "x5". */
class ChatRoomDragonMultiShootView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.parseColor("#B3592C0C"))
    }

    fun setData(multiplier: Int) {
        text = "x$multiplier"
    }
}
