/*
 * Forwards each list of enter-version entries straight to the fragment's onEnterVersionsChanged,
 * unchanged.
 */
package com.pridatra.chatroom.ui.room.bottom

import com.pridatra.chatroom.api.bean.ChatRoomEnterVersionInfo

class EnterVersionsHandler(private val fragment: ChatRoomBottomMenuFragment) {
    suspend operator fun invoke(value: List<ChatRoomEnterVersionInfo>) {
        fragment.onEnterVersionsChanged(value)
    }
}
