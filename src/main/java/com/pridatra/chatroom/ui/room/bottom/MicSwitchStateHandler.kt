/*
 * Passes the view model's current mic switch info, along with each new state value, to the
 * fragment.
 */
package com.pridatra.chatroom.ui.room.bottom

class MicSwitchStateHandler(private val fragment: ChatRoomBottomMenuFragment) {
    suspend operator fun invoke(value: Int) {
        fragment.onMicSwitchState(fragment.getChatRoomViewModelOf().getMicSwitchInfo(), value)
    }
}
