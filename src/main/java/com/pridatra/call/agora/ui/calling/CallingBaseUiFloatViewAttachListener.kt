package com.pridatra.call.agora.ui.calling

import android.view.View
import com.pridatra.call.databinding.CallMiniWindowLayoutBinding

// Starts the call time job when the float view is attached and cancels it when detached.
class CallingBaseUiFloatViewAttachListener(
    private val isVideoCall: Boolean,
    private val ui: CallingBaseUi,
    private val binding: CallMiniWindowLayoutBinding
) : View.OnAttachStateChangeListener {


    /**
     * Attach and detach pick the same text view from isVideoCall, so each started time job is
     * cancelled on the view it runs on.
     */
    override fun onViewAttachedToWindow(v: View) {
        if (isVideoCall) {
            ui.startTimeJobOf(binding.tvVideoCallTime)
        } else {
            ui.startTimeJobOf(binding.tvAudioTime)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        if (isVideoCall) {
            ui.cancelTimeJobOf(binding.tvVideoCallTime)
        } else {
            ui.cancelTimeJobOf(binding.tvAudioTime)
        }
    }

}
