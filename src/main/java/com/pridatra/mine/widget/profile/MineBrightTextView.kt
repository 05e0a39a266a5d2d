package com.pridatra.mine.widget.profile

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text (nickname, beautiful number) that glows in its own colour while the user's beautiful
 * number has its effect on.
 */
class MineBrightTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    fun setBrightEffect(on: Boolean) {
        if (on) setShadowLayer(textSize / 4, 0f, 0f, currentTextColor) else setShadowLayer(0f, 0f, 0f, 0)
    }
}
