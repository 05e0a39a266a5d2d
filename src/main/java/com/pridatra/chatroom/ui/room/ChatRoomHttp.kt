package com.pridatra.chatroom.ui.room

import android.app.Activity
import com.pridatra.chatroom.api.router.ChatRoomSubProtocol
import com.pridatra.tribe.api.helper.TribeDialogHelper
import com.protocol.core.ProtocolFactory
import hb.download.proxy.ProxyController
import hb.download.proxy.ResourceProxy

/** Makes the room screen's helpers: its effect download proxy and controller, its sub-protocol, its tribe dialogs. */
object ChatRoomHttp {

    fun createProxyController() = ProxyController()

    fun createResourceProxy() = ResourceProxy()

    fun createSubProtocol(): ChatRoomSubProtocol =
        ProtocolFactory.getInstance().getProtocol(ChatRoomSubProtocol::class.java)

    fun createTribeDialogHelper(activity: Activity) = TribeDialogHelper(activity)
}
