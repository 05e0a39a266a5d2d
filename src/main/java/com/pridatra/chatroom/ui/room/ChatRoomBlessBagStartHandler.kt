/*
 * Reacts to bless bag state: a non-null info bean starts a bag, and null signals that it has
 * ended.
 */
package com.pridatra.chatroom.ui.room

import com.pridatra.chatroom.api.bean.ChatRoomBlessBagInfoBean
import com.pridatra.chatroom.api.event.ChatRoomBlessBagEndEvent
import com.pridatra.chatroom.api.helper.ChatRoomCountdownHelper
import com.pridatra.chatroom.event.ChatRoomBlessBagStartEvent
import hb.utils.GsonUtils
import hb.xstatic.tools.XEventBus

internal class ChatRoomBlessBagStartHandler(private val activity: ChatRoomActivity) {
    operator fun invoke(event: ChatRoomBlessBagInfoBean?) {
        if (event != null) {
            // The dialog is queued first, then the banner is shown, then the countdown is
            // restarted; blessUuid and bagEndTime fall back to 0 when null.
            activity.businessFragment.queueBlessBagDialog(event)
            activity.componentFragment.showRegularBanner(10, GsonUtils.toJson(
                ChatRoomBlessBagStartEvent(
                    event.blessUuid ?: 0, event.bagEndTime ?: 0
                )
            ))
            //福袋开始的时候，重置计时器
            ChatRoomCountdownHelper.restartCountdown()
        } else {
            // Null info means the bag ended, so the end event is broadcast instead.
            XEventBus.post(ChatRoomBlessBagEndEvent())
        }

    }
}
