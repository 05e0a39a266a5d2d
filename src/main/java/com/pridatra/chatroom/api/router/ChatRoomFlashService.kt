package com.pridatra.chatroom.api.router

import androidx.annotation.Keep
import com.pridatra.chatroom.api.bean.ChatRoomUserInfoBean
import com.protocol.annotation.Protocol
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * Party-room screens the tribe, game and me modules open without depending on the room module:
 * create a room, the tribe's party hall sheet and a room user's card.
 */
@Keep
@Protocol("ChatRoomFlashService")
interface ChatRoomFlashService {

    fun createRoom()

    fun showChatRoomHallForTribeDialog(tribeId: String)

    fun showUserInfoDialog(userInfo: ChatRoomUserInfoBean): XDialogFragment
}
