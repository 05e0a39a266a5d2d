/*
 * Binds one online chat-room user into a list row, showing the rank marker, nickname, gender and
 * age, avatar, mic status, levels, contribution value, and tribe and role tags. The host sets the
 * view model and click callbacks on the holder, and onBindView reads them together with the bean
 * and the current mic state. Taps on the avatar and the more button go through static handlers.
 * These handlers share one lazily created ClickMethodProxy that can drop a click before the stored
 * callback runs.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.databinding.ChatroomListOnlineUserItemBinding
import com.pridatra.chatroom.im.bean.ChatRoomOnlineBean
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.data.AccountHelper
import hb.kotlin_extension.gone
import hb.kotlin_extension.orZero
import hb.kotlin_extension.visible
import hb.utils.SpanUtils
import hb.xadapter.XBaseViewHolder

/**
 * Row holder built on layout n3 and accessed through the matching generated binding.
 */
class ChatRoomUserViewHolder(parent: ViewGroup) : XBaseViewHolder<ChatRoomOnlineBean>(parent, R.layout.n3) {

    @JvmField
    val binding: ChatroomListOnlineUserItemBinding = ChatroomListOnlineUserItemBinding.bind(itemView)

    @JvmField
    var viewModel: ChatRoomViewModel? = null

    @JvmField
    var onAvatarClick: ((ChatRoomOnlineBean) -> Unit)? = null
    @JvmField
    var onMoreClick: ((ChatRoomOnlineBean) -> Unit)? = null
    @JvmField
    var onUserIdSelected: ((Long) -> Unit)? = null

    init {
        // The position view is made visible once here, and every bind writes either a rank or a
        // dash into it.
        binding.position.visibility = View.VISIBLE
        binding.badge.initView()
    }

    fun setViewModel(viewModel: ChatRoomViewModel) {
        this.viewModel = viewModel
    }

    fun setListeners(
        onAvatarClick: ((ChatRoomOnlineBean) -> Unit)?,
        onMoreClick: ((ChatRoomOnlineBean) -> Unit)?,
        onUserIdSelected: ((Long) -> Unit)?
    ) {
        this.onAvatarClick = onAvatarClick
        this.onMoreClick = onMoreClick
        this.onUserIdSelected = onUserIdSelected
    }

    override fun onBindView(bean: ChatRoomOnlineBean?) {
        bean ?: return
        // A rank is shown only when both contribution and rank are positive, so rank 5 with
        // contribution 0 shows a dash. Ranks 1 to 3 get an image span and higher ranks get their
        // number as text.
        if ((bean.contributeValue ?: 0) > 0 && (bean.rank ?: 0) > 0) {
            when (bean.rank ?: 0) {
                1 -> {
                    binding.position.text = SpanUtils().appendImage(com.pridatra.common.api.R.drawable.f6).create()
                }
                2 -> {
                    binding.position.text = SpanUtils().appendImage(com.pridatra.common.api.R.drawable.g6).create()
                }
                3 -> {
                    binding.position.text = SpanUtils().appendImage(com.pridatra.common.api.R.drawable.h6).create()
                }
                else -> {
                    binding.position.text = "${bean.rank}"
                }
            }
        } else {
            binding.position.text = "-"
        }

        // The more button is hidden for the current account and for roleType 1. Otherwise mic
        // state 1 shows it for everyone, state 2 shows it for everyone except roleType 2, and any
        // other state hides it.
        if (TextUtils.equals(bean.uuid, AccountHelper.getUuid()) || bean.roleType == 1) {
            binding.more.isVisible = false
        } else {
            when (ChatRoomPinsRouter.getMicState()) {
                1 -> {
                    binding.more.isVisible = true
                }
                2 -> {
                    binding.more.isVisible = bean.roleType != 2
                }
                else -> {
                    binding.more.isVisible = false
                }
            }
        }
        binding.nickName.text = bean.nickName.orEmpty()
        binding.genderView.setGenderAge(bean.gender, bean.age ?: 0)
        bean.avatar?.let {
            binding.avatar.loadImage(ChatWebpUtil.getWebpUrl(it, ChatHostHelper.getUserAlbumUrl2()))
        }

        // A null uuid is checked as an empty string, and a missing view model counts as not on
        // mic.
        val onMike = viewModel?.isOnMike(bean.uuid.orEmpty()) ?: false
        binding.partyMicStatus.isVisible = onMike

        binding.wealthLevel.setLevel(bean.wealthLevel ?: 0)

        binding.charmLevel.setCharmLevel(bean.charmLevel)

        // The contribution label and value appear or hide together, and orZero treats a null value
        // as zero, which hides both.
        if (bean.contributeValue.orZero() > 0) {
            binding.tvValue.text = NumberFormatUtil.formatNumber(bean.contributeValue)
            binding.contributionNum.visible()
            binding.tvValue.visible()
        } else {
            binding.contributionNum.gone()
            binding.tvValue.gone()
        }

        // Listeners are set again on every bind so the lambdas capture this bind's bean rather
        // than one from a recycled row.
        binding.avatar.setOnClickListener { view ->
            onAvatarClicked(this, bean, view)
        }

        binding.more.setOnClickListener { view ->
            onMoreClicked(this, bean, view)
        }

        binding.badge.setTribeInfo(bean.tribeInfo, 4)

        binding.familyTag.setTribeRole(bean.isSameTribe, bean.tribeMemberRole, bean.uuid.orEmpty())

        binding.talentStar.setData(bean.talentStar)

        binding.talentStar.setClick(4)

        binding.memberRoleView.setMemberRole(bean.memberUserRole)

        binding.mIvNewbie.isVisible = bean.isMoeShin == true
    }

    companion object {

        /**
         * Shared by every holder, created on the first click and reused after that.
         */
        @JvmField
        var clickProxy: ClickMethodProxy? = null

        // Repeated clicks within the debounce interval are ignored
        @JvmStatic
        fun onAvatarClicked(holder: ChatRoomUserViewHolder, bean: ChatRoomOnlineBean, view: View) {
            val proxy = clickProxy ?: ClickMethodProxy().also { clickProxy = it }
            // The class path, lambda name and view form the call passed to the proxy. When
            // debounceOnClick returns true, the click ends here and onAvatarClick is not invoked.
            if (proxy.debounceOnClick(MethodHookParam.b(
                    "com/pridatra/chatroom/ui/room/dialog/holder/ChatRoomUserViewHolder",
                    "onBindView\$lambda\$3\$lambda\$1",
                    arrayOf<Any>(view)))) {
                return
            }
            holder.onAvatarClick?.invoke(bean)
        }

        @JvmStatic
        fun onMoreClicked(holder: ChatRoomUserViewHolder, bean: ChatRoomOnlineBean, view: View) {
            val proxy = clickProxy ?: ClickMethodProxy().also { clickProxy = it }
            // Same gate as the avatar handler but with a different lambda name; a true result
            // skips onMoreClick.
            if (proxy.debounceOnClick(MethodHookParam.b(
                    "com/pridatra/chatroom/ui/room/dialog/holder/ChatRoomUserViewHolder",
                    "onBindView\$lambda\$3\$lambda\$2",
                    arrayOf<Any>(view)))) {
                return
            }
            holder.onMoreClick?.invoke(bean)
        }

    }

}
