/*
 * Polls call consumption for a channel until the scope is cancelled, passing successBlock to each
 * request.
 */
package com.pridatra.call.agora

import com.hb.lib.base.bean.CallChannelInfo
import com.pridatra.call.bean.CallConsumeBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.requestCallMoney(
    initialDelay: Long,
    model: CallRtcViewModel,
    callChannelInfo: CallChannelInfo,
    successBlock: (CallConsumeBean) -> Unit,
    periodicDelay: Long
) {
    //有初始延迟时先请求一次余额，再等待
    if (initialDelay > 0) {
        model.doRequestNetConsumeFor(callChannelInfo, successBlock)
        delay(initialDelay)
    }
    // With initialDelay 0 the first request is immediate, then one follows every periodicDelay ms;
    // for example, 5000 requests at 0, 5000 and 10000.
    while (isActive) {
        model.doRequestNetConsumeFor(callChannelInfo, successBlock)
        delay(periodicDelay)
    }
}
