// Stand-in for the keyboard/panel switcher library (com.effective.android.panel, not served):
// a panel, tied in its layout to a trigger view id (app:panel_trigger, read by name).
package com.effective.android.panel.view.panel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class PanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IPanelView {

    private val triggerViewId: Int =
        attrs?.getAttributeResourceValue(RES_AUTO, "panel_trigger", View.NO_ID) ?: View.NO_ID

    internal var onSizeChange: ((PanelView, Int, Int, Int, Int) -> Unit)? = null

    override fun getBindingTriggerViewId(): Int = triggerViewId

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        onSizeChange?.invoke(this, oldw, oldh, w, h)
    }

    private companion object {
        const val RES_AUTO = "http://schemas.android.com/apk/res-auto"
    }
}
