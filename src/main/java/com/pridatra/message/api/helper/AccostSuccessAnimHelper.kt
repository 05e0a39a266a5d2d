/*
 * Start adds a 96 dp icon to the activity's content frame, grows it from 0.3 to full scale, fades
 * it out and removes it in the last end action, so the page is left as it was. Show, play and the
 * three companion factories all lead to the same start.
 */
package com.pridatra.message.api.helper

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import hb.utils.SizeUtils

/**
 * The "greeting sent" animation: the greeted icon pops up in the middle of the page and fades
 * away, then leaves the page.
 */
class AccostSuccessAnimHelper private constructor(private val activity: Activity) {

    fun start() {
        if (activity.isFinishing || activity.isDestroyed) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val size = SizeUtils.dp2px(96f)
        val icon = ImageView(activity).apply {
            setImageResource(com.hb.base.R.drawable.d4)
            scaleX = 0.3f
            scaleY = 0.3f
        }
        content.addView(icon, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        // The fade is started from the scale's end action, so the icon leaves about 1.1 s after
        // start: 300 ms to grow, a 500 ms delay, then a 300 ms fade.
        icon.animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction {
            icon.animate().alpha(0f).setStartDelay(500).setDuration(300).withEndAction {
                content.removeView(icon)
            }.start()
        }.start()
    }

    fun show() = start()

    fun play() = start()

    companion object {
        @JvmStatic
        fun create(activity: Activity) = AccostSuccessAnimHelper(activity)

        @JvmStatic
        fun with(activity: Activity) = AccostSuccessAnimHelper(activity)

        @JvmStatic
        fun from(activity: Activity) = AccostSuccessAnimHelper(activity)
    }
}
