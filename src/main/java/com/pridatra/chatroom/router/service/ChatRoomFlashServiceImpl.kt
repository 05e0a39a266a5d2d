package com.pridatra.chatroom.router.service

import androidx.fragment.app.FragmentActivity
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.ui.home.dialog.ChatRoomHallForTribeDialog
import com.protocol.annotation.ProtocolImpl
import hb.utils.ActivityUtils

/**
 * The party-room screens other modules open ([com.pridatra.chatroom.api.router.ChatRoomFlashService]):
 * creating the user's room (the me page's party card) and a tribe's party hall sheet (the tribe
 * home). The room user's card (showUserInfoDialog) comes with ChatRoomUserInfoDialog.
 */
@ProtocolImpl("ChatRoomFlashService")
class ChatRoomFlashServiceImpl {

    fun createRoom() {
        ChatRoomPinsRouter.obtainChatRoomService().launchChatRoomCreateActivity()
    }

    /** The sheet of the rooms of the tribe [tribeId], over the top screen. */
    fun showChatRoomHallForTribeDialog(tribeId: String) {
        val activity = (ActivityUtils.getTopActivity() as? FragmentActivity)
            ?.takeIf { ActivityUtils.isActivityAlive(it) } ?: return
        ChatRoomHallForTribeDialog.newInstance(tribeId)
            .show(activity.supportFragmentManager, "ChatRoomHallForTribeDialog")
    }
}
