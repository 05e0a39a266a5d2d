/*
 * Queues the lucky bonus dialog for a must-win bean; null beans and empty urls are skipped, and
 * the saved flag is cleared only when a dialog is queued, so an empty award list leaves it set.
 */
package com.pridatra.chatroom.ui.room

import com.pridatra.chatroom.bean.MustWinBean
import com.pridatra.chatroom.utils.ChatRoomKVUtils
import hb.utils.StringUtils

internal class ChatRoomMustWinHandler(private val activity: ChatRoomActivity) {
    operator fun invoke(event: MustWinBean?) {
        event.apply {
            if (this != null) {
                if (!StringUtils.isNotEmpty(url)) return
                if (awardDisplayValueTop.isNotEmpty()) {
                    activity.businessFragment.queueLuckyBonusDialog(url ?: "", awardDisplayValueTop.toMutableList())
                    ChatRoomKVUtils.saveMustWinFlag(false)
                }
            }
        }
    }
}
