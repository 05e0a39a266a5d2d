package com.pridatra.chatroom.router.service

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pridatra.chatroom.api.bean.ChatRoomBlessBagInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomBlessBagResultBean
import com.pridatra.chatroom.api.bean.ChatRoomHatResultBean
import com.pridatra.chatroom.sub.ui.blessbag.ChatRoomBlessBagProceedDialog
import com.pridatra.chatroom.sub.ui.blessbag.ChatRoomBlessBagResultDialog
import com.pridatra.chatroom.sub.ui.hat.ChatRoomHatResultDialog
import com.protocol.annotation.ProtocolImpl
import hb.utils.ActivityUtils

/**
 * The room's hat and bless-bag panels ([com.pridatra.chatroom.api.router.ChatRoomSubProtocol]),
 * shown on the room screen on top. The hat launch dialog (showChatRoomHatLaunchDialog) is not
 * in the program, so that call finds no method here.
 */
@ProtocolImpl("ChatRoomSubProtocol")
class ChatRoomSubProtocolImpl {

    private fun topActivity(): FragmentActivity? =
        (ActivityUtils.getTopActivity() as? FragmentActivity)?.takeIf { ActivityUtils.isActivityAlive(it) }

    fun getChatRoomHatResultDialog(hatResultBean: ChatRoomHatResultBean): Fragment =
        ChatRoomHatResultDialog.newInstance(hatResultBean)

    fun getChatRoomBlessBagProceedDialog(info: ChatRoomBlessBagInfoBean): Fragment =
        ChatRoomBlessBagProceedDialog.newInstance(info)

    fun showChatRoomBlessBagResultDialog(blessBagResultBean: ChatRoomBlessBagResultBean?) {
        val activity = topActivity() ?: return
        ChatRoomBlessBagResultDialog.newInstance(blessBagResultBean)
            .show(activity.supportFragmentManager, "ChatRoomBlessBagResultDialog")
    }
}
