// Stand-in for the keyboard/panel switcher library (com.effective.android.panel, not served):
// told of each switch: onKeyboard keyboard shown, onNone all hidden, onPanel a panel shown.
package com.effective.android.panel.interfaces.listener

import com.effective.android.panel.view.panel.IPanelView

interface OnPanelChangeListener {
    /** The keyboard is shown. */
    fun onKeyboard()

    /** Neither keyboard nor panel is shown. */
    fun onNone()

    fun onPanel(panel: IPanelView?)

    fun onPanelSizeChange(
        panelView: IPanelView?, portrait: Boolean,
        oldWidth: Int, oldHeight: Int, width: Int, height: Int
    )
}
