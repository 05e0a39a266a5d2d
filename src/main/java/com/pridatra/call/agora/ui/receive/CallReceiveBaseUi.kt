/*
 * Inflates the shared call layout for an incoming call and binds it. createView runs initClick
 * before updateView, so the buttons are wired before the caller's card is filled and accept is
 * shown.
 */
package com.pridatra.call.agora.ui.receive

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.hb.lib.base.kt.setOnDebouncedListener
import com.pridatra.call.agora.CallEndReason
import com.pridatra.call.agora.CallRtcViewModel
import com.pridatra.call.agora.ui.CallBaseUi
import com.pridatra.call.databinding.CallOutViewBinding

/** The incoming-call page: the caller's card, accept and refuse. */
abstract class CallReceiveBaseUi(protected val context: Context) : CallBaseUi<CallOutViewBinding>() {

    /** Video or voice. */
    abstract fun getCallType(): com.hb.lib.base.bean.CallType


    override fun inflateBinding(parent: ViewGroup): CallOutViewBinding =
        CallOutViewBinding.inflate(LayoutInflater.from(context), parent, true)

    override fun initClick(vm: CallRtcViewModel) {
        // Refusing ends the call with the ReceiveRejected reason.
        binding.ivHangUp.setOnDebouncedListener { vm.endCall(true, true, CallEndReason.ReceiveRejected) }
        binding.ivAccept.setOnDebouncedListener { vm.receiveCall(false) }
    }

    override fun updateView(vm: CallRtcViewModel) {
        val info = vm.callParams.callChannelInfo
        // The second argument is always false here, whatever the deduction flag of the info.
        binding.userInfoView.bindChannelInfo(info, false)
        binding.ivAccept.visibility = android.view.View.VISIBLE
    }
}
