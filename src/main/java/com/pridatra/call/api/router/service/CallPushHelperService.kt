package com.pridatra.call.api.router.service

import com.protocol.annotation.Protocol

/** Call pushes; answered by @ProtocolImpl("CallPushHelperService"). */
@Protocol("CallPushHelperService")
interface CallPushHelperService {
    /** Asks the server whether a call is waiting for this user (after start or log-in). */
    fun requestHasCall()
}
