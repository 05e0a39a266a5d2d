/*
 * Fills a result-dialog item with three counts from a ChatRoomThemeResultOwnerInfoBean (joins,
 * gifts received and gift senders), each shown as its toString text.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.ViewGroup

import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomThemeResultOwnerInfoBean
import com.pridatra.chatroom.databinding.ChatroomThemeResultItemInfoLayoutBinding

import hb.xadapter.XBaseViewHolder

/**
 * 结算弹窗：群主/房主标签的holder
 */
class ChatRoomThemeResultOwnerViewHolder(val parentView: ViewGroup) : XBaseViewHolder<ChatRoomThemeResultOwnerInfoBean>(parentView, R.layout.chatroom_theme_result_item_info_layout) {
    private val binding by lazy { ChatroomThemeResultItemInfoLayoutBinding.bind(itemView) }
    override fun onBindView(bean: ChatRoomThemeResultOwnerInfoBean?) {
        // A null bean returns early and leaves all three counts as they were last bound.
        bean?: return
        binding.tvJoinCount.text=bean.joinCount.toString()//在线人数
        binding.tvGiftCount.text=bean.giftCount.toString()//收到礼物总数
        binding.tvSenderCount.text=bean.senderCount.toString()//送礼人数
    }

}
