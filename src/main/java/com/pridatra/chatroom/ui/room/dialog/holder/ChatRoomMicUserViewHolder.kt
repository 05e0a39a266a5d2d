/*
 * Binds one user who is on the mic, showing a 1-based rank, name, gender, avatar and icons for the
 * mic and camera ban state. Each of the four tap targets passes the bean to its own optional
 * callback set through setListeners. The callbacks are read at tap time, so they may be set after
 * binding. The camera icon is visible only when ChatRoomHelper reports a video room at bind time.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomMikeBean
import com.pridatra.chatroom.databinding.ChatroomListOnMicUserItemBinding
import com.pridatra.chatroom.helper.ChatRoomHelper

import hb.xadapter.XBaseViewHolder

class ChatRoomMicUserViewHolder(parent: ViewGroup) : XBaseViewHolder<ChatRoomMikeBean>(parent, R.layout.m3) {
    private val binding = ChatroomListOnMicUserItemBinding.bind(itemView)
    private var avatarClickListener: ((ChatRoomMikeBean) -> Unit)? = null
    private var mikeClickListener: ((ChatRoomMikeBean) -> Unit)? = null
    /**
     * Declared to return an Int, but the tap handler drops the result.
     */
    private var menuClickListener: ((ChatRoomMikeBean) -> Int)? = null
    private var cameraClickListener: ((ChatRoomMikeBean) -> Unit)? = null

    override fun onBindView(data: ChatRoomMikeBean?) {
        data ?: return

        // Shows the adapter position plus one, so the first row reads "1". Visibility is forced on
        // for every bound row.
        binding.position.text = "${bindingAdapterPosition + 1}"
        binding.position.visibility = View.VISIBLE

        binding.nickname.text = data.nickName.orEmpty()
        // Age is always passed as 0.
        binding.genderView.bindGender(data.sexType, 0)
        binding.avatar.loadWithDiff(data.avatarFullPathSmall)
        // A null value counts like a ban: only an explicit 0 picks the e1 icon, while null, 1 or
        // any other value picks h1.
        if (data.isProhibitMike == null || data.isProhibitMike != 0) {
            binding.ivMike.setImageDrawable(ContextCompat.getDrawable(itemView.context, com.pridatra.common.api.R.drawable.h1))
        } else {
            binding.ivMike.setImageDrawable(ContextCompat.getDrawable(itemView.context, com.pridatra.common.api.R.drawable.e1))
        }

        binding.ivCamera.visibility = if (ChatRoomHelper.getInstance().isVideoRoom()) View.VISIBLE else View.GONE
        // Null is handled the opposite way: only 0 picks g1, and null falls into the f1 branch
        // with every other value. The icon is set even when the view is hidden.
        if (data.isProhibitCamera == 0) {
            binding.ivCamera.setImageDrawable(ContextCompat.getDrawable(itemView.context, com.pridatra.common.api.R.drawable.g1))
        } else {
            binding.ivCamera.setImageDrawable(ContextCompat.getDrawable(itemView.context, com.pridatra.common.api.R.drawable.f1))
        }

        // Set again on each bind, so every handler gets the bean of the current bind.
        binding.avatar.setOnClickListener { avatarClickListener?.invoke(data) }
        binding.ivMike.setOnClickListener { mikeClickListener?.invoke(data) }
        binding.ivMenu.setOnClickListener { menuClickListener?.invoke(data) }
        binding.ivCamera.setOnClickListener { cameraClickListener?.invoke(data) }
    }

    fun setListeners(
        avatarClickListener: ((ChatRoomMikeBean) -> Unit)?,
        mikeClickListener: ((ChatRoomMikeBean) -> Unit)?,
        menuClickListener: ((ChatRoomMikeBean) -> Int)?,
        cameraClickListener: ((ChatRoomMikeBean) -> Unit)?
    ) {
        this.avatarClickListener = avatarClickListener
        this.mikeClickListener = mikeClickListener
        this.menuClickListener = menuClickListener
        this.cameraClickListener = cameraClickListener
    }
}
