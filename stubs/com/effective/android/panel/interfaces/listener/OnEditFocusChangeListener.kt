// Stand-in for the keyboard/panel switcher library (com.effective.android.panel, not served):
// told when the input's focus changes.
package com.effective.android.panel.interfaces.listener

import android.view.View

interface OnEditFocusChangeListener {
    fun onFocusChange(v: View?, hasFocus: Boolean)
}
