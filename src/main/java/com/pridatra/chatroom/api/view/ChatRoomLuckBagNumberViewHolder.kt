/*
 * Shows one entry of a lucky-bag count list: bindData copies the item's selected flag, and its
 * count as text, onto tvCount.
 */
package com.pridatra.chatroom.api.view

import android.view.ViewGroup
import com.pridatra.common.api.R
import com.pridatra.common.api.databinding.ChatroomLuckyBagCountItemLayoutBinding
import hb.xadapter.XBaseViewHolder

class ChatRoomLuckBagNumberViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomLuckBagNumberData>(
        parent,
        R.layout.chatroom_lucky_bag_count_item_layout
    ) {

    /**
     * Created from itemView on first bind, then reused when a recycled holder binds a new item.
     */
    val binding: ChatroomLuckyBagCountItemLayoutBinding by lazy {
        bindItemView()
    }

    private fun bindItemView(): ChatroomLuckyBagCountItemLayoutBinding =
        ChatroomLuckyBagCountItemLayoutBinding.bind(itemView)

    override fun bindData(item: ChatRoomLuckBagNumberData) {
        item.apply {
            binding.tvCount.apply {
                isSelected = selected
                text = count.toString()
            }

        }

    }

}
