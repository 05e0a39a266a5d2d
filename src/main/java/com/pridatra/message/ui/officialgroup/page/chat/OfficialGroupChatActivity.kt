package com.pridatra.message.ui.officialgroup.page.chat

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.utils.at.model.AtUserBean
import com.pridatra.message.R
import com.pridatra.message.base.adapter.OfficialMsgListAdapter
import com.pridatra.message.bean.MessageChatTextBean
import com.pridatra.message.bean.official.OfficialGroupChatInfoBean
import com.pridatra.message.event.GroupQuickReplaySendEvent
import com.pridatra.message.event.ShowQuickDialogEvent
import com.pridatra.message.databinding.MessageOfficialGroupActivityChatPageBinding
import com.pridatra.message.helper.ImMessageHelper
import com.pridatra.message.ui.officialgroup.GroupChatBottomInputFragment
import com.pridatra.message.ui.officialgroup.OfficialGroupKey
import com.pridatra.message.ui.officialgroup.dialog.NoticeDataDialog
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import com.pridatra.message.ui.officialgroup.page.member.AtMemberListActivity
import com.pridatra.message.ui.officialgroup.page.member.OfficialGroupMemberListActivity
import com.pridatra.message.ui.officialgroup.page.words.GroupWordsManagerDialog
import com.pridatra.message.ui.officialgroup.vm.OfficialGroupChatViewModel
import com.pridatra.message.widget.MessageInputPanelView
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 官方群聊天页 (official / agency group): opened with the group id as [OfficialGroupKey.roomIdKey]
 * (MessagePinsRouter.toOfficialGroupChatActivity, the officialGroup link). Shows the group's name
 * with its member count and its notice (tap: the notice in full); opening it enters the group:
 * its messages load into the model's store, which the message list (OfficialMsgListAdapter) shows,
 * and the newest is reported read. A tap on the member count opens the group's members
 * (OfficialGroupMemberListActivity). The bottom input (GroupChatBottomInputFragment, in
 * binding.inputContainer) sends what the user types through [sendText], which sends a text to the group.
 * Typing "@" opens the member picker (AtMemberListActivity); the picked name goes into the text and
 * its user into the message's at list. The showQuickDialog link opens the group's quick replies
 * (GroupWordsManagerDialog); the one sent from there goes out as a text.
 */
class OfficialGroupChatActivity : ChatMVVMActivity<OfficialGroupChatViewModel>() {

    companion object {
        /** Set by the group's image rows when a tap opens their picture. */
        @JvmStatic
        var pickingMedia: Boolean = false

        /** AtMemberListActivity's request code. */
        const val REQUEST_AT_MEMBER = 100
    }

    private var input: GroupChatBottomInputFragment? = null

    val binding: MessageOfficialGroupActivityChatPageBinding by lazy {
        MessageOfficialGroupActivityChatPageBinding.bind(rootView)
    }

    private val msgAdapter: OfficialMsgListAdapter by lazy { OfficialMsgListAdapter() }

    private val roomId: String by lazy { intent.getStringExtra(OfficialGroupKey.roomIdKey) ?: "" }

    fun groupIdOf(): String = roomId

    override fun getLayoutRes(): Any = R.layout.message_official_group_activity_chat_page

    override fun initView() {
        super.initView()
        binding.noticeText.setOnClickListener {
            val notice = viewModel.getChatInfoFlow().value?.officialGroup?.notice
            if (!notice.isNullOrEmpty()) NoticeDataDialog.newInstance(notice).show(supportFragmentManager)
        }
        binding.memberCountText.setOnClickListener {
            OfficialGroupMemberListActivity.start(this, roomId, viewModel.memberRole())
        }
        lifecycleScope.launch {
            viewModel.getChatInfoFlow().collect { showGroup(it) }
        }
        binding.messageList.layoutManager = LinearLayoutManager(this)
        binding.messageList.adapter = msgAdapter
        viewModel.messageDataStore.bindAdapter(msgAdapter)
        OfficialGroupMsgHelper.bindDataStore(viewModel.messageDataStore)
        initInput()
        viewModel.requestOfficialChatInfo(roomId, {}, {})
        viewModel.openRoom(roomId, this) { scrollToLatest() }
        OfficialGroupMsgHelper.markConversationRead(roomId, OfficialGroupMsgHelper.getCurrentLastMsgId(roomId))
    }

    private fun initInput() {
        val input = GroupChatBottomInputFragment.newInstance()
        this.input = input
        supportFragmentManager.beginTransaction().replace(binding.inputContainer.id, input).commitNow()
        input.bindTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 1 && s?.getOrNull(start) == '@') {
                    AtMemberListActivity.start(this@OfficialGroupChatActivity, roomId, viewModel.isManager(), REQUEST_AT_MEMBER)
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        input.setOnPanelOperatorListener(object : MessageInputPanelView.OnPanelOperatorListener {
            override fun onSendText(inputMessage: String?) {
                if (inputMessage.isNullOrBlank()) return
                sendText(inputMessage.trim())
                input.getEditContent().setText("")
            }
        })
    }

    /** Sends [text] to the group as the user (with the @-ed users the input holds). */
    fun sendText(text: String) {
        val bean = MessageChatTextBean()
        bean.content = text
        val message = ImMessageHelper.getSendBaseInfo(roomId, true, bean)
        message.conversationId = roomId
        message.contentType = "official_group_text"
        message.msgType = "official_group_msg"
        viewModel.buildSendMessage(roomId, text, "official_group_text", "", viewModel.getAtUsersJson(), message)
    }

    /** The member picked after an "@": its name follows the "@" in the text, its user joins the at list. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_AT_MEMBER || resultCode != RESULT_OK || data == null) return
        val name = data.getStringExtra("atName") ?: return
        viewModel.addAtUser(AtUserBean(data.getStringExtra("isAll"), name))
        input?.insertContent("$name ")
    }

    override fun isRegisterEventBus(): Boolean = true

    /** The showQuickDialog link action (MessageRelationServiceImpl). */
    fun onEventMainThread(event: ShowQuickDialogEvent) {
        GroupWordsManagerDialog.newInstance(roomId).show(supportFragmentManager)
    }

    fun onEventMainThread(event: GroupQuickReplaySendEvent) {
        val text = event.content?.trim()
        if (!text.isNullOrEmpty()) sendText(text)
    }

    private fun scrollToLatest() {
        val last = msgAdapter.itemCount - 1
        if (last >= 0) binding.messageList.scrollToPosition(last)
    }

    private fun showGroup(info: OfficialGroupChatInfoBean?) {
        val group = info?.officialGroup ?: return
        setPageTitle(group.name)
        binding.memberCountText.text = (group.memberNumber ?: 0).toString()
        binding.noticeText.text = group.notice.orEmpty()
    }

    override fun onDestroy() {
        OfficialGroupMsgHelper.releaseDataStore(viewModel.messageDataStore)
        super.onDestroy()
    }
}
