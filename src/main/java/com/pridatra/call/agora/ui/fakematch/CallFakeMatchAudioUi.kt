/*
 * Voice form of the pretend-match page; only the call type differs from its base.
 */
package com.pridatra.call.agora.ui.fakematch

import android.content.Context
import com.hb.lib.base.bean.CallType


/** The voice pretend-match page. */
class CallFakeMatchAudioUi(context: Context) : CallFakeMatchBaseUi(context) {
    override fun getCallType(): CallType = CallType.AUDIO
}
