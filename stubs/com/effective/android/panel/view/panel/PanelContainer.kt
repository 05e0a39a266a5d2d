// Stand-in for the keyboard/panel switcher library (com.effective.android.panel, not served):
// the bottom area holding the PanelViews; at most one of them is visible.
package com.effective.android.panel.view.panel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class PanelContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    internal fun panels(): List<PanelView> =
        (0 until childCount).map { getChildAt(it) }.filterIsInstance<PanelView>()

    internal fun findPanel(triggerViewId: Int): PanelView? =
        panels().firstOrNull { it.getBindingTriggerViewId() == triggerViewId }

    /** Shows [panel] alone, or hides the container when it is null. */
    internal fun show(panel: PanelView?) {
        panels().forEach { it.visibility = if (it === panel) View.VISIBLE else View.GONE }
        visibility = if (panel == null) View.GONE else View.VISIBLE
    }
}
