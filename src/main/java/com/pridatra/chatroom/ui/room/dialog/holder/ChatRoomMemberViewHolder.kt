/*
 * Binds one chat room member into a list row and reports taps to one callback held by the holder.
 * onBindView fills the row from the bean. It then decides the owner-only more and admin controls
 * from the room owner check, the logged-in user id and the member's role. Finally it wires the
 * avatar, more and admin views to the callback. Both controls need the viewer to be the room
 * owner: for a role 2 member both show, for role 1 only more shows, and on the viewer's own row
 * neither shows.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.View
import android.view.ViewGroup

import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomMemberBean
import com.pridatra.chatroom.databinding.ChatroomListMemberUserItemBinding
import com.pridatra.chatroom.helper.ChatRoomHelper

import hb.common.data.AccountHelper
import hb.kotlin_extension.orZero
import hb.xadapter.XBaseViewHolder

class ChatRoomMemberViewHolder(parent: ViewGroup) : XBaseViewHolder<ChatRoomMemberBean>(parent, R.layout.h3) {

    /**
     * Bound lazily, but the init block touches it, so the binding is created while the holder is
     * constructed.
     */
    private val binding by lazy {
        ChatroomListMemberUserItemBinding.bind(itemView)
    }

    /**
     * Gets the bound bean and a tap code: 0 for avatar, 1 for more, 2 for admin. While it is null,
     * taps do nothing.
     */
    private var itemClickListener: ((ChatRoomMemberBean, Int) -> Unit)? = null

    init {
        binding.tribeBadgeView.initStyle()
    }

    override fun onBindView(data: ChatRoomMemberBean?) {
        data ?: return
        // A null avatar becomes an empty path before the webp URL is built.
        binding.avatar.loadImage(ChatWebpUtil.getWebpUrl(data.avatar.orEmpty(), "USER_ALBUM"))
        binding.nickname.text = data.nickName
        binding.genderView.bindGender(data.gender.toString(), data.age.orZero())
        // A null wealth level is shown as level 0.
        binding.wealthLevelView.bindSmallIcon(data.wealthLevel ?: 0)
        binding.charmLevelView.level = data.charmLevel
        binding.tribeBadgeView.bindTribeInfo(data.tribeInfo, 4)
        binding.talentStarView.setData(data.talentStar)
        binding.talentStarView.setClick(4)
        binding.partyMicStatus.setVisibility(if (data.onMick == true) View.VISIBLE else View.GONE)

        // 更多按钮：非本人且角色为 1 或 2 时显示
        binding.more.setVisibility(
            if (ChatRoomHelper.getInstance().isRoomOwner() && AccountHelper.getUserUuid() != data.userUuid &&
                (data.role == 1 || data.role == 2)
            ) View.VISIBLE else View.GONE
        )

        // 管理按钮：非本人且角色不为 1 时显示
        binding.mIvAdmin.setVisibility(
            if (ChatRoomHelper.getInstance().isRoomOwner() && AccountHelper.getUserUuid() != data.userUuid && data.role != 1) View.VISIBLE else View.GONE
        )

        binding.roleView.highlight(data.role)

        // Listeners are replaced on every bind, so a tap on a recycled row reports the bean of the
        // latest bind.
        binding.avatar.setOnClickListener {
            itemClickListener?.invoke(data, 0)
        }

        binding.more.setOnClickListener {
            itemClickListener?.invoke(data, 1)
        }

        binding.mIvAdmin.setOnClickListener {
            itemClickListener?.invoke(data, 2)
        }

        binding.mIvNewbie.setVisibility(if (data.isMoeShin == true) View.VISIBLE else View.GONE)
    }

    /**
     * The click lambdas read this field at tap time, so setting or replacing the callback also
     * affects rows already bound.
     */
    fun setItemClickListener(onClickListener: (ChatRoomMemberBean, Int) -> Unit) {
        this.itemClickListener = onClickListener
    }
}
