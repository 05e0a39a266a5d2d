package com.pridatra.call.agora.ui.calling

import com.hb.lib.base.extension.runIfActivityActive
import com.pridatra.call.agora.CallRtcViewModel
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.ui.callgift.dialog.CallGiftRecordDialog

// Loads the gift record of the current conversation and shows it in a dialog.
//
// @receiver CallingBaseUi
// @param model CallRtcViewModel
suspend fun CallingBaseUi.showGiftRecordDialog(model: CallRtcViewModel) {
    // A null record ends here without a dialog; the conversation id may be null when channel info
    // is missing.
    val data = callRepository.requestGiftRecord(
        model.callParams.callChannelInfo?.conversationId_2
    )

   ?:return

     // Nothing is shown when there is no current activity.
     RtcCallingWindowContainer.currentActivity()?.runIfActivityActive {

         CallGiftRecordDialog(this).showGiftRecord(
             data,
             model.callParams.callChannelInfo
                 ?.deduction
                 ?: false
         )
     }
}
