// Stand-in for the keyboard/panel switcher library (com.effective.android.panel, not served):
// lets a page veto a trigger view's click.
package com.effective.android.panel.interfaces

interface TriggerViewClickInterceptor {
    fun intercept(id: Int): Boolean
}
