package com.pridatra.call.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * The call page's root: every touch on it is told to [setTouchCallback]'s callback once its children had it, so
 * controls the callback shows again on a finger-down do not take that finger.
 */
class CallTouchFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var touchCallback: ((MotionEvent) -> Unit)? = null

    fun setTouchCallback(callback: (MotionEvent) -> Unit) {
        touchCallback = callback
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val handled = super.dispatchTouchEvent(ev)
        touchCallback?.invoke(ev)
        return handled
    }
}
