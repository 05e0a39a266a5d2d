package com.pridatra.chatroom.helper

import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter

/**
 * Joins a party room picked in the search results or named by a link: through the room service,
 * with the link's operate (e.g. "giftPanel") when it has one. A missing id joins nothing.
 */
class ChatRoomJoinHelper {

    fun joinRoom(roomId: Long?, extraBean: ChatRoomExtraBean, callback: () -> Unit) {
        roomId ?: return
        ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(roomId, extraBean, callback)
    }

    fun joinRoom(
        roomId: Long?,
        operate: String,
        url: String,
        chatroomSourceExtra: ChatRoomExtraBean,
        callback: () -> Unit
    ) {
        roomId ?: return
        if (operate.isEmpty()) {
            ChatRoomPinsRouter.obtainChatRoomService()
                .joinPartyWithCheckRoomId(roomId, chatroomSourceExtra, callback)
        } else {
            ChatRoomPinsRouter.obtainChatRoomService()
                .joinPartyWithOperate(roomId, operate, url, chatroomSourceExtra, callback)
        }
    }

    fun joinChatRoom(partyId: Long?, extraBean: ChatRoomExtraBean, callback: () -> Unit) {
        joinRoom(partyId, extraBean, callback)
    }
}
