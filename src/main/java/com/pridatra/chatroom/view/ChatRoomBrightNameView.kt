package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/**
 * A user's nickname in the room's lists; users with an active beautiful (bright) id get it in the
 * highlight colour.
 */
class ChatRoomBrightNameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private val normalColors = textColors

    fun setBright(bright: Boolean) {
        if (bright) setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.color_highlight))
        else setTextColor(normalColors)
    }
}
