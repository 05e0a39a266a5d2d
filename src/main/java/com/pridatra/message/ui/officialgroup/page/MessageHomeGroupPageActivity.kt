/*
 * Renders an official group's profile from the view model's chatInfoFlow. initView wires two taps,
 * starts collecting the flow in lifecycleScope, then asks the view model for the group by roomId,
 * and showGroup draws each value the flow emits. Both tap handlers read the flow's current value
 * at the moment of the tap, so until the info has arrived they do nothing.
 */
package com.pridatra.message.ui.officialgroup.page

import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.message.R
import com.pridatra.message.bean.official.OfficialGroupChatInfoBean
import com.pridatra.message.databinding.MessageActivityHomeGroupPageBinding
import com.pridatra.message.ui.officialgroup.OfficialGroupKey
import com.pridatra.message.ui.officialgroup.dialog.NoticeDataDialog
import com.pridatra.message.ui.officialgroup.page.koc.MessageKocNameEditDialog
import com.pridatra.message.ui.officialgroup.vm.MessageHomeGroupPageViewModel
import hb.common.data.AccountHelper
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 官方群主页: the home page of the official group [OfficialGroupKey.roomIdKey] — its cover, name,
 * member count and notice (tap: the notice in full, NoticeDataDialog). The group's owner renames it
 * with a tap on its name (MessageKocNameEditDialog).
 */
class MessageHomeGroupPageActivity : ChatMVVMActivity<MessageHomeGroupPageViewModel>() {

    val binding: MessageActivityHomeGroupPageBinding by lazy {
        MessageActivityHomeGroupPageBinding.bind(rootView)
    }

    /**
     * A missing extra gives an empty id, which is still passed to the request and to the rename
     * dialog.
     */
    private val roomId: String by lazy { intent.getStringExtra(OfficialGroupKey.roomIdKey) ?: "" }

    override fun getLayoutRes(): Any = R.layout.message_activity_home_group_page

    override fun initView() {
        super.initView()
        binding.noticeText.setOnClickListener {
            val notice = viewModel.chatInfoFlow.value?.officialGroup?.notice
            // An empty or absent notice opens no dialog.
            if (!notice.isNullOrEmpty()) NoticeDataDialog.newInstance(notice).show(supportFragmentManager)
        }
        binding.nameText.setOnClickListener {
            val group = viewModel.chatInfoFlow.value?.officialGroup ?: return@setOnClickListener
            // The name opens for editing only when the group's userUuid equals the current
            // account's uuid.
            if (group.userUuid == AccountHelper.getUserUuid()) {
                MessageKocNameEditDialog.newInstance(group.name.orEmpty(), roomId).show(supportFragmentManager)
            }
        }
        lifecycleScope.launch {
            viewModel.chatInfoFlow.collect { showGroup(it) }
        }
        viewModel.requestGroupInfo(roomId)
    }

    private fun showGroup(info: OfficialGroupChatInfoBean?) {
        // A null info or group returns early, leaving the views as they were last drawn.
        val group = info?.officialGroup ?: return
        setPageTitle(group.name)
        binding.coverImage.loadImage(ChatWebpUtil.getWebpUrl(group.showCoverUrl.orEmpty(), "COMMON_PUBLIC"))
        binding.nameText.text = group.name.orEmpty()
        // A missing member count shows as 0.
        binding.memberCountText.text = (group.memberNumber ?: 0).toString()
        binding.noticeText.text = group.notice.orEmpty()
    }
}
