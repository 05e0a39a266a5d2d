package com.pridatra.call.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/** The call page's root: every touch on it is told to [setTouchCallback]'s callback first. */
class CallTouchFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var touchCallback: ((MotionEvent) -> Unit)? = null

    fun setTouchCallback(callback: (MotionEvent) -> Unit) {
        touchCallback = callback
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        touchCallback?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }
}
