/*
 * On a true value, closes the local mic and refreshes the mic seats for the fragment's party;
 * false does nothing.
 */
package com.pridatra.chatroom.ui.room.bottom

import com.pridatra.chatroom.helper.ChatRoomHelper

class MicOnChangeHandler(private val fragment: ChatRoomBottomMenuFragment) {
    suspend operator fun invoke(value: Boolean) {
        if (value) {
            ChatRoomHelper.instance.get().closeLocalMic()
            fragment.getMicManageViewModelOf().refreshMicSeat(fragment.getPartyIdOf())
        }
    }
}
