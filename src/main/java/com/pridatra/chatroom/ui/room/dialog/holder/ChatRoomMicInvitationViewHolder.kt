/*
 * Binds one online user row in a mic invitation list, whose action button takes its look from the
 * user's on-mic flag. onBindView sets text, avatar and levels and applies updateInviteState. It
 * may then override the action label for a disabled button and hooks avatar and action taps to
 * callbacks stored by setListeners. Those callbacks are read at tap time, so they may be set after
 * binding. updateInviteState is public, so a caller can restyle the button without a full rebind.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomOnlineOldBean
import com.pridatra.chatroom.databinding.ChatroomListMicInvitationItemBinding

import hb.common.data.AccountHelper
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.xadapter.XBaseViewHolder

class ChatRoomMicInvitationViewHolder(parent: ViewGroup) : XBaseViewHolder<ChatRoomOnlineOldBean>(parent, R.layout.i3) {
    private val binding = ChatroomListMicInvitationItemBinding.bind(itemView)
    private var itemClickListener: ((ChatRoomOnlineOldBean) -> Unit)? = null
    private var idClickListener: ((Long) -> Unit)? = null
    /**
     * Passes the tapped view along with the bean.
     */
    private var actionClickListener: ((Pair<View, ChatRoomOnlineOldBean>) -> Unit)? = null

    init {
        binding.tribeBadgeView.initStyle()
    }

    override fun onBindView(data: ChatRoomOnlineOldBean?) {
        data ?: return

        binding.nickname.text = data.nickName.orEmpty()
        binding.genderView.bindGender(data.gender, data.age ?: 0)
        binding.avatar.loadWithDiff(data.avatarFullPathSmall)
        updateInviteState(data.isOnMic)
        // Resets this tag to false on every bind, so a recycled row does not keep the value set
        // for its previous bean.
        binding.tvAction.setTag(R.id.Ye, false)

        // This must run after updateInviteState, which would otherwise overwrite the label. The
        // enabled state itself is not changed here, so it is whatever the view already has.
        if (!binding.tvAction.isEnabled) {
            binding.tvAction.setText(hb.hwsj.module_str.R.string.Zq)
        }

        binding.avatar.setOnClickListener {
            itemClickListener?.invoke(data)
        }

        binding.tvAction.setOnClickListener {
            actionClickListener?.invoke(Pair(it, data))
        }

        // Item 下标直接显示
        binding.position.text = (bindingAdapterPosition + 1).toString()

        // Gender is turned into a string for the check. A male user shows the wealth level with
        // charm hidden, and anyone else shows the opposite. Each branch hides the other view, so a
        // recycled row never shows both.
        if (AccountHelper.isMale(data.gender.toString())) {
            binding.wealthLevelView.bindSmallIcon(data.wealthLevel)
            binding.wealthLevelView.visible()
            binding.charmLevelView.gone()
        } else {
            binding.charmLevelView.showLevel(data.charmLevel)
            binding.charmLevelView.visible()
            binding.wealthLevelView.gone()
        }

        // 部落
        binding.tribeBadgeView.bindTribeInfo(data.tribeInfo, 6)

        // 部落标签
        binding.familyTagView.bindFamilyTag(
            data.isSameTribe,
            data.tribeMemberRole,
            data.uuid.orEmpty()
        )
        binding.talentStarView.setData(data.talentStar)
        binding.talentStarView.setClick(4)
    }

    /**
     * On mic gives C1 text on a transparent background; otherwise X1 text on the drawable
     * background. Both branches set text, color and background, so no style from an earlier state
     * stays behind.
     */
    fun updateInviteState(isOnMic: Boolean) {
        if (isOnMic) {
            binding.tvAction.setText(hb.hwsj.module_str.R.string.Wq)
            binding.tvAction.setTextColor(ContextCompat.getColor(itemView.context, hb.xstyle.R.color.C1))
            binding.tvAction.setBackgroundColor(Color.TRANSPARENT)
        } else {
            binding.tvAction.setText(hb.hwsj.module_str.R.string.Qr)
            binding.tvAction.setTextColor(ContextCompat.getColor(itemView.context, hb.xstyle.R.color.X1))
            binding.tvAction.background = ContextCompat.getDrawable(itemView.context, hb.xstyle.R.drawable.e)
        }
    }

    /**
     * mActionClick is required while the other two may be null, and all three are replaced
     * together on each call.
     */
    fun setListeners(
        itemClickListener: ((ChatRoomOnlineOldBean) -> Unit)?,
        idClickListener: ((Long) -> Unit)?,
        mActionClick: (Pair<View, ChatRoomOnlineOldBean>) -> Unit
    ) {
        this.itemClickListener = itemClickListener
        this.actionClickListener = mActionClick
        this.idClickListener = idClickListener
    }
}
