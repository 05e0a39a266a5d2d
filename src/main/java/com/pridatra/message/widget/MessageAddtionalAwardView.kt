package com.pridatra.message.widget

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** The chat page's badge of an extra reward earned in the chat (ChatExtraUIHelper): the reward's value. */
class MessageAddtionalAwardView(context: Context) : AppCompatTextView(context) {

    init {
        gravity = Gravity.CENTER
        setTextColor(0xFF5A3A00.toInt())
        setBackgroundColor(0xFFFFD54F.toInt())
    }

    fun showAward(awardValue: String) {
        text = awardValue
        visibility = VISIBLE
    }
}
