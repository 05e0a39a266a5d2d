package com.pridatra.message.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import com.hb.lib.widget.DynamicTextView
import hb.kotlin_extension.hide
import hb.kotlin_extension.visible

/**
 * The dark layer over the chat page that shows a smart-word tip; a tap anywhere closes it.
 */
class SmartWordBlackView(context: Context) : FrameLayout(context) {

    private val tipView = DynamicTextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }

    init {
        setBackgroundColor(Color.argb(0x99, 0, 0, 0))
        addView(tipView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setOnClickListener { hide() }
    }

    val tipText: CharSequence get() = tipView.text

    fun showTip(tip: String?) {
        tipView.text = tip.orEmpty()
        visible()
    }
}
