/*
 * Fetches the call task progress info for the call popup from the repository.
 */
package com.pridatra.call.agora

import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.bean.CallType
import com.hb.lib.base.bean.GirlCallTaskProgressInfoBean

internal suspend fun CallRtcViewModel.requestCallPopupInfo(
    callChannelInfo: CallChannelInfo,
    isVideo: Boolean,
    channelName: String
): GirlCallTaskProgressInfoBean? {
    // A null callUuid is sent as an empty string, and the call type is sent as the text of
    // CallType's value, VIDEO or AUDIO.
    return callRepository.getCallTaskProgressInfo(
        callChannelInfo.callUuid.orEmpty(),
        if (isVideo) {
            CallType.VIDEO.value.toString()
        } else {
            CallType.AUDIO.value.toString()
        },
        channelName
    )
}
