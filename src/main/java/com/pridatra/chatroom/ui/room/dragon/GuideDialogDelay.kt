/*
 * Waits one second on the calling coroutine, then shows the new guide dialog, built with argument
 * 2, through the parent fragment manager.
 */
package com.pridatra.chatroom.ui.room.dragon

import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonNewGuideDialog
import kotlinx.coroutines.delay

class GuideDialogDelay(private val fragment: ChatRoomDragonMainFragment) {
    suspend fun show() {
        delay(1_000)
        ChatRoomDragonNewGuideDialog
            .newInstance(2)
            .show(fragment.parentFragmentManager.beginTransaction())
    }
}
