/*
 * Renders one user row of a chat room online list, including mic status, talent star, member role
 * and a newbie marker. setViewModel supplies the ChatRoomViewModel that onBindView asks whether
 * the user is on mic, and it must be set before binding for that marker to show.
 * setOnAvatarClickListener supplies the avatar callback, which is read only at tap time.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomListNewbieUserItemBinding
import com.pridatra.chatroom.im.bean.ChatRoomOnlineBean
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.xadapter.XBaseViewHolder

class ChatRoomNewbieViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomOnlineBean>(parent, R.layout.chatroom_list_newbie_user_item) {

    private var viewModel: ChatRoomViewModel? = null
    private var onAvatarClick: ((String) -> Unit)? = null

    // 使用 lazy 初始化视图绑定对象
    private val binding: ChatroomListNewbieUserItemBinding by lazy {
        ChatroomListNewbieUserItemBinding.bind(itemView)
    }

    fun setViewModel(viewModel: ChatRoomViewModel) {
        this.viewModel = viewModel
    }

    fun setOnAvatarClickListener(listener: (String) -> Unit) {
        onAvatarClick = listener
    }

    init {
        // Touching binding here forces the lazy bind at construction, before any onBindView runs.
        binding.tribeBadgeView.initView()
    }

    override fun onBindView(bean: ChatRoomOnlineBean?) {
        if (bean == null) return
        binding.tvNickname.text = bean.nickName ?: ""
        binding.genderView.bindGender(bean.gender, bean.age ?: 0)
        bean.avatar?.let {
            binding.avatar.setImageUrl(
                ChatWebpUtil.getWebpUrl(it, ChatHostHelper.getUserAlbumUrl2())
            )
        }
        // If no view model was set, the null result fails the == true check and the mic marker
        // stays hidden.
        binding.partyMicStatus.isVisible =
            viewModel?.isOnMike(bean.uuid ?: "") == true
        binding.wealthLevelView.bindSmallIcon(bean.wealthLevel ?: 0)
        binding.charmLevelView.setLevel(bean.charmLevel)
        binding.avatar.setOnClickListener {
            val uuid = bean.uuid
            // Taps on a row whose uuid is null or blank are ignored.
            if (!uuid.isNullOrBlank()) {
                onAvatarClick?.invoke(uuid)
            }
        }
        binding.tribeBadgeView.bindTribeInfo(bean.tribeInfo, 4)
        binding.familyTagView.bindTribeTag(
            bean.isSameTribe,
            bean.tribeMemberRole,
            bean.uuid ?: ""
        )
        binding.talentStarView.setData(bean.talentStar)
        binding.talentStarView.setClick(4)
        binding.memberRoleView.setMemberRole(bean.memberUserRole)
        // Only an explicit true shows the newbie icon; null or false hides it.
        binding.mIvNewbie.isVisible = bean.isMoeShin == true
    }
}
