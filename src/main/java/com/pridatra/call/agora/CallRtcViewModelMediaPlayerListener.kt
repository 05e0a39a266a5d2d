/*
 * Drives ringtone looping: each finished play raises the model's retry count. The ringtone replays
 * unless the limit is reached or the call is connected or ended.
 */
package com.pridatra.call.agora

import com.hb.lib.base.utils.MediaPlayerHelper2

internal class CallRtcViewModelMediaPlayerListener(
    private val model: CallRtcViewModel,
) : MediaPlayerHelper2.OnAudioPlayEndListener {
    override fun onPlayComplete() {
        model.retryCount++
        if (model.retryCount >= 16) {
            //播放16次就不再播放了
            model.stopRingtone()
        } else {
            if (model.rtcState is RtcState.CallEnd || model.rtcState is RtcState.Calling) {
                //通话中或已结束不再播放
            } else {
                model.playRingtone()
            }
        }
    }

    /**
     * A playback error stops the ringtone instead of replaying it.
     */
    override fun onPlayError() {
        model.stopRingtone()
    }

    override fun onPlayStart() {

    }

    override fun onPlayProgress(position: Int, duration: Int) {
    }
}
