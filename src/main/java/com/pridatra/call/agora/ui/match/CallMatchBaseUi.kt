package com.pridatra.call.agora.ui.match

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.hb.lib.base.kt.setOnDebouncedListener
import com.pridatra.call.agora.CallEndReason
import com.pridatra.call.agora.CallRtcViewModel
import com.pridatra.call.agora.ui.CallBaseUi
import com.pridatra.call.databinding.CallOutViewBinding
import androidx.lifecycle.viewModelScope

/**
 * The super-mode match page (waiting to be matched): the matching animation and a button to
 * leave. The time matched so far carries over when the page switches between voice and video.
 */
abstract class CallMatchBaseUi(protected val context: Context) : CallBaseUi<CallOutViewBinding>() {

    /** Video or voice. */
    abstract fun getCallType(): com.hb.lib.base.bean.CallType


    /** When matching started (ms). */
    private var matchStart = System.currentTimeMillis()

    fun getMatchState(): Long = matchStart

    fun restoreMatchState(start: Long) {
        matchStart = start
    }

    override fun inflateBinding(parent: ViewGroup): CallOutViewBinding =
        CallOutViewBinding.inflate(LayoutInflater.from(context), parent, true)

    override fun initClick(vm: CallRtcViewModel) {
        binding.ivHangUp.setOnDebouncedListener { vm.endCall(false, false, CallEndReason.SmLeave) }
        binding.ivMatchHangUp.setOnDebouncedListener { vm.endCall(false, false, CallEndReason.SmLeave) }
    }

    override fun bindViewModel(vm: CallRtcViewModel) {
        binding.tvMatching.start(vm.viewModelScope)
    }

    override fun release() {
        super.release()
        binding.tvMatching.stop()
    }
}
