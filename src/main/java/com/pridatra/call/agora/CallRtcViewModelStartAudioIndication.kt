/*
 * Checks volume against the counted value, reports voice activity with a timestamp, then resets
 * the count to zero.
 */
package com.pridatra.call.agora

internal suspend fun CallRtcViewModel.startAudioIndication() {
    checkVolumeNotice(countDownValue)
    callRepository.reportVoiceActivity(
        callParams.callChannelInfo?.conversationId_2,
        countDownValue,
        System.currentTimeMillis().toString()
    )
    countDownValue = 0
}
