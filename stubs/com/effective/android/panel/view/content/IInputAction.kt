// Stand-in for the keyboard/panel switcher library (com.effective.android.panel, not served):
// the content's input: its edit text and the view that holds the focus while the keyboard is away.
package com.effective.android.panel.view.content

import android.view.View
import android.widget.EditText

interface IInputAction {
    /** The 1×1 view that takes the focus while the keyboard is hidden, for the container to add. */
    fun getFullScreenPixelInputView(): View?

    fun getEditText(): EditText

    /** Run when the user taps the edit text. */
    fun setOnInputTap(action: (() -> Unit)?)
}
