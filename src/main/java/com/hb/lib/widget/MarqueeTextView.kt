package com.hb.lib.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A one-line text that scrolls (marquee) without needing focus.
 */
open class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
    }

    override fun isFocused(): Boolean = true

    /** Starts scrolling the text [delayMillis] after the call (once the new text is laid out). */
    fun startMarquee(delayMillis: Long) {
        postDelayed({ isSelected = true }, delayMillis)
    }
}
