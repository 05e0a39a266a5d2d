// Stand-in for the keyboard/panel switcher library (com.effective.android.panel, not served):
// a tap on the content outside the input hides the panel and the keyboard.
package com.effective.android.panel.view.content

import android.view.MotionEvent

interface IResetAction {
    /** Sees every touch the content dispatches ([consumed]: a child took it); true to take it. */
    fun hookDispatchTouchEvent(ev: MotionEvent?, consumed: Boolean): Boolean

    /** Touches no child took; true claims the gesture so that its end reaches hookDispatchTouchEvent. */
    fun hookOnTouchEvent(ev: MotionEvent?): Boolean

    /** [action] resets the switcher and says whether anything was shown. */
    fun setOnReset(action: (() -> Boolean)?)
}
