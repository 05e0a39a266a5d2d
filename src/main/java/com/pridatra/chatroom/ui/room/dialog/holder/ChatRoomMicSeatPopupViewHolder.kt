/*
 * Shows one mic seat management option as a text-only row, taking the label from the bean and
 * leaving the row unchanged when the bean is null.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.ViewGroup

import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomMicSeatManageBean
import com.pridatra.chatroom.databinding.ChatroomItemMicSeatPopupBinding

import hb.xadapter.XBaseViewHolder

class ChatRoomMicSeatPopupViewHolder(parent: ViewGroup) : XBaseViewHolder<ChatRoomMicSeatManageBean>(parent, R.layout.G2) {

    private val binding by lazy {
        ChatroomItemMicSeatPopupBinding.bind(itemView)
    }

    override fun onBindView(data: ChatRoomMicSeatManageBean?) {
        data ?: return
        binding.tvText.text = data.text
    }
}
