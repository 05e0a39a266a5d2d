/*
 * Waits for the delay the event reports, then asks the fragment to refresh user info with the
 * event's change type.
 */
package com.pridatra.message.ui.chat.page.base

import com.hb.lib.base.event.EventUserDataChange
import kotlinx.coroutines.delay

/**
 * 用户数据变更刷新
 */
internal class UserDataChangeRefresher(
    private val event: EventUserDataChange,
    private val fragment: MessageChatBusinessFragment
) {
    suspend fun run() {
        delay(event.delayMillis())
        fragment.refreshUserInfo(type = event.changeType())
    }
}
