package com.pridatra.call.api.widget.float_

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.hb.lib.base.utils.FloatPermissionManager

/**
 * The call's floating window: [show] lays the container over the app at the right edge
 * ([marginTop] from the top): with the float permission as a window of its own that outlives the
 * call page, else over the current page. The user drags it up and down, a tap gives it back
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
        val overlay = FloatPermissionManager.hasPermission(activity)
        val wm = activity.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val wlp = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or if (left) Gravity.START else Gravity.END
            x = marginSide
            y = marginTop
        }
        val decor = activity.window?.decorView as? ViewGroup
        if (!overlay && decor == null) return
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
        container.setOnClickListener { onClick() }
        container.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downY = event.rawY
                    startTop = if (overlay) wlp.y else (v.layoutParams as FrameLayout.LayoutParams).topMargin
                    moved = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dy = (event.rawY - downY).toInt()
                    if (Math.abs(dy) > 10) moved = true
                    if (moved && overlay) {
                        wlp.y = (startTop + dy).coerceAtLeast(0)
                        wm.updateViewLayout(v, wlp)
                    } else if (moved) {
                        val p = v.layoutParams as FrameLayout.LayoutParams
                        p.topMargin = (startTop + dy).coerceAtLeast(0)
                        v.layoutParams = p
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val top = if (overlay) wlp.y else (v.layoutParams as FrameLayout.LayoutParams).topMargin
                    if (moved) onPositionChanged(v.left, top) else v.performClick()
                }
            }
            true
        }
        if (overlay) {
            wm.addView(container, wlp)
            windowManager = wm
        } else {
            decor!!.addView(container, lp)
        }
    }

    /** The window manager that holds the floating window while it is a window of its own. */
    private var windowManager: WindowManager? = null

    fun dismiss(view: View?) {
        view ?: return
        val wm = windowManager
        if (wm != null && view.parent != null && view.parent !is ViewGroup) {
            wm.removeViewImmediate(view)
            windowManager = null
        }
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
