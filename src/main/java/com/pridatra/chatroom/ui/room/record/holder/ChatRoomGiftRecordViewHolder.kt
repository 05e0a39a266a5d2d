package com.pridatra.chatroom.ui.room.record.holder

import android.view.ViewGroup
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomGiftRecordBean
import com.pridatra.chatroom.databinding.ChatroomItemGiftRecordBinding
import hb.xadapter.XBaseViewHolder

/**
 * One row of the room's gift records: who sent which gift how many times, and when. A tap on the
 * avatar hands the sender's uuid to the listener.
 */
class ChatRoomGiftRecordViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomGiftRecordBean>(parent, R.layout.chatroom_item_gift_record) {

    private val binding by lazy { ChatroomItemGiftRecordBinding.bind(itemView) }

    private var onUserClick: ((String) -> Unit)? = null

    fun setOnUserClickListener(listener: (String) -> Unit) {
        onUserClick = listener
    }

    override fun onBindView(data: ChatRoomGiftRecordBean?) {
        data ?: return
        binding.avatar.loadWithDiff(ChatWebpUtil.getWebpUrl(data.avatar.orEmpty(), "USER_ALBUM"))
        binding.tvName.text = data.nickName
        binding.ivGift.loadWithDiff(ChatWebpUtil.getWebpUrl(data.giftIcon.orEmpty(), "COMMON_PUBLIC"))
        binding.tvGift.text = "${data.giftName.orEmpty()} x${data.giftNum ?: 0}"
        binding.tvTime.text = data.createTime
        binding.avatar.setOnClickListener { onUserClick?.invoke(data.uuid.orEmpty()) }
    }
}
