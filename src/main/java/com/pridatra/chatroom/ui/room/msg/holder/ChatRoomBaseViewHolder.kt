package com.pridatra.chatroom.ui.room.msg.holder

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import hb.xadapter.XBaseViewHolder

/**
 * The base of the room chat's message rows: a row with a sender avatar (getAvatarView) lets a long
 * press on it @ the sender (uuid and name from getSenderInfo / getUserInfoPair), through the
 * listener the message list sets on every row.
 */
open class ChatRoomBaseViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) :
    XBaseViewHolder<ChatRoomBaseIMBean>(parent, layoutId) {

    private var onAvatarLongClick: ((userUuid: String, userName: String) -> Unit)? = null

    fun setOnAvatarLongClick(listener: (userUuid: String, userName: String) -> Unit) {
        onAvatarLongClick = listener
    }

    /** The sender's avatar of the row, if it shows one. */
    open fun getAvatarView(): View? = null

    /** The sender's uuid and name (first, second) of [item]. */
    open fun getSenderInfo(item: ChatRoomBaseIMBean): Pair<String?, String?>? = null

    /** One more name of [getSenderInfo]. */
    open fun getUserInfoPair(item: ChatRoomBaseIMBean): Pair<String?, String?>? = getSenderInfo(item)

    /** Binds the row's content (rows override this or [onBindView]). */
    open fun bindItem(bean: ChatRoomBaseIMBean?) {
    }

    override fun onBindView(bean: ChatRoomBaseIMBean?) {
        bindItem(bean)
        val avatar = getAvatarView() ?: return
        val sender = bean?.let { getUserInfoPair(it) }
        val uuid = sender?.first
        if (uuid.isNullOrEmpty()) {
            avatar.setOnLongClickListener(null)
            return
        }
        avatar.setOnLongClickListener {
            onAvatarLongClick?.invoke(uuid, sender.second.orEmpty())
            onAvatarLongClick != null
        }
    }
}
