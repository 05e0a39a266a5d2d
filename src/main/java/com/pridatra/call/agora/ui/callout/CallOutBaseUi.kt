package com.pridatra.call.agora.ui.callout

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.pridatra.call.agora.CallEndReason
import com.pridatra.call.agora.CallRtcViewModel
import com.pridatra.call.agora.ui.CallBaseUi

/** Base of the ringing-out screens (voice and video): the caller may only hang up. */
abstract class CallOutBaseUi<V : ViewBinding>(context: Context) : CallBaseUi<V>() {

    /** Video or voice. */
    abstract fun getCallType(): com.hb.lib.base.bean.CallType


    /** The video stack of this screen (null for the voice screen). */
    open fun getVideoStackLayout(): com.pridatra.call.widget.video.VideoStackLayoutUtil? = null

    /** The caller hangs up before the callee answered: the invitation is cancelled. */
    fun hangUp(vm: CallRtcViewModel) {
        vm.cancelCall(true, true, CallEndReason.CallCancel)
    }
}
