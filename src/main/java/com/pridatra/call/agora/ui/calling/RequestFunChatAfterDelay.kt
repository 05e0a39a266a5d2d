package com.pridatra.call.agora.ui.calling

import com.pridatra.call.agora.CallRtcViewModel
import kotlinx.coroutines.delay

// Waits three seconds, then requests the fun chat data of the current channel.
//
// @receiver CallingBaseUi
// @param model CallRtcViewModel
suspend fun CallingBaseUi.requestFunChatAfterDelay(model: CallRtcViewModel) {

    delay(3000)

    (model.callParams.callChannelInfo)?.let {
        // Skipped when there is no channel info; a missing callUuid is sent as an empty string.
        model.requestFunChatData(
            it.callType.toString(), it.callUuid ?: ""
        )
    }
}
