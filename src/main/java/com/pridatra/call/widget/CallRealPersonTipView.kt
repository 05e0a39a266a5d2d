package com.pridatra.call.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The find-people page's bar asking a female user to pass the real-person check: the tip, a tap
 * on it starts the check ([setActionListener]'s action), the close icon skips it. With auto-show
 * the bar appears as soon as its tip is set.
 */
class CallRealPersonTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val tipView = TextView(context)
    private val closeView = ImageView(context)
    private var autoShow = true
    private var onAction: (() -> Unit)? = null
    private var onSkip: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(tipView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        addView(closeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { onAction?.invoke() }
        closeView.setOnClickListener {
            visibility = View.GONE
            onSkip?.invoke()
        }
    }

    fun setAutoShow(autoShow: Boolean) {
        this.autoShow = autoShow
    }

    fun setActionListener(onAction: () -> Unit, onSkip: () -> Unit) {
        this.onAction = onAction
        this.onSkip = onSkip
    }

    /** A bar with only the action (the charge manager's certification row). */
    fun setActionListener(onAction: () -> Unit) = setActionListener(onAction) {}

    fun setTipContent(content: String?) {
        tipView.text = content
        if (autoShow) visibility = View.VISIBLE
    }

    fun release() {
        onAction = null
        onSkip = null
    }
}
