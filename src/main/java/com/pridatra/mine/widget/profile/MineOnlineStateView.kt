package com.pridatra.mine.widget.profile

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import hb.drawable.shape.extend.setShapeBackground

/**
 * The user's online dot: green for "state_online", orange for "state_busy". While its animation is
 * on the dot breathes.
 */
class MineOnlineStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    var state: String = "state_online"
        private set

    /** [type] is the state's name; [style] is kept for the layouts that pass one (0 the default). */
    fun setState(type: String, style: Int) {
        state = type
        setShapeBackground(100f, solidColor = if (type == "state_busy") Color.parseColor("#FFA41B") else Color.parseColor("#2FD27A"))
    }

    fun setAnimEnabled(enabled: Boolean) {
        if (enabled) {
            startAnimation(AlphaAnimation(1f, 0.3f).apply {
                duration = 800
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            })
        } else {
            clearAnimation()
        }
    }
}
