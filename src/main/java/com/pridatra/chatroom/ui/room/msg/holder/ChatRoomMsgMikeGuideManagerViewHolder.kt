package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean

/**
 * The owner's guide to bring a newcomer onto the mic: a tap invites them (the second listener gets
 * the message id, their uuid and the guide's type: 1 this user, else the mic invitation list).
 */
class ChatRoomMsgMikeGuideManagerViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent) {

    private var onInviteClick: ((String, String, Int) -> Unit)? = null

    fun setOnClickListeners(onUser: (uuid: String) -> Unit, onInvite: (msgId: String, uuid: String, type: Int) -> Unit) {
        setOnUserClick(onUser)
        onInviteClick = onInvite
    }

    override fun onAction(bean: ChatRoomBaseIMBean) {
        onInviteClick?.invoke(bean.msgId.orEmpty(), sender(bean)?.uuid.orEmpty(), contentJson(bean)?.optInt("type", 1) ?: 1)
    }
}
