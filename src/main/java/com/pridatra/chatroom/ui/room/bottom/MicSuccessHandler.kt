/*
 * Reacts to a successful mic result by posting prohibit-mute and mic-success events, then adding
 * the user to the shared mike list unless that uuid is already there, and marking the list as
 * changed. A null result does nothing.
 */
package com.pridatra.chatroom.ui.room.bottom

import com.hb.lib.base.kt.updateValue
import com.pridatra.chatroom.api.bean.ChatRoomMikeBean
import com.pridatra.chatroom.bean.ChatRoomMicSuccessBean
import com.pridatra.chatroom.event.EventMikeSuccessBean
import com.pridatra.chatroom.event.EventProhibitMuteBean
import hb.common.data.AccountHelper
import hb.xstatic.tools.XEventBus

class MicSuccessHandler(private val fragment: ChatRoomBottomMenuFragment) {
    suspend operator fun invoke(value: ChatRoomMicSuccessBean?) {
        if (value != null) {
            val prohibitMike: Int? = value.isProhibitMike
            // Only an isProhibitMike of exactly 1 counts as prohibited; null or any other value
            // posts false.
            XEventBus.post(EventProhibitMuteBean(prohibitMike != null && prohibitMike == 1, ""))
            XEventBus.post(EventMikeSuccessBean("", null))

            val list: List<ChatRoomMikeBean?> = fragment.getChatRoomViewModelOf().getMikeList()
            // A duplicate uuid returns early, after both events were posted but before the list is
            // touched or the change flag is set.
            if (list.isNotEmpty()) {
                for (i in list) {
                    if (i?.uuid == value.uuid) {
                        return
                    }
                }
            }
            // The nickname comes from the current account, not from the result bean.
            fragment.getChatRoomViewModelOf().getMikeList().add(
                ChatRoomMikeBean(
                    value.avatar,
                    AccountHelper.getNickname(),
                    value.seatNum.toString(),
                    value.sexType.toString(),
                    value.uuid,
                    value.isProhibitMike
                )
            )
            fragment.getChatRoomViewModelOf().getMikeListChanged().updateValue(true)
        }
    }
}
