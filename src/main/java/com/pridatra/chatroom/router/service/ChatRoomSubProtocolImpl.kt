package com.pridatra.chatroom.router.service

import androidx.fragment.app.Fragment
import com.pridatra.chatroom.api.bean.ChatRoomHatResultBean
import com.pridatra.chatroom.sub.ui.hat.ChatRoomHatResultDialog
import com.protocol.annotation.ProtocolImpl

/**
 * The room's hat and bless-bag panels ([com.pridatra.chatroom.api.router.ChatRoomSubProtocol]),
 * shown on the room screen on top. The hat launch dialog (showChatRoomHatLaunchDialog) is not
 * in the program, so that call finds no method here; the bless-bag panels
 * (getChatRoomBlessBagProceedDialog, showChatRoomBlessBagResultDialog) come with their dialogs
 * (sub/ui/blessbag, kept out: see excluded-sources.txt).
 */
@ProtocolImpl("ChatRoomSubProtocol")
class ChatRoomSubProtocolImpl {

    fun getChatRoomHatResultDialog(hatResultBean: ChatRoomHatResultBean): Fragment =
        ChatRoomHatResultDialog.newInstance(hatResultBean)
}
