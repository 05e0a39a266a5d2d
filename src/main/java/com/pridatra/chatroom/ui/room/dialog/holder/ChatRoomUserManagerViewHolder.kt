/*
 * Shows one user-management entry as a title with an icon beside it; a null item leaves the views
 * unchanged.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomUserManagerBean
import com.pridatra.chatroom.databinding.ChatroomViewManagerBinding
import hb.xadapter.XBaseViewHolder

class ChatRoomUserManagerViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomUserManagerBean>(parent, R.layout.chatroom_view_manager) {

    val binding by lazy { ChatroomViewManagerBinding.bind(itemView) }

    override fun onBindView(item: ChatRoomUserManagerBean?) {
        if (item == null) {
            return
        }
        binding.tvTitle.text = item.title
        val drawable = ContextCompat.getDrawable(itemView.context, item.drawableId)
        // The relative variant puts the drawable at the start edge, which is left in left-to-right
        // layouts and right otherwise, and sizes it to its intrinsic bounds.
        binding.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawable,
            null,
            null,
            null
        )
    }
}
