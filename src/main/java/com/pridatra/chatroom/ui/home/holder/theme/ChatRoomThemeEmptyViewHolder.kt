/*
 * Shows a single list row whose title text comes from a ChatRoomListEmpty item.
 */
package com.pridatra.chatroom.ui.home.holder.theme

import android.view.ViewGroup
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomListEmpty
import com.pridatra.chatroom.databinding.ChatroomThemeListEmptyItemBinding
import hb.xadapter.XBaseViewHolder

class ChatRoomThemeEmptyViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomListEmpty>(parent, R.layout.l5) {
    
    private val binding = lazy { 
        ChatroomThemeListEmptyItemBinding.bindViews(itemView)
    }

    fun getBinding(): ChatroomThemeListEmptyItemBinding {
        return binding.value
    }

    /**
     * A null item leaves the title as it was, so a reused row keeps whatever text it showed
     * before.
     */
    override fun onBindView(data: ChatRoomListEmpty?) {
        if (data != null) {
            getBinding().tvTitle.setText(data.title)
        }
    }
}
