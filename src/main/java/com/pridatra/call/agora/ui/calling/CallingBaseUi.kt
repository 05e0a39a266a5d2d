package com.pridatra.call.agora.ui.calling

import android.widget.TextView
import com.pridatra.call.agora.RtcCallingWindowContainer
import kotlinx.coroutines.flow.collectLatest

/**
 * Shows the running time of the current call in [timeView].
 */
suspend fun collectCallTime(timeView: TextView) {
    // Returns at once when there is no call view model; otherwise suspends, showing only the
    // newest timer text.
    RtcCallingWindowContainer.getCallRtcViewModel()?.getTimerTextFlow()?.collectLatest {
        timeView.text = it
    }
}
