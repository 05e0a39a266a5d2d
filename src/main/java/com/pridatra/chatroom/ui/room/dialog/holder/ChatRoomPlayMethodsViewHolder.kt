/*
 * Renders one entrance in a menu as an icon and a name. Taps are reported through the listener
 * given to setOnEntranceClickListener, which is read when the row is tapped.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.ViewGroup
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.chatroom.databinding.ChatroomItemMenuBinding
import hb.xadapter.XBaseViewHolder

class ChatRoomPlayMethodsViewHolder(parent: ViewGroup) :
    XBaseViewHolder<EntranceBean>(parent, R.layout.chatroom_item_menu) {

    private var onEntranceClick: ((EntranceBean) -> Unit)? = null

    fun setOnEntranceClickListener(listener: (EntranceBean) -> Unit) {
        onEntranceClick = listener
    }

    // 使用 lazy 初始化视图绑定对象
    private val binding: ChatroomItemMenuBinding by lazy {
        // The binding is created on first access, which here is the first onBindView, because
        // nothing in the constructor touches it.
        ChatroomItemMenuBinding.bind(itemView)
    }

    override fun onBindView(bean: EntranceBean?) {
        if (bean == null) return
        // A null pictureUrl is passed on as an empty string.
        binding.ivIcon.setImageUrl(
            ChatWebpUtil.getImageUrl(
                bean.pictureUrl ?: "",
                "COMMON_PUBLIC"
            )
        )
        binding.tvName.text = bean.entranceName
        binding.root.setOnClickListener {
            onEntranceClick?.invoke(bean)
        }
    }
}
