package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A frame that tells [setCallback]'s callback of every touch on it or its children before they
 * get it (the greeting sheet's tab bar: a touch there stops a playing voice greeting).
 */
class TouchCallbackFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var callback: ((MotionEvent?) -> Unit)? = null

    fun setCallback(callback: (MotionEvent?) -> Unit) {
        this.callback = callback
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        callback?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }
}
