// Stand-in for the keyboard/panel switcher library (com.effective.android.panel, not served):
// how far a content view scrolls when the bottom (panel or keyboard) opens.
package com.effective.android.panel.interfaces

interface ContentScrollMeasurer {
    /** Distance the view scrolls when the bottom opens by [defaultDistance] pixels. */
    fun getScrollDistance(defaultDistance: Int): Int

    fun getScrollViewId(): Int
}
