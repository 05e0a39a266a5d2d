/*
 * Binds one uploaded photo to its item view and forwards two taps, on the photo and on its delete
 * icon, to callbacks the list owner supplies through setListeners. The click lambdas read the
 * callback fields at tap time, so setListeners may be called before or after binding. Until it is
 * called, both taps do nothing. Each bind sets fresh click listeners, so a recycled holder reports
 * the item it currently shows.
 */
package com.pridatra.chatroom.ui.room.dialog.guide.photo

import android.view.ViewGroup
import com.hb.lib.base.bean.UserPhotoInfoItemBean
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomNewUserPhotoItemBinding
import hb.xadapter.XBaseViewHolder

/** A photo of the party room guide's photo page: a tap previews it, its delete icon removes it. */
class ChatRoomPhotoViewHolder(parent: ViewGroup) :
    XBaseViewHolder<UserPhotoInfoItemBean>(parent, R.layout.chatroom_new_user_photo_item) {

    private val binding by lazy { ChatroomNewUserPhotoItemBinding.bind(itemView) }

    private var onItemClickListener: ((UserPhotoInfoItemBean) -> Unit)? = null
    private var onItemDeleteClickListener: ((UserPhotoInfoItemBean) -> Unit)? = null

    fun setListeners(
        onItemClickListener: (UserPhotoInfoItemBean) -> Unit,
        onItemDeleteClickListener: (UserPhotoInfoItemBean) -> Unit
    ) {
        this.onItemClickListener = onItemClickListener
        this.onItemDeleteClickListener = onItemDeleteClickListener
    }

    override fun onBindView(data: UserPhotoInfoItemBean?) {
        val item = data ?: return
        // The image is loaded from the URL that ChatWebpUtil.getWebpUrl builds from fileUrl with
        // the "USER_ALBUM" kind.
        binding.ivPhoto.loadImage(url = ChatWebpUtil.getWebpUrl(item.fileUrl, "USER_ALBUM"))
        binding.ivPhoto.setOnClickListener { onItemClickListener?.invoke(item) }
        binding.ivDelete.setOnClickListener { onItemDeleteClickListener?.invoke(item) }
    }
}
