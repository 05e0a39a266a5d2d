// Stand-in for the keyboard/panel switcher library (com.effective.android.panel, not served):
// the content part of a PanelSwitchLayout (list and input bar) that shrinks when a panel opens.
package com.effective.android.panel.view.content

import android.view.View
import com.effective.android.panel.interfaces.ContentScrollMeasurer

interface IContentContainer {
    fun getInputActionImpl(): IInputAction?

    fun getResetActionImpl(): IResetAction?

    /** Scrolls each measurer's view by its share of [bottomHeight] times [progress]. */
    fun translateContainer(scrollMeasurers: MutableList<ContentScrollMeasurer>, bottomHeight: Int, progress: Float)

    /** The trigger view of that id inside the content, or null. */
    fun findTriggerView(triggerViewId: Int): View?

    /** Marks the trigger view of the shown panel as selected (View.NO_ID: none). */
    fun s(triggerViewId: Int)

    /** Lays the content out in its box with [offset] pixels of panel below it. */
    fun layoutContainer(
        left: Int, top: Int, right: Int, bottom: Int,
        scrollMeasurers: MutableList<ContentScrollMeasurer>,
        offset: Int, scrollEnabled: Boolean, hasKeyboardShown: Boolean,
    )
}
