/*
 * Renders one row of a mic waiting list from a ChatRoomMicUserBean, showing queue number,
 * nickname, gender and age, avatar, wealth and charm levels, tribe badge and family tag. The owner
 * passes callbacks in through setListeners. onBindView fills the views and wires the avatar tap,
 * which calls the current onItemClick with the bound bean.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomMicUserBean
import com.pridatra.chatroom.databinding.ChatroomListMicWaitingUserForUserItemBinding
import hb.kotlin_extension.visible
import hb.utils.WebpUtils
import hb.xadapter.XBaseViewHolder

class ChatRoomMicWaitingUserForUserViewHolder(parent: ViewGroup) :
        XBaseViewHolder<ChatRoomMicUserBean>(parent, R.layout.chatroom_list_mic_waiting_user_for_user_item) {

    private val binding = ChatroomListMicWaitingUserForUserItemBinding.bind(itemView)

    var onItemClick: ((ChatRoomMicUserBean) -> Unit)? = null
    var onUserIdClick: ((Long) -> Unit)? = null

    fun setListeners(
        onItemClick: ((ChatRoomMicUserBean) -> Unit)?,
        onUserIdClick: ((Long) -> Unit)?
    ) {
        this.onItemClick = onItemClick
        this.onUserIdClick = onUserIdClick
    }

    init {
        binding.tribeBadgeView.initView()
    }

    override fun onBindView(bean: ChatRoomMicUserBean?) {
        // A null bean returns before any view is touched, so the row keeps what it showed last.
        bean ?: return
        binding.run {
            // position is zero-based, so a bean with position 0 shows "1".
            position.text = (bean.position + 1).toString()
            tvNickname.text = bean.nickName
            genderView.bindGender(bean.gender ?: "", bean.age ?: 0)
            avatar.loadImage(WebpUtils.toWebpUrl(bean.avatarUrl, ChatHostHelper.getUserAlbumUrl2()))
            wealthLevelView.bindSmallIcon(bean.wealthLevel)
            wealthLevelView.visible()
            charmLevelView.showLevel(bean.charmLevel)
            charmLevelView.visible()
            tribeBadgeView.bindTribeInfo(bean.tribeInfo, 6)
            familyTagView.bindTribeTag(
                isSameTribe = bean.isSameTribe,
                role = bean.tribeMemberRole,
                localUserUuid = bean.userUuid ?: ""
            )
            // The lambda reads onItemClick when the avatar is tapped, so listeners set after
            // binding still apply. Each bind replaces the previous click listener with one that
            // holds the new bean.
            avatar.setOnClickListener {
                onItemClick?.invoke(bean)
            }
        }
    }
}
