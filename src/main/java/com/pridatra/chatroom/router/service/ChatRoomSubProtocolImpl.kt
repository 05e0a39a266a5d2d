package com.pridatra.chatroom.router.service

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pridatra.chatroom.api.bean.ChatRoomBlessBagInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomBlessBagResultBean
import com.pridatra.chatroom.api.bean.ChatRoomHatResultBean
import com.pridatra.chatroom.sub.ui.blessbag.ChatRoomBlessBagProceedDialog
import com.pridatra.chatroom.sub.ui.blessbag.ChatRoomBlessBagResultDialog
import com.pridatra.chatroom.sub.ui.hat.ChatRoomHatResultDialog
import hb.utils.ActivityUtils
import com.protocol.annotation.ProtocolImpl

/**
 * The room's hat and bless-bag panels ([com.pridatra.chatroom.api.router.ChatRoomSubProtocol]),
 * shown on the room screen on top. The hat launch dialog (showChatRoomHatLaunchDialog) is not
 * in the program, so that call finds no method here.
 */
@ProtocolImpl("ChatRoomSubProtocol")
class ChatRoomSubProtocolImpl {

    fun getChatRoomHatResultDialog(hatResultBean: ChatRoomHatResultBean): Fragment =
        ChatRoomHatResultDialog.newInstance(hatResultBean)

    /** The running bless bag's panel (the room's business layer shows it). */
    fun getChatRoomBlessBagProceedDialog(info: ChatRoomBlessBagInfoBean): Fragment =
        ChatRoomBlessBagProceedDialog.newInstance(info)

    /** The drawn bless bag's result, over the screen on top. */
    fun showChatRoomBlessBagResultDialog(blessBagResultBean: ChatRoomBlessBagResultBean?) {
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return
        ChatRoomBlessBagResultDialog.newInstance(blessBagResultBean)
            .showDialog(activity.supportFragmentManager.beginTransaction())
    }
}
