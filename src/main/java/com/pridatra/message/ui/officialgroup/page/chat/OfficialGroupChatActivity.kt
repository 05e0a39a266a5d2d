package com.pridatra.message.ui.officialgroup.page.chat

import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.pridatra.message.R
import com.pridatra.message.bean.official.OfficialGroupChatInfoBean
import com.pridatra.message.databinding.MessageOfficialGroupActivityChatPageBinding
import com.pridatra.message.ui.officialgroup.OfficialGroupKey
import com.pridatra.message.ui.officialgroup.dialog.NoticeDataDialog
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import com.pridatra.message.ui.officialgroup.vm.MessageHomeGroupPageViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 官方群聊天页 (official / agency group): opened with the group id as [OfficialGroupKey.roomIdKey]
 * (MessagePinsRouter.toOfficialGroupChatActivity, the officialGroup link). Shows the group's name
 * with its member count and its notice (tap: the notice in full); opening it marks the group read.
 * The message list and input of the group (OfficialGroupChatViewModel, GroupChatBottomInputFragment,
 * the page pieces of this package) are not joined yet.
 */
class OfficialGroupChatActivity : ChatMVVMActivity<MessageHomeGroupPageViewModel>() {

    companion object {
        /** Set by the group's image rows when a tap opens their picture. */
        @JvmStatic
        var pickingMedia: Boolean = false
    }

    val binding: MessageOfficialGroupActivityChatPageBinding by lazy {
        MessageOfficialGroupActivityChatPageBinding.bind(rootView)
    }

    private val roomId: String by lazy { intent.getStringExtra(OfficialGroupKey.roomIdKey) ?: "" }

    fun groupIdOf(): String = roomId

    override fun getLayoutRes(): Any = R.layout.message_official_group_activity_chat_page

    override fun initView() {
        super.initView()
        binding.noticeText.setOnClickListener {
            val notice = viewModel.chatInfoFlow.value?.officialGroup?.notice
            if (!notice.isNullOrEmpty()) NoticeDataDialog.newInstance(notice).show(supportFragmentManager)
        }
        lifecycleScope.launch {
            viewModel.chatInfoFlow.collect { showGroup(it) }
        }
        viewModel.requestGroupInfo(roomId)
        OfficialGroupMsgHelper.markConversationRead(roomId, OfficialGroupMsgHelper.getCurrentLastMsgId(roomId))
    }

    private fun showGroup(info: OfficialGroupChatInfoBean?) {
        val group = info?.officialGroup ?: return
        setPageTitle(group.name)
        binding.memberCountText.text = (group.memberNumber ?: 0).toString()
        binding.noticeText.text = group.notice.orEmpty()
    }
}
