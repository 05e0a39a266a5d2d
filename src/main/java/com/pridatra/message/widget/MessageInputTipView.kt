package com.pridatra.message.widget

import android.content.Context
import android.widget.FrameLayout
import com.hb.lib.base.extension.dp2px

/**
 * The chat page's tip over its input (ChatExtraUIHelper): shown compact, or once fading in at full
 * size before it settles to compact.
 */
class MessageInputTipView(context: Context) : FrameLayout(context) {

    private var compact = true

    private val settle = Runnable { showCompact() }

    init {
        minimumHeight = 32.dp2px()
        setBackgroundColor(0xFFFFF3E0.toInt())
    }

    fun isCompact(): Boolean = compact

    fun showCompact() {
        compact = true
        alpha = 1f
    }

    fun showWithAnim() {
        compact = false
        alpha = 0f
        animate().alpha(1f).setDuration(300L).start()
        postDelayed(settle, 3000L)
    }

    /** The pending settle and animation stop (the tip is going away). */
    fun cancelCallbacks() {
        removeCallbacks(settle)
        animate().cancel()
    }
}
