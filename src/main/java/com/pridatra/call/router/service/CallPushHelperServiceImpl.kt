package com.pridatra.call.router.service

import androidx.annotation.Keep
import com.pridatra.call.utils.CallPushReceiverHelper
import com.protocol.annotation.ProtocolImpl

/** The call module's answers to CallPushHelperService (CallPinsRouter.getPushHelperService()). */
@Keep
@ProtocolImpl("CallPushHelperService")
class CallPushHelperServiceImpl {

    /** Asks the server whether a call is waiting for this user; one that is rings now. */
    fun requestHasCall() {
        CallPushReceiverHelper.requestHasCall()
    }
}
