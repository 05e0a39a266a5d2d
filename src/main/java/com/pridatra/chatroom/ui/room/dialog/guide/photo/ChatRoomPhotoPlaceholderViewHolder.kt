package com.pridatra.chatroom.ui.room.dialog.guide.photo

import android.view.ViewGroup
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomPhotoPlaceholderBean
import com.pridatra.chatroom.databinding.ChatroomNewUserPhotoPlaceholderItemBinding
import hb.xadapter.XBaseViewHolder

/** An empty slot of the party room guide's photo page: its add button picks a photo for the slot. */
class ChatRoomPhotoPlaceholderViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomPhotoPlaceholderBean>(parent, R.layout.chatroom_new_user_photo_placeholder_item) {

    private val binding by lazy { ChatroomNewUserPhotoPlaceholderItemBinding.bind(itemView) }

    private var onAddClickListener: ((Int) -> Unit)? = null

    /** [listener] gets the slot's index (from 1). */
    fun setOnAddClickListener(listener: (Int) -> Unit) {
        onAddClickListener = listener
    }

    override fun onBindView(data: ChatRoomPhotoPlaceholderBean?) {
        val index = data?.index ?: return
        binding.ivAdd.setOnClickListener { onAddClickListener?.invoke(index) }
    }
}
