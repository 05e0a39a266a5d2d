/*
 * Voice form of the match page; it differs from its base only in call type.
 */
package com.pridatra.call.agora.ui.match

import android.content.Context
import com.hb.lib.base.bean.CallType


/** The voice match page. */
class CallMatchAudioUi(context: Context) : CallMatchBaseUi(context) {
    override fun getCallType(): CallType = CallType.AUDIO
}
