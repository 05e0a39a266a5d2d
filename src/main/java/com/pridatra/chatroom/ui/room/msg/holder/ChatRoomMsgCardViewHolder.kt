package com.pridatra.chatroom.ui.room.msg.holder

import android.view.View
import android.view.ViewGroup
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomAccountInfoBean
import com.pridatra.chatroom.databinding.ChatroomMsgCardItemBinding
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import org.json.JSONObject

/**
 * The common row of the room's message list: the sender's avatar and name, the message's text
 * (the body's "content", or the body itself when it is no JSON) and, for rows that offer one, an
 * action (follow, say hello, apply for the mic …). Each kind of message extends it with what it
 * shows and the taps the list listens to.
 */
open class ChatRoomMsgCardViewHolder(parent: ViewGroup) :
    ChatRoomBaseViewHolder(parent, R.layout.chatroom_msg_card_item) {

    val binding: ChatroomMsgCardItemBinding by lazy { ChatroomMsgCardItemBinding.bind(itemView) }

    private var userClickListener: ((String) -> Unit)? = null

    /** A tap on the sender (avatar or name) hands over the sender's uuid. */
    fun setOnUserClick(listener: (uuid: String) -> Unit) {
        userClickListener = listener
    }

    /** The account the row is about: the sender, else the giver. */
    open fun sender(bean: ChatRoomBaseIMBean): ChatRoomAccountInfoBean? = bean.accountInfoBean ?: bean.getGiverInfo

    /** The message body as JSON (null when it is none). */
    fun contentJson(bean: ChatRoomBaseIMBean): JSONObject? =
        bean.msgContent?.takeIf { it.trimStart().startsWith("{") }?.let { runCatching { JSONObject(it) }.getOrNull() }

    /** The row's text: the body's "content", else the body as it is. */
    open fun contentText(bean: ChatRoomBaseIMBean): CharSequence =
        contentJson(bean)?.optString("content") ?: bean.msgContent.orEmpty()

    /** The action's text, or null for a row without one. */
    open fun actionText(bean: ChatRoomBaseIMBean): CharSequence? = null

    /** A tap on the action (or on the text). */
    open fun onAction(bean: ChatRoomBaseIMBean) {}

    override fun getAvatarView(): View = binding.avatarView

    override fun getSenderInfo(item: ChatRoomBaseIMBean): Pair<String?, String?>? =
        sender(item)?.let { it.uuid to it.userName }

    override fun bindItem(bean: ChatRoomBaseIMBean?) {
        bean ?: return
        val sender = sender(bean)
        if (sender == null) {
            binding.avatarView.visibility = View.GONE
            binding.tvName.visibility = View.GONE
        } else {
            binding.avatarView.visibility = View.VISIBLE
            binding.tvName.visibility = View.VISIBLE
            binding.avatarView.setImageUrl(ChatWebpUtil.toHostWebpUrl(sender.avatar.orEmpty(), ChatHostHelper.getUserAlbumUrl2()))
            binding.tvName.text = sender.userName
            val click = View.OnClickListener { userClickListener?.invoke(sender.uuid.orEmpty()) }
            binding.avatarView.setOnClickListener(click)
            binding.tvName.setOnClickListener(click)
        }
        binding.tvContent.text = contentText(bean)
        binding.tvContent.setOnClickListener { onAction(bean) }
        val action = actionText(bean)
        binding.tvAction.visibility = if (action == null) View.GONE else View.VISIBLE
        binding.tvAction.text = action
        binding.tvAction.setOnClickListener { onAction(bean) }
    }
}
