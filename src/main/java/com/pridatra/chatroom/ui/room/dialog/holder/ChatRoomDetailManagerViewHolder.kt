/*
 * Binds a room member's avatar and nickname, and reports a tap anywhere on the row, not only on
 * the avatar, as the member's uuid. Both views are looked up once in the constructor, and the !!
 * makes a layout that lacks either id fail when the holder is created.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomMemberBean
import hb.xadapter.XBaseViewHolder

/** One member (owner or admin) in the room detail's row: avatar and nickname; a tap gives the member's uuid to [setOnAvatarClickListener]'s callback. */
class ChatRoomDetailManagerViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomMemberBean>(parent, R.layout.chatroom_item_detail_manager) {

    private val avatar: ImageView = itemView.findViewById<ImageView>(R.id.mIvManagerAvatar)!!
    private val nickname: TextView = itemView.findViewById<TextView>(R.id.mTvManagerName)!!
    private var onAvatarClick: ((String) -> Unit)? = null

    fun setOnAvatarClickListener(listener: (String) -> Unit) {
        onAvatarClick = listener
    }

    override fun onBindView(data: ChatRoomMemberBean?) {
        // A null member returns early, so the row keeps what it showed from its last bind,
        // including its old click listener.
        data ?: return
        avatar.loadImage(ChatWebpUtil.getWebpUrl(data.avatar.orEmpty(), "USER_ALBUM"))
        nickname.text = data.nickName
        // A member with no userUuid gives a row whose tap does nothing.
        itemView.setOnClickListener { data.userUuid?.let { uuid -> onAvatarClick?.invoke(uuid) } }
    }
}
