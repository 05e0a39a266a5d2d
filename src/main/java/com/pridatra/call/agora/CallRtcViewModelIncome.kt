/*
 * Fetches the end-of-call talk data for a channel from the repository.
 */
package com.pridatra.call.agora

import com.hb.lib.base.bean.CallEndTalkBean

internal suspend fun CallRtcViewModel.requestIncome(channelName: String): CallEndTalkBean? {
    return callRepository.getCallEndTalk(channelName)
}
