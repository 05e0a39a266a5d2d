/*
 * Inflates the video ringing-out layout into the call container and wires it to the call view
 * model. CallBaseUi.createView calls inflateBinding, then initClick, then updateView, so the
 * binding exists before either of them uses it.
 */
package com.pridatra.call.agora.ui.callout

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.hb.lib.base.bean.CallType
import com.hb.lib.base.kt.setOnDebouncedListener
import com.pridatra.call.agora.CallRtcViewModel
import com.pridatra.call.databinding.CallOutViewBinding
import com.pridatra.call.widget.video.ICallVideoViewProvider

/**
 * The ringing-out screen of a video call: the callee's card and price over this side's camera
 * preview, and the hang-up button.
 */
class CallVideoOutUi(private val context: Context) : CallOutBaseUi<CallOutViewBinding>(context), ICallVideoViewProvider {

    /**
     * The third argument true adds the inflated view to parent right away.
     */
    override fun inflateBinding(parent: ViewGroup): CallOutViewBinding =
        CallOutViewBinding.inflate(LayoutInflater.from(context), parent, true)

    override fun getCallType(): CallType = CallType.VIDEO

    override fun initClick(vm: CallRtcViewModel) {
        binding.ivHangUp.setOnDebouncedListener { hangUp(vm) }
        binding.ivMatchHangUp.setOnDebouncedListener { hangUp(vm) }
    }

    override fun updateView(vm: CallRtcViewModel) {
        val info = vm.callParams.callChannelInfo
        // With a null channel info this passes null and false, since null == true is false.
        binding.userInfoView.bindChannelInfo(info, info?.deduction == true)
    }

    override fun onAttachToWindow(baseViewModel: CallRtcViewModel) {
        super.onAttachToWindow(baseViewModel)
        // Runs after the base sync; with no activity provider the start call is skipped.
        baseViewModel.activityProvider?.startVideo()
    }
}
