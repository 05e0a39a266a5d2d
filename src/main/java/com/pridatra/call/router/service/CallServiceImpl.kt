package com.pridatra.call.router.service

import androidx.annotation.Keep
import com.pridatra.call.api.utils.MainPageDialogQueue
import com.protocol.annotation.ProtocolImpl

/**
 * The call module's answers to CallService (CallPinsRouter.getCallService()). ProtocolFactory
 * forwards each CallService call to the method of the same name here.
 */
@Keep
@ProtocolImpl("CallService")
class CallServiceImpl {

    /** Shows the next dialog of the main page's queue unless one is showing. */
    fun showDialogFromQueue() {
        val queue = MainPageDialogQueue.popLayerManager
        if (!queue.isShowing) {
            queue.onCurrentFinished()
        }
    }
}
