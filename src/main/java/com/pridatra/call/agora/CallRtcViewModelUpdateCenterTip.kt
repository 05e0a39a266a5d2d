/*
 * Suspends for showTime milliseconds, then blanks centerTipLive; if the coroutine is cancelled
 * during the delay, the tip is left as it was.
 */
package com.pridatra.call.agora

import com.hb.lib.base.kt.updateValue
import kotlinx.coroutines.delay

/**
 * 更新提示文本（延时清空）.
 */
suspend fun CallRtcViewModel.updateCenterTip(showTime: Long) {
    delay(showTime)
    centerTipLive.updateValue("")
}
