// Stand-in for the keyboard/panel switcher library (com.effective.android.panel, not served):
// told before a trigger view or the input's click switches the panel.
package com.effective.android.panel.interfaces.listener

import android.view.View

interface OnViewClickListener {
    fun onClickBefore(view: View?)
}
