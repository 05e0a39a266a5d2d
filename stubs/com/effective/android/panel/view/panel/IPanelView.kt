// Stand-in for the keyboard/panel switcher library (com.effective.android.panel, not served):
// a panel, shown when its trigger view is clicked.
package com.effective.android.panel.view.panel

interface IPanelView {
    /** Id of the view (in the content) whose click shows this panel. */
    fun getBindingTriggerViewId(): Int
}
