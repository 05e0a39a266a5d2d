package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.effective.android.panel.PanelSwitchHelper

/**
 * A chat page's message list: touching it hides the open panel or keyboard of the page's
 * panel switcher.
 */
class AutoHidePanelRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var panelSwitchHelper: PanelSwitchHelper? = null
    private var touchIntercept = false

    fun setPanelSwitchHelper(helper: PanelSwitchHelper?) {
        panelSwitchHelper = helper
    }

    /** While [intercept] (a voice note being recorded), the list takes no touches: its rows get none. */
    fun setTouchIntercept(intercept: Boolean) {
        touchIntercept = intercept
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean = touchIntercept || super.onInterceptTouchEvent(e)

    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        if (e?.actionMasked == MotionEvent.ACTION_DOWN && panelSwitchHelper?.isResetState() == false) {
            panelSwitchHelper?.resetState()
        }
        return super.dispatchTouchEvent(e)
    }
}
