package com.pridatra.chatroom.helper

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.pridatra.api.bean.GiftBean

/**
 * The combo counter of the gifts one sends in a row: [showCombo] shows "x<count>" over
 * [container] and (re)starts the combo's time ([COMBO_MS]); when a combo runs out without the next
 * gift, the counter hides and the step's end listener runs.
 */
class ChatRoomComboGiftHelper(private val container: ViewGroup) {

    private var count = 0
    private var onEnd: (() -> Unit)? = null
    private val tvCombo = TextView(container.context).apply {
        setTextColor(Color.WHITE)
        textSize = 24f
        gravity = Gravity.CENTER
        visibility = ViewGroup.GONE
    }
    private val end = Runnable { finish() }

    init {
        container.addView(tvCombo, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun showCombo(giftBean: GiftBean, onEnd: () -> Unit) {
        count += giftBean.num.coerceAtLeast(1)
        this.onEnd = onEnd
        tvCombo.text = "x$count"
        tvCombo.visibility = ViewGroup.VISIBLE
        tvCombo.removeCallbacks(end)
        tvCombo.postDelayed(end, COMBO_MS)
    }

    fun isShowing(): Boolean = tvCombo.visibility == ViewGroup.VISIBLE

    private fun finish() {
        count = 0
        tvCombo.visibility = ViewGroup.GONE
        onEnd?.invoke()
        onEnd = null
    }

    /** Drops the combo showing without running its end listener. */
    fun reset() {
        tvCombo.removeCallbacks(end)
        count = 0
        onEnd = null
        tvCombo.visibility = ViewGroup.GONE
    }

    companion object {
        const val COMBO_MS = 3000L
    }
}
