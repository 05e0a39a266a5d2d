/*
 * Binds one party-type configuration entry into a list row: its name, a WebP background image
 * built from its picture path, and a selection marker that is visible only when the entry is
 * selected.
 */
package com.pridatra.chatroom.ui.room.top.holder

import android.view.View
import android.view.ViewGroup

import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomTypeConfigBean
import com.pridatra.chatroom.databinding.ChatroomItemPartyTypeBinding

import hb.xadapter.XBaseViewHolder

internal class ChatRoomPartyTypeViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomTypeConfigBean>(parent, R.layout.chatroom_item_party_type) {

    val binding: ChatroomItemPartyTypeBinding by lazy {
        ChatroomItemPartyTypeBinding.bind(itemView)
    }

    override fun bindData(bean: ChatRoomTypeConfigBean?) {
        // A null bean returns at once and leaves the row's views as they were.
        bean ?: return
        binding.tvName.text = bean.name
        binding.ivBg.loadImage(ChatWebpUtil.buildUrl(bean.partyTypePic ?: "", "COMMON_PUBLIC"),
            12, hb.xstyle.R.color.color_placeholder, isWebp = true)
        // GONE rather than INVISIBLE, so an unselected row's marker takes no layout space.
        binding.ivSelect.visibility = if (bean.select) View.VISIBLE else View.GONE
    }

}
