package com.pridatra.message.widget.alert

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The scrolling text of a chat alert bar (MessageAlertView): one line that runs as a marquee when
 * it is longer than the bar; several texts follow one another.
 */
class MessageIncomeMarqueeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        isSelected = true
    }

    /** Shows [texts], one after another on the line. */
    fun setMarqueeTextData(texts: MutableList<String>) {
        text = texts.joinToString("    ")
    }
}
