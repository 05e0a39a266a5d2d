package com.pridatra.call.api.widget.float_

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The call's floating window: [show] lays the container over the current page at the right
 * edge ([marginTop] from the top); the user drags it up and down, a tap gives it back
 * ([onClick]: the call page opens again). [dismiss] takes it off.
 */
object FloatWindowManager {

    @SuppressLint("ClickableViewAccessibility")
    fun show(
        activity: Activity,
        container: ViewGroup,
        left: Boolean,
        marginTop: Int,
        marginSide: Int,
        onPositionChanged: (left: Int, top: Int) -> Unit = { _, _ -> },
        onClick: () -> Unit,
    ) {
        dismiss(container)
        val decor = activity.window?.decorView as? ViewGroup ?: return
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or if (left) Gravity.START else Gravity.END
        ).apply {
            topMargin = marginTop
            marginStart = marginSide
            marginEnd = marginSide
        }
        var downY = 0f
        var startTop = marginTop
        var moved = false
        container.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downY = event.rawY
                    startTop = (v.layoutParams as FrameLayout.LayoutParams).topMargin
                    moved = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dy = (event.rawY - downY).toInt()
                    if (Math.abs(dy) > 10) moved = true
                    if (moved) {
                        val p = v.layoutParams as FrameLayout.LayoutParams
                        p.topMargin = (startTop + dy).coerceAtLeast(0)
                        v.layoutParams = p
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val p = v.layoutParams as FrameLayout.LayoutParams
                    if (moved) onPositionChanged(v.left, p.topMargin) else onClick()
                }
            }
            true
        }
        decor.addView(container, lp)
    }

    fun dismiss(view: View?) {
        view ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
