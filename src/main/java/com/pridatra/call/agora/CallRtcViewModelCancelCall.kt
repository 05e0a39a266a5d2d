/*
 * Ends the call: reports the reason, stops the timer and video, and shows a tip unless still
 * matching. It then requests the end and releases RTC, the camera and audio indication.
 */
package com.pridatra.call.agora

import com.pridatra.call.bean.CallingTipBean
import hb.hwsj.module_str.R
import hb.utils.StringUtils

/**
 * 结束通话逻辑
 */
internal fun CallRtcViewModel.finishCancelCall(
    reasonType: CallEndReason,
    isPositive: Boolean,
    needPush: Boolean
) {
    reasonType.report()
    timerJob?.cancel()
    timerJob = null
    val deduction = callParams.callChannelInfo?.deduction
    val isCalling = rtcState is RtcState.Calling
    activityProvider?.stopVideo()
    if (rtcState is RtcState.Matching) {
        //匹配中不显示提示
    } else {
        // Only a positive end before connecting counts as a cancel. It uses the deducted wording
        // only when deduction is true, so a null deduction gets the plain cancel tip.
        val reason = if (isPositive && !isCalling) {
            if (deduction == true) {
                StringUtils.getString(R.string.call_cancel_tip_deducted)
            } else {
                StringUtils.getString(R.string.call_cancel_tip)
            }
        } else {
            StringUtils.getString(R.string.call_ended_tip)
        }
        showCenterTip(CallingTipBean(reason))
    }
    requestEndCall(needPush, isPositive, reasonType)
    releaseRtcResource()
    RtcFactory.instance.releaseCamera()
    cancelAudioIndication()
}
