package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.pridatra.chatroom.api.bean.ChatRoomAccountInfoBean
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean

/** Someone helped a hat wearer: a tap on the sender opens their card, on the text the helped account. */
class ChatRoomMsgHatForHelpViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent) {

    private var onAccountClick: ((ChatRoomAccountInfoBean?) -> Unit)? = null

    fun setOnClickListeners(onUser: (uuid: String) -> Unit, onAccount: (ChatRoomAccountInfoBean?) -> Unit) {
        setOnUserClick(onUser)
        onAccountClick = onAccount
    }

    override fun onAction(bean: ChatRoomBaseIMBean) {
        onAccountClick?.invoke(bean.getGiftReceiverInfos?.firstOrNull() ?: sender(bean))
    }
}
