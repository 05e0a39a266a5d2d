package com.pridatra.chatroom.ui.invite.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.load
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatPMUserInfoBean
import com.pridatra.chatroom.databinding.ChatroomListInviteFriendsItemBinding
import hb.xadapter.XBaseViewHolder

/**
 * A user of the invite sheet: avatar, name and the invite button. A user already invited shows the
 * button spent; tapping it again does nothing.
 */
class ChatRoomInviteFriendsViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatPMUserInfoBean>(parent, R.layout.chatroom_list_invite_friends_item) {

    private val binding = ChatroomListInviteFriendsItemBinding.bind(itemView)

    private var onInviteClick: ((String) -> Unit)? = null

    /** [listener] gets the uuid of the user whose invite button was tapped. */
    fun setOnInviteClickListener(listener: (String) -> Unit) {
        onInviteClick = listener
    }

    override fun onBindView(bean: ChatPMUserInfoBean?) {
        if (bean == null) return
        binding.ivAvatar.load(ChatWebpUtil.getWebpUrl(bean.avatar ?: "", "USER_ALBUM"), centerCrop = true)
        binding.tvName.text = bean.nickName
        val invited = bean.invited == true
        binding.tvInvite.isEnabled = !invited
        binding.tvInvite.setText(
            if (invited) hb.hwsj.module_str.R.string.chatroom_invite_sent else hb.hwsj.module_str.R.string.chatroom_invite
        )
        binding.tvInvite.setOnClickListener {
            if (!invited) onInviteClick?.invoke(bean.uuid ?: "")
        }
    }
}
