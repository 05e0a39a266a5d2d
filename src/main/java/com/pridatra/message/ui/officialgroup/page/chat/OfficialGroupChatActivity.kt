package com.pridatra.message.ui.officialgroup.page.chat

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.effective.android.panel.PanelSwitchHelper
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener
import com.effective.android.panel.view.panel.IPanelView
import com.effective.android.panel.view.panel.PanelView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.utils.at.model.AtUserBean
import com.pridatra.message.R
import com.pridatra.message.base.adapter.OfficialMsgListAdapter
import com.pridatra.message.bean.MessageChatTextBean
import com.pridatra.message.bean.official.OfficialGroupChatInfoBean
import com.pridatra.message.constants.MessageConstants
import com.pridatra.message.event.GroupQuickReplaySendEvent
import com.pridatra.message.event.ShowQuickDialogEvent
import com.pridatra.message.databinding.MessageOfficialGroupActivityChatBinding
import com.pridatra.message.databinding.MessageOfficialGroupKocHeaderBinding
import com.pridatra.message.helper.ImMessageHelper
import com.pridatra.message.ui.officialgroup.GroupChatBottomInputFragment
import com.pridatra.message.ui.officialgroup.OfficialGroupKey
import com.pridatra.message.ui.officialgroup.dialog.MessageVoiceGuideDialog
import com.pridatra.message.ui.officialgroup.dialog.NoticeDataDialog
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import com.pridatra.message.ui.officialgroup.page.koc.exam.MessageKocExamDialog
import com.pridatra.message.ui.officialgroup.page.member.AtMemberListActivity
import com.pridatra.message.ui.officialgroup.page.member.OfficialGroupMemberListActivity
import com.pridatra.message.ui.officialgroup.page.words.GroupWordsManagerDialog
import com.pridatra.message.ui.officialgroup.vm.OfficialGroupChatViewModel
import com.pridatra.message.widget.MessageInputPanelView
import hb.utils.kvcache.KVCacheUtils
import hb.xemoji.view.XEmojiPanelContainer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 官方群聊天页 (official / agency group): opened with the group id as [OfficialGroupKey.roomIdKey]
 * (MessagePinsRouter.toOfficialGroupChatActivity, the officialGroup link). Shows the group's name
 * with its member count and its notice (tap: the notice in full); opening it enters the group:
 * its messages load into the model's store, which the message list (OfficialMsgListAdapter) shows,
 * and the newest is reported read. A tap on the member count opens the group's members
 * (OfficialGroupMemberListActivity). The bottom input (GroupChatBottomInputFragment, in
 * binding.frameLayout) sends what the user types through [sendText], which sends a text to the group;
 * the emoji trigger (iconImageTwo) opens the emoji panel through the page's panel switcher, voice
 * input closes it. The group's marquee notice runs above the list.
 * Typing "@" opens the member picker (AtMemberListActivity); the picked name goes into the text and
 * its user into the message's at list. The showQuickDialog link opens the group's quick replies
 * (GroupWordsManagerDialog); the one sent from there goes out as a text.
 * When the group's info asks for the KOC exam (isNeedKocExamination), the header holds the exam
 * entrance (handleKocExamState): hidden when the server has no exam config for the group, a tap
 * opens the exam dialog (MessageKocExamDialog).
 * The group's education tools show in the strip under the header (showKocGuideIfNeeded), with the
 * host's first guide to them; otherwise, once per install, the voice message guide points at the
 * input's voice button (checkVoiceGuide).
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

    val binding: MessageOfficialGroupActivityChatBinding by lazy {
        MessageOfficialGroupActivityChatBinding.bind(rootView)
    }

    private var panelHelper: PanelSwitchHelper? = null

    fun getChatBindingOf(): MessageOfficialGroupActivityChatBinding = binding

    fun panelHelperOf(): PanelSwitchHelper? = panelHelper

    /** The header's KOC part, added to the header once the group asks for the KOC exam. */
    private val kocBinding by lazy { MessageOfficialGroupKocHeaderBinding.inflate(layoutInflater, binding.headerLayout, true) }

    fun kocBindingOf(): MessageOfficialGroupKocHeaderBinding = kocBinding

    private var kocExamDialog: MessageKocExamDialog? = null

    fun kocExamDialogOf(): MessageKocExamDialog? = kocExamDialog

    fun setKocExamDialog(dialog: MessageKocExamDialog?) {
        kocExamDialog = dialog
    }

    private val msgAdapter: OfficialMsgListAdapter by lazy { OfficialMsgListAdapter() }

    private val educationAdapter by lazy { GroupEduToolAdapter() }

    fun educationAdapterOf(): GroupEduToolAdapter = educationAdapter

    private val roomId: String by lazy { intent.getStringExtra(OfficialGroupKey.roomIdKey) ?: "" }

    fun groupIdOf(): String = roomId

    override fun getLayoutRes(): Any = R.layout.p4

    override fun initView() {
        super.initView()
        binding.subtitleText.setOnClickListener {
            val notice = viewModel.getChatInfoFlow().value?.officialGroup?.notice
            if (!notice.isNullOrEmpty()) NoticeDataDialog.newInstance(notice).show(supportFragmentManager)
        }
        binding.countText.setOnClickListener {
            OfficialGroupMemberListActivity.start(this, roomId, viewModel.memberRole())
        }
        lifecycleScope.launch {
            viewModel.getChatInfoFlow().collect { showGroup(it) }
        }
        lifecycleScope.launch {
            viewModel.marqueeNoticeFlow.collect { showMarqueeNotice(it, this@OfficialGroupChatActivity) }
        }
        binding.panelRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.panelRecyclerView.adapter = msgAdapter
        viewModel.messageDataStore.bindAdapter(msgAdapter)
        OfficialGroupMsgHelper.bindDataStore(viewModel.messageDataStore)
        initInput()
        binding.rvKocGuidePanel.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvKocGuidePanel.adapter = educationAdapter
        lifecycleScope.launch {
            viewModel.eduToolFlow.collect { showKocGuideIfNeeded(it, this@OfficialGroupChatActivity) }
        }
        viewModel.requestGroupEduTool(roomId)
        viewModel.requestOfficialChatInfo(roomId, {}, {})
        // the enabled notices (WalletMarqueeResBean.noticeType: 1 = enabled)
        viewModel.requestMarqueeNotice(1)
        viewModel.openRoom(roomId, this) { scrollToLatest() }
        OfficialGroupMsgHelper.markConversationRead(roomId, OfficialGroupMsgHelper.getCurrentLastMsgId(roomId))
    }

    private var kocExamShown = false

    /** The KOC exam entrance: its state on opening, the exam dialog on a tap. */
    private fun initKocExam() {
        kocExamShown = true
        kocBindingOf().ivKocExamEnter.setOnClickListener { viewModel.requestKocExamInfo(roomId, true) }
        lifecycleScope.launch {
            viewModel.kocExamFlow.collect { handleKocExamState(it, this@OfficialGroupChatActivity) }
        }
        viewModel.requestKocExamInfo(roomId, false)
    }

    private fun initInput() {
        val input = GroupChatBottomInputFragment.newInstance()
        this.input = input
        supportFragmentManager.beginTransaction().replace(binding.frameLayout.id, input).commitNow()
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
                sendText(inputMessage.trim(), viewModel.getAtUsersJson())
                input.getEditContent().setText("")
            }
        })
        // the input's edit text exists once its view does
        input.viewLifecycleOwnerLiveData.observe(this) { if (it != null && panelHelper == null) initPanel(input) }
    }

    /** The emoji panel (panelView, opened by iconImageTwo) and the keyboard share the bottom; a tap on the list closes both. */
    private fun initPanel(input: GroupChatBottomInputFragment) {
        binding.contentContainer.bindEditText(input.getEditContent())
        panelHelper = PanelSwitchHelper.Builder(this)
            .addPanelChangeListener(object : OnPanelChangeListener {
                override fun onKeyboard() = applyVoiceIcon(false)

                override fun onNone() = applyVoiceIcon(false)

                override fun onPanel(panel: IPanelView?) {
                    val emoji = (panel as? PanelView)?.getChildAt(0)
                    if (emoji is XEmojiPanelContainer) emoji.bindEditText(input.getEditContent())
                    if (input.isVoiceInput()) input.switchToTextInput()
                    applyVoiceIcon(true)
                    scrollToLatest()
                }

                override fun onPanelSizeChange(panelView: IPanelView?, portrait: Boolean, oldWidth: Int, oldHeight: Int, width: Int, height: Int) {}
            })
            .build(false)
        binding.panelRecyclerView.setPanelSwitchHelper(panelHelper)
        lifecycleScope.launch {
            input.inputTypeFlow().collect { handleInputModeChange(it, this@OfficialGroupChatActivity) }
        }
    }

    /** The emoji trigger shows the keyboard while the emoji panel is open (a tap there goes back to typing). */
    fun applyVoiceIcon(panelShown: Boolean) {
        binding.iconImageTwo.setImageResource(if (panelShown) R.drawable.message_ic_input_keyboard else android.R.drawable.btn_star_big_off)
    }

    /** The voice message guide over the input's voice button: once per install, while the button shows. */
    fun checkVoiceGuide() {
        val input = input ?: return
        if (KVCacheUtils.getBoolean(MessageConstants.voiceGuideKey, false) || !input.isVoiceEnable()) return
        input.getVoiceButton().post {
            val location = IntArray(2)
            input.getVoiceButton().getLocationOnScreen(location)
            if (isFinishing || supportFragmentManager.isStateSaved) return@post
            MessageVoiceGuideDialog.newInstance(location[1]).showDialog(supportFragmentManager.beginTransaction())
            KVCacheUtils.putBoolean(MessageConstants.voiceGuideKey, true)
        }
    }

    /** Sends [text] to the group as the user, with [atSomeone] (the @-ed users the input holds, for the input's own text). */
    fun sendText(text: String, atSomeone: String = "") {
        val bean = MessageChatTextBean()
        bean.content = text
        val message = ImMessageHelper.getSendBaseInfo(roomId, true, bean)
        message.conversationId = roomId
        message.contentType = "official_group_text"
        message.msgType = "official_group_msg"
        viewModel.buildSendMessage(roomId, text, "official_group_text", "", atSomeone, message)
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
        if (last >= 0) binding.panelRecyclerView.scrollToPosition(last)
    }

    private fun showGroup(info: OfficialGroupChatInfoBean?) {
        val group = info?.officialGroup ?: return
        setPageTitle(group.name)
        binding.countText.text = (group.memberNumber ?: 0).toString()
        binding.subtitleText.text = group.notice.orEmpty()
        if (info.isNeedKocExamination == 1 && !kocExamShown) initKocExam()
    }

    override fun onDestroy() {
        OfficialGroupMsgHelper.releaseDataStore(viewModel.messageDataStore)
        super.onDestroy()
    }
}
