package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.hb.lib.base.extension.dp2px

/**
 * The bar above the followed-rooms list asking to turn the app's notifications on (to hear when a
 * followed room opens). Tapping it calls the open listener.
 */
class OpenNotifyTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        minimumHeight = dp2px(40)
        addView(ImageView(context).apply { setImageResource(android.R.drawable.ic_popup_reminder) },
            LayoutParams(dp2px(24), dp2px(24), Gravity.CENTER_VERTICAL or Gravity.START).apply { marginStart = dp2px(16) })
    }

    fun setOnClickOpenListener(listener: () -> Unit) {
        setOnClickListener { listener() }
    }
}
