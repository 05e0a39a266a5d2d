/*
 * Renders one row of a mic waiting list with agree and reject buttons, along with the same user
 * details as the for-user row. setListeners stores up to four callbacks. onBindView fills the
 * views, decides button visibility from roleType and currentType, and wires the agree, reject and
 * avatar taps to the stored callbacks with the bound bean. The callbacks are read at tap time, so
 * they may be set before or after binding.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.hb.lib.base.helper.ChatHostHelper
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomMicUserBean
import com.pridatra.chatroom.databinding.ChatroomListMicWaitingUserItemBinding
import hb.kotlin_extension.visible
import hb.utils.WebpUtils
import hb.xadapter.XBaseViewHolder

class ChatRoomMicWaitingUserViewHolder(parent: ViewGroup) :
        XBaseViewHolder<ChatRoomMicUserBean>(parent, R.layout.chatroom_list_mic_waiting_user_item) {

    private val binding = ChatroomListMicWaitingUserItemBinding.bind(itemView)

    var onAvatarClick: ((ChatRoomMicUserBean) -> Unit)? = null
    var onRejectClick: ((ChatRoomMicUserBean) -> Unit)? = null
    var onAgreeClick: ((ChatRoomMicUserBean) -> Unit)? = null
    var onUserIdClick: ((Long) -> Unit)? = null

    fun setListeners(
        onAvatarClick: ((ChatRoomMicUserBean) -> Unit)?,
        onRejectClick: ((ChatRoomMicUserBean) -> Unit)?,
        onAgreeClick: ((ChatRoomMicUserBean) -> Unit)?,
        onUserIdClick: ((Long) -> Unit)?
    ) {
        this.onAvatarClick = onAvatarClick
        this.onRejectClick = onRejectClick
        this.onAgreeClick = onAgreeClick
        this.onUserIdClick = onUserIdClick
    }

    init {
        binding.tribeBadgeView.initView()
    }

    override fun onBindView(bean: ChatRoomMicUserBean?) {
        bean ?: return
        binding.run {
            // The number is shown one-based, so position 2 displays "3". Visibility is set on
            // every bind because rows are reused.
            position.text = (bean.position + 1).toString()
            position.isVisible = true
            tvNickname.text = bean.nickName
            // A missing gender falls back to "1" here, unlike the for-user row, and a missing age
            // falls back to 0.
            genderView.bindGender(bean.gender ?: "1", bean.age ?: 0)
            avatar.setImageUrl(WebpUtils.toWebpUrl(bean.avatarUrl, ChatHostHelper.getUserAlbumUrl2()))
            // The buttons are hidden only when both roleType and currentType equal 2. roleType 2
            // with currentType 1, or any other roleType, shows them. Both branches set visibility
            // explicitly so a reused row does not keep the buttons hidden from an earlier bean.
            if (bean.roleType == 2) {
                if (bean.currentType == 2) {
                    tvAgree.isVisible = false
                    tvReject.isVisible = false
                } else {
                    tvAgree.isVisible = true
                    tvReject.isVisible = true
                }
            } else {
                tvAgree.isVisible = true
                tvReject.isVisible = true
            }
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
            tvAgree.setOnClickListener {
                onAgreeClick?.invoke(bean)
            }
            tvReject.setOnClickListener {
                onRejectClick?.invoke(bean)
            }
            avatar.setOnClickListener {
                onAvatarClick?.invoke(bean)
            }

        }
    }
}
