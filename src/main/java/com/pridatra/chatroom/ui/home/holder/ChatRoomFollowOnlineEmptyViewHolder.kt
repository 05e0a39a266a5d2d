/*
 * A placeholder header row that binds no data. The owning component calls hideSpace to hide its
 * space1 view, and the binding is created lazily on first use.
 */
package com.pridatra.chatroom.ui.home.holder

import android.view.ViewGroup
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.databinding.ChatroomViewNoFollowHeaderBinding
import hb.kotlin_extension.hide
import hb.xadapter.XBaseViewHolder

/**
 * 仅一个空间、由父组件控制自身显隐
 */
class ChatRoomFollowOnlineEmptyViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomListBean>(parent, R.layout.O5) {
    private val binding by lazy { ChatroomViewNoFollowHeaderBinding.bind(itemView) }

    override fun onBindView(bean: ChatRoomListBean?) = Unit

    fun hideSpace() {
        binding.space1.hide()
    }
}
