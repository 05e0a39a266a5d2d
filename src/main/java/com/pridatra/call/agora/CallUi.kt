package com.pridatra.call.agora

import android.view.View
import android.view.ViewGroup

/**
 * One screen of a call (ringing out, ringing in, matching, talking) as RtcCallingWindowContainer
 * drives it: made into the call layout, attached to the call page when it shows, moved into the
 * floating window when the call is minimised, released when the state changes.
 */
interface CallUi {
    fun createView(viewModel: CallRtcViewModel, parent: ViewGroup)
    fun onAttachToWindow(baseViewModel: CallRtcViewModel)
    fun onDetachFromWindow()
    fun release()
    /** The small view of this screen in the floating window. */
    fun createFloatView(baseViewModel: CallRtcViewModel, container: ViewGroup): View?
    fun showFloatWindow()
    fun detachFloatView()
}
