/*
 * Applies a volume value to both the chat room helper and the RTC manager unless the room is
 * muted.
 */
package com.pridatra.chatroom.ui.room.bottom

import com.pridatra.chatroom.client.ChatRoomRtcManager
import com.pridatra.chatroom.helper.ChatRoomHelper

class MicVolumeHandler(private val fragment: ChatRoomBottomMenuFragment) {
    suspend operator fun invoke(value: Int) {
        val isMute: Boolean? = fragment.getChatRoomViewModelOf().getMuteState().value
        // A null mute state counts as not muted.
        if (isMute == true) return
        ChatRoomHelper.instance.get().setVolume(value)
        ChatRoomRtcManager.setRtcVolume(value)
    }
}
