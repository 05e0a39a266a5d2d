// Stand-in for the keyboard/panel switcher library (com.effective.android.panel, not served):
// the vertical layout of a content container (IContentContainer) above a PanelContainer.
package com.effective.android.panel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.effective.android.panel.PanelSwitchHelper
import com.effective.android.panel.view.content.IContentContainer
import com.effective.android.panel.view.panel.PanelContainer

class PanelSwitchLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    internal var helper: PanelSwitchHelper? = null

    init {
        orientation = VERTICAL
    }

    internal val contentContainer: IContentContainer?
        get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is IContentContainer } as IContentContainer?

    internal val panelContainer: PanelContainer?
        get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is PanelContainer } as PanelContainer?

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val helper = helper ?: return
        val content = contentContainer as? View ?: return
        val panel = panelContainer
        // Only a visible panel's height counts, so with the keyboard up the measured views don't
        // scroll, unlike the library, which also scrolls them for the keyboard.
        val offset = if (panel != null && panel.visibility == View.VISIBLE) panel.height else 0
        contentContainer?.layoutContainer(
            content.left, content.top, content.right, content.bottom,
            helper.scrollMeasurers, offset, helper.scrollOutside, helper.isKeyboardState()
        )
    }
}
