package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean

/** The user a return gift goes to. */
class ChatRoomReturnGiftUserBean(val userUuid: String?, val avatar: String?, val userName: String?)

/** A newcomer's gift card: a tap on the text opens the gift panel to give back (the second listener gets the newcomer). */
class ChatRoomMsgNewReturnGiftViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent) {

    private var onReturnGiftClick: ((ChatRoomReturnGiftUserBean) -> Unit)? = null

    fun setOnClickListeners(onUser: (uuid: String) -> Unit, onReturnGift: (ChatRoomReturnGiftUserBean) -> Unit) {
        setOnUserClick(onUser)
        onReturnGiftClick = onReturnGift
    }

    override fun onAction(bean: ChatRoomBaseIMBean) {
        val user = sender(bean) ?: return
        onReturnGiftClick?.invoke(ChatRoomReturnGiftUserBean(user.uuid, user.avatar, user.userName))
    }
}
