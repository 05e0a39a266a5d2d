/*
 * Video form of the incoming-call page; only the reported call type differs from the base.
 */
package com.pridatra.call.agora.ui.receive

import android.content.Context
import com.hb.lib.base.bean.CallType

/** The incoming video call page. */
class CallReceiveVideoUi(context: Context) : CallReceiveBaseUi(context) {
    override fun getCallType(): CallType = CallType.VIDEO
}
