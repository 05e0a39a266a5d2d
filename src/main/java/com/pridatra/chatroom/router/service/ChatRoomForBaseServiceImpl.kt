package com.pridatra.chatroom.router.service

import com.hb.lib.base.im.IMEventAbs
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper
import com.protocol.annotation.ProtocolImpl

/**
 * The party rooms' answers to the base library ([com.hb.lib.base.router.service.ChatRoomForBaseService]):
 * the IM handler of the room being joined (QimHelper.joinLiveRoom), and the room one is in for
 * the web pages ("" when none).
 */
@ProtocolImpl("ChatRoomForBaseService")
class ChatRoomForBaseServiceImpl {

    fun getChatPartyId(): String =
        ChatRoomHelper.getInstance().getPartyId().takeIf { it > 0 }?.toString() ?: ""

    fun getIMEventAbs(): IMEventAbs = ChatRoomIMHelper.roomEvents
}
