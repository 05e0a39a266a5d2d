package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean

/** The guide to follow the room's owner: its text and a follow action (setOnFollowClick gets the row's uuid). */
class ChatRoomMsgFollowRoomOwnerViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent) {

    private var onFollowClick: ((String) -> Unit)? = null

    fun setOnFollowClick(listener: (uuid: String) -> Unit) {
        onFollowClick = listener
    }

    override fun actionText(bean: ChatRoomBaseIMBean): CharSequence = itemView.context.getString(hb.hwsj.module_str.R.string.follow)

    override fun onAction(bean: ChatRoomBaseIMBean) {
        onFollowClick?.invoke(sender(bean)?.uuid.orEmpty())
    }
}
