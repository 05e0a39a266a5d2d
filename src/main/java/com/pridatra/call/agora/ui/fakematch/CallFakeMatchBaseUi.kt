package com.pridatra.call.agora.ui.fakematch

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.kt.setOnDebouncedListener
import com.pridatra.call.agora.CallRtcViewModel
import com.pridatra.call.agora.ui.CallBaseUi
import com.pridatra.call.databinding.CallOutViewBinding

/**
 * The pretend-match page of a paid match call: it looks like matching while the call to the
 * chosen user rings; leaving stops the pretend match.
 */
abstract class CallFakeMatchBaseUi(protected val context: Context) : CallBaseUi<CallOutViewBinding>() {

    /** Video or voice. */
    abstract fun getCallType(): com.hb.lib.base.bean.CallType


    override fun inflateBinding(parent: ViewGroup): CallOutViewBinding =
        CallOutViewBinding.inflate(LayoutInflater.from(context), parent, true)

    override fun initClick(vm: CallRtcViewModel) {
        binding.ivHangUp.setOnDebouncedListener { vm.stopFakeMatching(true) }
        binding.ivMatchHangUp.setOnDebouncedListener { vm.stopFakeMatching(true) }
    }

    override fun bindViewModel(vm: CallRtcViewModel) {
        binding.tvMatching.start(vm.viewModelScope)
    }

    override fun release() {
        super.release()
        binding.tvMatching.stop()
    }
}
