package com.pridatra.call.router.service

import android.content.Context
import androidx.annotation.Keep
import com.hb.lib.base.router.service.protocol.CallRelationService
import com.pridatra.call.utils.CallPushReceiverHelper
import com.protocol.annotation.ProtocolImpl

/** The call module's link actions ("m=cl&a=…", CommonStartUtil) and its after-login call check. */
@Keep
@ProtocolImpl("CallRelationService")
class CallRelationServiceImpl : CallRelationService {

    override fun dealRelation(context: Context?, relationType: String?, extras: HashMap<String, String>?) {
        when (relationType) {
            // A tapped call-invite push: its link carries the invite's fields, and the call rings.
            "audioReceiver", "videoReceiver" -> CallPushReceiverHelper.onCallPushMap(context, extras)
        }
    }

    override fun requestHasCall() {
        CallPushReceiverHelper.requestHasCall()
    }
}
