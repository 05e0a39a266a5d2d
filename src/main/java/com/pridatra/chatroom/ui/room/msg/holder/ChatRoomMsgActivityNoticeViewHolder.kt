package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean

/** An activity's notice: its text; a tap opens its link (setOnLinkClick gets the link). */
class ChatRoomMsgActivityNoticeViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent) {

    private var onLinkClick: ((String) -> Unit)? = null

    fun setOnLinkClick(listener: (link: String) -> Unit) {
        onLinkClick = listener
    }

    override fun onAction(bean: ChatRoomBaseIMBean) {
        val json = contentJson(bean) ?: return
        val link = json.optString("linkUrl").ifEmpty { json.optString("jumpUrl") }
        if (link.isNotEmpty()) onLinkClick?.invoke(link)
    }
}
