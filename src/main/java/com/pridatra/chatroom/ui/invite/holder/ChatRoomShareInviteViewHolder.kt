package com.pridatra.chatroom.ui.invite.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.load
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.databinding.ChatroomListSharePartyItemBinding
import hb.xadapter.XBaseViewHolder

/**
 * A room of the share-to-party page: cover, title, who is in it, and the share button that shares
 * the content into this room.
 */
class ChatRoomShareInviteViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomListBean>(parent, R.layout.chatroom_list_share_party_item) {

    private val binding = ChatroomListSharePartyItemBinding.bind(itemView)

    private var onShareClick: ((ChatRoomListBean) -> Unit)? = null

    fun setOnShareClick(listener: (ChatRoomListBean) -> Unit) {
        onShareClick = listener
    }

    override fun onBindView(bean: ChatRoomListBean?) {
        if (bean == null) return
        binding.ivCover.load(ChatWebpUtil.getWebpUrl(bean.coverUrl ?: "", "COMMON_PUBLIC"), centerCrop = true)
        binding.tvTitle.text = bean.title
        binding.tvOnline.text = bean.onlineNum.toString()
        binding.tvShare.setOnClickListener { onShareClick?.invoke(bean) }
    }
}
