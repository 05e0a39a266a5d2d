/*
 * Waits 400 ms after a long press, then shows the bubble actions for the pressed message, using
 * the pressed view and the fragment's recycler view.
 */
package com.pridatra.message.ui.tribe

import android.view.View
import com.pridatra.message.helper.pm.bubble.BubbleActionSupportHelper
import hb.message.db.entity.HBMessageContentDO
import kotlinx.coroutines.delay

/**
 * 长按消息后延迟弹出气泡操作
 */
suspend fun longClickViewCallBubble(
    view: View,
    msgBean: HBMessageContentDO,
    fragment: TribeChatFragment
) {
    delay(400)
    BubbleActionSupportHelper.showBubbleActions(view, msgBean, fragment.getBindingOf().recyclerView)
}
