package com.hb.lib.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/** A ConstraintLayout that tells [setTouchCallback]'s callback of every touch on it first (e.g. to hide a popup). */
class TouchCallbackConstrainLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private var touchCallback: ((MotionEvent) -> Unit)? = null

    fun setTouchCallback(callback: (MotionEvent) -> Unit) {
        touchCallback = callback
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        touchCallback?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }
}
