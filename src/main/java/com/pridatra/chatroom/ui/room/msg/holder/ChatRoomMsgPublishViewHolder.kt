package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomMsgPublishItemBinding
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import org.json.JSONObject

/**
 * The room's system line (notices, mic and admin changes …, and every kind the list has no row
 * of its own for): the body's "content", or the body itself.
 */
class ChatRoomMsgPublishViewHolder(parent: ViewGroup) :
    ChatRoomBaseViewHolder(parent, R.layout.chatroom_msg_publish_item) {

    private val binding by lazy { ChatroomMsgPublishItemBinding.bind(itemView) }

    override fun bindItem(bean: ChatRoomBaseIMBean?) {
        bean ?: return
        val body = bean.msgContent.orEmpty()
        binding.tvMsg.text = if (body.trimStart().startsWith("{")) {
            runCatching { JSONObject(body).optString("content", body) }.getOrDefault(body)
        } else body
    }
}
