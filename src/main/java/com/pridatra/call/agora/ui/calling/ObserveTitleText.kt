/*
 * Copies each timer text emission into the title view as it arrives.
 */
package com.pridatra.call.agora.ui.calling

import com.pridatra.call.agora.CallRtcViewModel
import kotlinx.coroutines.flow.collectLatest

suspend fun CallingBaseUi.observeTitleText(model: CallRtcViewModel) {

    model.timerTextFlow.collectLatest {

        titleText.text = it
    }

}
