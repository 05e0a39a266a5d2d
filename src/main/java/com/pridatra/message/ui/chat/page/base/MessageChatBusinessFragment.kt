package com.pridatra.message.ui.chat.page.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.core.view.doOnLayout
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.effective.android.panel.PanelSwitchHelper
import com.hb.lib.base.event.EventUserDataChange
import com.hb.lib.base.event.MessageEventReceived
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.message.MessageImProxy
import com.hb.lib.base.imgselector.MediaSelector
import com.hb.lib.gift.dialog.GiftListPopup
import com.hb.lib.gift.intf.OnGiftSendListener
import com.hb.lib.gift.utils.GiftListHelper
import com.pridatra.api.bean.GiftBean
import com.hb.lib.base.widget.CatchLinearLayoutManager
import com.pridatra.message.base.adapter.ChatMessageListAdapter
import com.pridatra.message.bean.DiceRollResultBean
import com.pridatra.message.bean.MessageChatGiftBean
import com.pridatra.message.bean.MessageChatImageBean
import com.pridatra.message.bean.MessageChatRechargeBean
import com.pridatra.message.bean.MessageChatTextBean
import com.pridatra.message.bean.MessageChatVoiceBean
import com.pridatra.message.bean.MessageDiceRollBean
import com.pridatra.message.bean.MessageInputEnum
import com.pridatra.message.databinding.MessageBaseFragmentChatBinding
import com.pridatra.message.event.DiceGameResponseEvent
import com.pridatra.message.event.MessageShowWordPanelEvent
import com.pridatra.message.event.PopUpGiftBoxEvent
import com.pridatra.message.event.SendGiftSuccessEvent
import com.pridatra.message.helper.ImMessageHelper
import com.pridatra.message.helper.pm.ChatDialogHelper
import com.pridatra.message.helper.pm.DiceGameHelper
import com.pridatra.message.helper.pm.ChatExtraUIHelper
import com.pridatra.message.ui.chat.dialog.IntimacyTaskDialog
import com.pridatra.message.ui.chat.dialog.MessageChatConfessDialog
import com.pridatra.message.ui.chat.input.BaseInputListener
import com.pridatra.message.ui.chat.input.MessageBottomInputFragment
import com.pridatra.message.ui.chat.input.MessageBottomInputSimpleFragment
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import com.pridatra.message.widget.MessageInputPanelView
import hb.message.expand.UserInfoStatusDataHelper
import com.pridatra.message.ui.chat.vm.ChatPageViewModel
import com.pridatra.message.ui.words.event.SendWordEvent
import com.pridatra.message.ui.words.fragments.WordManagerDialogFragment
import hb.xstatic.tools.XEventBus
import hb.upload.file.OnUploadListener
import hb.upload.file.XUpload
import hb.upload.file.XUploadResponseInfo
import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.message.expand.bean.MessageChatPayBean
import hb.message.intf.HBMessageChatType
import hb.utils.GsonUtils
import hb.xadapter.OnViewHolderCreatedListener
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * The chat with one user, inside MessageChatActivity (and the half-screen chat, [isSimpleMode]):
 * the messages of the conversation (stored ones, then the server's, then what arrives), and
 * sending. The page's ChatPageViewModel is the activity's. The extras are the activity's
 * (intent_extra_account_uuid, intent_extra_conversation_id).
 *
 * The message rows are ChatMessageListAdapter's (base/adapter): once the conversation is known,
 * the list shows the view model's message store of it.
 */
class MessageChatBusinessFragment : Fragment() {

    val chatPageViewModel: ChatPageViewModel by activityViewModels()

    /** The chat partner. */
    var accountUuid: String = ""
        private set

    var conversationId: String = ""
        private set

    /** The half-screen chat's page (simpler input, no panels). */
    var isSimpleMode: Boolean = false
        private set

    /** The chat partner, under the name the page's pieces read. */
    val chatPartnerId: String?
        get() = accountUuid

    /** The conversation, under the name the page's pieces read. */
    val conversationId2: String?
        get() = conversationId

    /** Whether the page shows without its extras (alert bars, task float): the half-screen chat. */
    val isExtraModeEnabled: Boolean
        get() = isSimpleMode

    /** The page's views: the list with its alert bars and greetings, the bottom input under it, its panels. */
    lateinit var chatBinding: MessageBaseFragmentChatBinding
        private set

    private val layoutManager by lazy { CatchLinearLayoutManager(requireContext()).apply { stackFromEnd = true } }
    private lateinit var listContainer: ViewGroup
    private lateinit var recyclerView: RecyclerView

    /** The rows of the conversation's messages; a tap on a row's avatar opens that user's profile. */
    val messageListAdapter by lazy {
        ChatMessageListAdapter(OnViewHolderCreatedListener { holder ->
            (holder as? MessageIMBaseViewHolder<*>)?.setOnAvatarTapListener(ChatAvatarTapListener())
        })
    }

    /** The conversation the list shows ("" until it is known). */
    private var listConversationId = ""

    /** The bottom input (MessageBottomInputFragment; in simple mode MessageBottomInputSimpleFragment): what the user types is sent by [onSendText]. */
    var inputListener: BaseInputListener? = null
        private set

    /** The input area under the list (the bottom input fragment goes here). */
    lateinit var inputContainer: FrameLayout
        private set

    /** The bottom input's edit box (the page's draft and panels work on it). */
    var inputEditText: EditText? = null
        private set

    /** The keyboard/panel switcher of the page's bottom (made once the input's edit box is bound, [bindInputEditText]). */
    var panelSwitchHelper: PanelSwitchHelper? = null
        private set

    /** The page's extra views over the list and input (the chat reward's line, the input tip…), made as they are first shown. */
    private val extraUIHelper by lazy { ChatExtraUIHelper(chatBinding) }

    /** The reply reward's session (a new woman's first message the man may answer for a reward; "" when none runs). */
    var sessionId: String = ""

    /** The message of that reward ([sessionId]). */
    var currentMessage: HBMessageContentDO? = null

    private var touchStartX = 0f
    private var touchStartY = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountUuid = arguments?.getString("intent_extra_account_uuid").orEmpty()
        conversationId = arguments?.getString("intent_extra_conversation_id").orEmpty()
        isSimpleMode = arguments?.getBoolean(ARG_SIMPLE_MODE, false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        chatBinding = MessageBaseFragmentChatBinding.inflate(inflater, container, false)
        recyclerView = chatBinding.recyclerView.apply { layoutManager = this@MessageChatBusinessFragment.layoutManager }
        listContainer = chatBinding.contentContainerLayout
        inputContainer = chatBinding.firstFrameLayout
        return chatBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a conversation id in the extras (a chat opened from a profile), the server
        // names the conversation with the partner; the activity and this page take its answer.
        chatPageViewModel.getConversationIdResult().observe(viewLifecycleOwner) { result ->
            if (result.isSuccess && conversationId.isEmpty()) {
                conversationId = result.getOrDefault("")
                refreshChat()
            }
        }
        if (conversationId.isEmpty()) chatPageViewModel.queryConversationId(accountUuid)
        // A text that could not go out for lack of coins: the tip shows once the chat's price is known.
        chatPageViewModel.rechargeTipLiveData.observe(viewLifecycleOwner) { result ->
            viewLifecycleOwner.lifecycleScope.launch { RechargeTipResultHandler(this@MessageChatBusinessFragment, chatPageViewModel, result)() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            chatPageViewModel.getScaleFlow.collect { RechargeEventHandler(this@MessageChatBusinessFragment)(it) }
        }
        // The bars over the list: the server's alert text, the privacy tip, the chat task's float; and the greetings.
        viewLifecycleOwner.lifecycleScope.launch {
            chatPageViewModel.alertTextFlow.collect { ChatAlertTextHandler(this@MessageChatBusinessFragment)(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            chatPageViewModel.getSendingState().collect { PrivacyAlertHandler(this@MessageChatBusinessFragment)(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            chatPageViewModel.pmChatTaskFloatFlow.collect { TaskFloatInfoHandler(this@MessageChatBusinessFragment).handle(it) }
        }
        // The chat's reward (asked once the conversation is known): a woman's income follows it, the line over the input shows it.
        viewLifecycleOwner.lifecycleScope.launch {
            chatPageViewModel.privateChatAwardFlow.collect { ChatAwardCoinHandler(this@MessageChatBusinessFragment).handle(it) }
        }
        chatPageViewModel.greetingList.observe(viewLifecycleOwner) { list ->
            viewLifecycleOwner.lifecycleScope.launch { SmartGreetingUpdater(this@MessageChatBusinessFragment, list.orEmpty()).run() }
        }
        chatPageViewModel.getConversationInfo(accountUuid)
        initInput()
        chatBinding.chatFunctionListView.bind(::clickPictureView, ::clickGiftView, ::clickCallView)
        XEventBus.register(this)
        refreshChat()
        // A link's action for a chat that was not open yet (MessageRelationServiceImpl opens it with the action).
        arguments?.getString("intent_extra_action")?.takeIf { it.isNotEmpty() && savedInstanceState == null }?.let { dispatchAction(it, "") }
    }

    /** The bottom input: a text sent there is sent to the partner, and the input empties. */
    private fun initInput() {
        val input = childFragmentManager.findFragmentById(inputContainer.id) as? BaseInputListener
            ?: (if (isSimpleMode) MessageBottomInputSimpleFragment.newInstance(SOURCE_CHAT)
            else MessageBottomInputFragment.newInstance(SOURCE_CHAT)).also {
                childFragmentManager.beginTransaction().replace(inputContainer.id, it.asFragment()).commitNow()
            }
        inputListener = input
        input.setOnPanelOperatorListener(object : MessageInputPanelView.OnPanelOperatorListener {
            override fun onSendText(inputMessage: String?) {
                val text = inputMessage.orEmpty()
                if (text.isBlank()) return
                this@MessageChatBusinessFragment.onSendText(text)
                inputEditText?.setText("")
            }

            override fun onSmartWordClick(show: Boolean) {
                showWordManager()
            }

            override fun onSendVoice(voicePath: String, duration: Int) {
                this@MessageChatBusinessFragment.onSendVoice(voicePath, duration)
            }
        })
    }

    /**
     * The user's recording ([path], [duration] seconds): shown at once as sending, uploaded, then
     * sent as a voice message (the content with its url as the send's extra); a failed upload marks it failed.
     * [uploaded]: [path] is the voice's url on the server already (a voice greeting), sent as it is.
     */
    fun onSendVoice(path: String, duration: Int, uploaded: Boolean = false) {
        if (path.isEmpty() || conversationId.isEmpty()) return
        val bean = MessageChatVoiceBean()
        bean.localRecordFilePath = path
        bean.voiceTime = duration
        uploadThenSend(path, bean, "voice", { bean.voiceUrl = it }, { bean.jsonStr }, uploaded)
    }

    /**
     * A picture picked in the album ([path]): shown at once as sending, uploaded, then sent as an
     * image message (the content with its url as the send's extra); a failed upload marks it failed.
     */
    fun onSendImage(path: String) {
        if (path.isEmpty() || conversationId.isEmpty()) return
        val bean = MessageChatImageBean()
        bean.localImageUrl = path
        uploadThenSend(path, bean, "image", { bean.picUrl = it }, { GsonUtils.getGson().toJson(bean) })
    }

    /**
     * [bean]'s message of [kind] is listed at once as sending, the file at [path] uploaded; its url
     * ([setUrl]) goes into the content, which is sent with [extra] as the send's extra; a failed upload marks it failed.
     */
    private fun uploadThenSend(path: String, bean: MessageChatPayBean, kind: String, setUrl: (String) -> Unit, extra: () -> String, uploaded: Boolean = false) {
        val message: HBMessageContentDO = ImMessageHelper.createMessage(HBMessageChatType.TYPE_PRIVATE, accountUuid, bean)
        message.conversationId = conversationId
        message.contentType = kind
        val store = chatPageViewModel.messageContentDataStore
        store.loadMessage(message, aboutToUpdate = false)
        val send = { url: String ->
            setUrl(url)
            message.setHBMessageContentBean(bean)
            chatPageViewModel.sendMessageContent(accountUuid, AccountHelper.getAccountUuid(), kind, "", extra(), message, null)
        }
        if (uploaded) return send(path)
        XUpload.create().setBucketName("common_public").setFilePaths(listOf(path))
            .setListener(object : OnUploadListener {
                override fun onSuccess(result: String?, list: MutableList<XUploadResponseInfo>?) {
                    val url = list?.firstOrNull()?.name
                    if (url.isNullOrEmpty()) return onFailure()
                    send(url)
                }

                override fun onFailure() {
                    message.sendStatus = -2
                    store.updateMessageContent(message)
                }
            }).start()
    }

    /** The album (link openAlbum, the row's picture button): once the keyboard and panels are closed, one picture picked there is sent ([onSendImage]). */
    fun clickPictureView() {
        val step = Runnable { MediaSelector.selectImage(this, 1, { paths -> paths.firstOrNull()?.let { onSendImage(it) } }) }
        if (hidePanels()) viewLifecycleOwner.lifecycleScope.launch { runPictureViewStepAfterDelay(step) } else step.run()
    }

    /** The gift panel's sender to the partner (made at the panel's first opening). */
    private var giftListHelper: GiftListHelper? = null

    /**
     * The gift panel (link giftWindow, the row's gift button), once the keyboard and panels are closed: a gift sent there
     * goes to the partner, and its answer comes back through [parseGiftSendResponse]. The panel is
     * set up as the profile page sets up its gift panel for a user (the one 1:1 form in the program).
     */
    fun clickGiftView() {
        val step = Runnable {
            val host = activity ?: return@Runnable
            val helper = giftListHelper ?: GiftListHelper(host, host, accountUuid, 8, 302, "1", 18).also { giftListHelper = it }
            helper.setOnGiftSendListener(object : OnGiftSendListener {
                override fun onGiftSend(gift: GiftBean, excerptConfigJson: String?) {
                    host.lifecycleScope.launch { parseGiftSendResponse(excerptConfigJson, gift) }
                }
            })
            val popup = GiftListPopup.newInstance(8)
            popup.attachGiftHelper(helper)
            popup.showDialog(host.supportFragmentManager.beginTransaction())
        }
        if (hidePanels()) viewLifecycleOwner.lifecycleScope.launch { runGiftViewStepAfterDelay(step) } else step.run()
    }

    /** The call sheet (the row's call button), once the keyboard and panels are closed: the one the link popoverCall opens. */
    fun clickCallView() {
        val step = Runnable {
            val host = activity ?: return@Runnable
            ChatDialogHelper(host).showCallRTCDialog(accountUuid, true, true, UserInfoStatusDataHelper.getIntimacyValue(accountUuid, conversationId)) { false }
        }
        if (hidePanels()) viewLifecycleOwner.lifecycleScope.launch { runCallViewStepAfterDelay(step) } else step.run()
    }

    /** A gift's send was answered ([parseGiftSendResponse]): the page takes it as a sent gift ([GiftSendEventPoster]). */
    internal fun applyGiftResult(bean: GiftBean, giftSource: Int, blindBoxDetails: JSONArray?, giftLabel: String) =
        GiftSendEventPoster(this, bean, giftSource, blindBoxDetails, giftLabel).run()

    /** A gift was sent to the partner: its row joins the list (as sent), and the page plays the gift. */
    fun onEventMainThread(event: SendGiftSuccessEvent) {
        if (view == null || conversationId.isEmpty()) return
        val bean = MessageChatGiftBean()
        bean.giftId = event.giftBean.uuid ?: event.giftBean.id
        bean.name = event.giftBean.name
        bean.picUrl = event.giftBean.icon
        val message: HBMessageContentDO = ImMessageHelper.createMessage(HBMessageChatType.TYPE_PRIVATE, accountUuid, bean)
        message.conversationId = conversationId
        message.contentType = "msg_gift"
        message.sendStatus = 0
        chatPageViewModel.messageContentDataStore.loadMessage(message, aboutToUpdate = false)
        chatPageViewModel.notifyGiftWallRefreshData(event.giftBean)
    }

    /**
     * Reloads the list (stored messages, then the server's); [code] says why (100: the chat's
     * dress loaded, 200: it changed or failed) — every reason reloads the same way. The
     * conversation's id is taken from the page when the extras had none.
     */
    fun refreshChat(code: Int = 0) {
        if (view == null) return
        if (conversationId.isEmpty()) conversationId = chatPageViewModel.getCurrentConversationId()
        if (conversationId.isEmpty()) return
        if (listConversationId == conversationId) {
            messageListAdapter.refresh()
            return
        }
        listConversationId = conversationId
        chatPageViewModel.requestMultiRoundAwardStatus(conversationId, accountUuid)
        // The partner's card: their stored record and the title's name, then the chat's dress, after
        // which the rows are drawn again. The card rows themselves are the server's (card_info_v2);
        // translating the rows (UserCardTranslator) waits for TranslateTextHelper.translateMessages.
        chatPageViewModel.requestUserCardInfo(
            requireContext(), accountUuid, conversationId, viewLifecycleOwner,
            callback = {}, refreshCallback = { if (view != null) recyclerView.adapter?.notifyDataSetChanged() }, translateCallback = {}
        )
        // The intimacy rules with the partner, which the chat's calls and the call sheet check (IntimacyControllerHelper).
        chatPageViewModel.requestIntimacyPermissionInfo(accountUuid) {}
        viewLifecycleOwner.lifecycleScope.launch { ConversationDraftLoader(this@MessageChatBusinessFragment)() }
        viewLifecycleOwner.lifecycleScope.launch { runShareIntentAfterDelay() }
        chatPageViewModel.messageContentDataStore.attachMessageContentDataStore(
            conversationId, accountUuid, viewLifecycleOwner.lifecycleScope, listContainer, messageListAdapter,
            recyclerView, layoutManager,
            preDoLocalCallBack = { it }, onLoadDbDataFinish = {},
            remoteCallBack = { markRead(it); if (view != null) viewLifecycleOwner.lifecycleScope.launch { showMaleToGirlReplyGuide(true, null) } }
        )
    }

    /**
     * The chat's [messages] are read, as the assistants' pages read theirs: the conversation's unread count
     * clears (its row, the tab's badge) and the server is told, up to the newest of them.
     */
    private fun markRead(messages: List<HBMessageContentDO>?) {
        chatPageViewModel.messageContentDataStore.clearUnreadCount()
        chatPageViewModel.markMessageRead(conversationId, messages?.maxByOrNull { it.createTime }?.msgId, accountUuid)
    }

    /** A message of this chat came in while it is open: it is read. */
    fun onEventMainThread(event: MessageEventReceived) {
        if (view != null && conversationId.isNotEmpty() && event.content.conversationId == conversationId) markRead(listOf(event.content))
    }

    fun provideExtraUIHelper(): ChatExtraUIHelper = extraUIHelper

    /** The bottom input (made in onViewCreated). */
    fun provideInputListener(): BaseInputListener = requireNotNull(inputListener)

    /**
     * A message of the chat could not go out for lack of coins: the tip row ([msg], the server's
     * words) joins the conversation's list.
     */
    fun showRechargeTip(msg: String) {
        if (view == null || conversationId.isEmpty()) return
        val bean = MessageChatRechargeBean()
        bean.setContent(msg)
        val message: HBMessageContentDO = ImMessageHelper.createMessage(HBMessageChatType.TYPE_PRIVATE, accountUuid, bean)
        message.conversationId = conversationId
        message.contentType = "recharge_tip_text"
        chatPageViewModel.messageContentDataStore.loadMessage(message, aboutToUpdate = false)
    }

    /**
     * The bottom input hands the page its edit box: the list's container takes it, and the page's
     * panel switcher is built over them (a tap on the list closes the keyboard and panels).
     */
    fun bindInputEditText(editText: EditText) {
        inputEditText = editText
        chatBinding.contentContainerLayout.bindEditText(editText)
        panelSwitchHelper = PanelSwitchHelper.Builder(this)
            .addEditTextFocusChangeListener(ChatEditFocusListener())
            .setTriggerViewClickInterceptor(ChatTriggerClickInterceptor())
            .build(false)
        chatBinding.recyclerView.setPanelSwitchHelper(panelSwitchHelper)
        (childFragmentManager.findFragmentById(inputContainer.id) as? BaseInputListener)?.let { observeInputMode(it) }
    }

    /** Voice input closes the keyboard and panels; back to text, the keyboard opens again (the input's mode is there once its views are). */
    private fun observeInputMode(input: BaseInputListener) {
        viewLifecycleOwner.lifecycleScope.launch {
            input.inputTypeFlow().collect { VoiceInputModeHandler(this@MessageChatBusinessFragment)(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            input.inputTypeFlow().drop(1).collect { if (it == MessageInputEnum.TEXT) PanelSwitchRefresher(this@MessageChatBusinessFragment).run() }
        }
    }

    /** Closes the keyboard and the panel; whether one of them was open. */
    fun hidePanels(): Boolean {
        val shown = panelSwitchHelper?.isResetState() == false
        panelSwitchHelper?.resetState()
        return shown
    }

    /** Reloads the intimacy with the partner (after an intimacy change was shown). */
    fun refreshIntimacy() {
        chatPageViewModel.requestUserIntimacyInfoNew(accountUuid)
    }

    /** The user's text: shown at once as sending, then sent; the answer updates it (sent or failed). */
    fun onSendText(text: String) = sendText(text, "normal_text")

    /** [text] as a message of [contentType], shown at once as sending, then sent. */
    private fun sendText(text: String, contentType: String) {
        if (text.isBlank()) return
        val bean = MessageChatTextBean()
        bean.setContent(text)
        val message: HBMessageContentDO = ImMessageHelper.createMessage(HBMessageChatType.TYPE_PRIVATE, accountUuid, bean)
        message.conversationId = conversationId
        message.contentType = contentType
        chatPageViewModel.messageContentDataStore.loadMessage(message, aboutToUpdate = false)
        chatPageViewModel.sendMessageContent(accountUuid, AccountHelper.getAccountUuid(), contentType, "", "", message, null)
    }

    /**
     * The confession the user picked for the partner's dice game [msgId] goes out as the game's
     * forfeit text (game_punish_text); that game is then answered and over, in the list and the store.
     */
    fun onConfess(text: String, msgId: String) {
        if (text.isBlank()) return
        sendText(text, "game_punish_text")
        val game = messageListAdapter.data.firstOrNull { it.msgId == msgId } ?: return
        val bean = game.getHBMessageContentBean(MessageDiceRollBean::class.java) ?: return
        (bean.result ?: DiceRollResultBean().also { bean.result = it }).receiverAck = true
        DiceGameHelper.handleDiceMessage(game, gameOver = true, save = true)
        // through the list's own data (a change told to the adapter alone does not reach the list it is shown through)
        chatPageViewModel.messageContentDataStore.updateMessageContent(game, isUpdate = false)
    }

    override fun onDestroyView() {
        XEventBus.unregister(this)
        // the chat is no longer open (set in attachMessageContentDataStore): its partner's new messages count as unread again
        if (MessageImProxy.instance.conversationId == conversationId) MessageImProxy.instance.conversationId = ""
        super.onDestroyView()
    }

    /**
     * The greeting-words sheet (the input's smart-word button): the greetings to send the partner,
     * with the match-hi page first when the account may start one.
     */
    fun showWordManager() {
        chatPageViewModel.checkTabMatchHiShowState { bean ->
            val sheet = WordManagerDialogFragment.newInstance(accountUuid, bean)
            sheet.show(parentFragmentManager)
            // while the sheet is open the list ends above it, so the chat and what is sent from the sheet show
            val padding = recyclerView.paddingBottom
            sheet.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) sheet.requireView().doOnLayout { sheetView ->
                    val sheetTop = IntArray(2).also { sheetView.getLocationOnScreen(it) }[1]
                    val listBottom = IntArray(2).also { recyclerView.getLocationOnScreen(it) }[1] + recyclerView.height
                    recyclerView.updatePadding(bottom = padding + (listBottom - sheetTop).coerceAtLeast(0))
                }
                if (event == Lifecycle.Event.ON_DESTROY && view != null) recyclerView.updatePadding(bottom = padding)
            })
        }
    }

    /** The link sayHelloTips: the greeting-words sheet opens over the chat. */
    fun onEventMainThread(event: MessageShowWordPanelEvent) {
        if (view != null) showWordManager()
    }

    /** The link popUpGiftBox: the gift panel opens for the partner. */
    fun onEventMainThread(event: PopUpGiftBoxEvent) {
        if (view != null) clickGiftView()
    }

    /** A greeting picked in the sheet for this chat: a text one is sent as the user's text, a voice one (its url, its length) as a voice message. */
    fun onEventMainThread(event: SendWordEvent) {
        if (event.accountUuid != accountUuid) return
        if (event.isText) onSendText(event.content.orEmpty()) else onSendVoice(event.url.orEmpty(), event.voiceDuration, uploaded = true)
    }

    /**
     * The respond button of the partner's dice roll in this chat was tapped: the confession sheet
     * opens for that game's message, and the picked question comes back through [onConfess].
     */
    fun onEventMainThread(event: DiceGameResponseEvent) {
        if (view == null || event.messageContentDO.conversationId != conversationId) return
        MessageChatConfessDialog.newInstance(event.messageContentDO.msgId.orEmpty())
            .showDialog(parentFragmentManager.beginTransaction())
    }

    /** A user's stored record changed (their avatar, name…): the rows show it again, after the event's wait. */
    fun onEventMainThread(event: EventUserDataChange) {
        if (view == null) return
        viewLifecycleOwner.lifecycleScope.launch { UserDataChangeRefresher(event, this@MessageChatBusinessFragment).run() }
    }

    /** The rows are bound again with the stored user records ([type]: what changed; every kind redraws the rows). */
    fun refreshUserInfo(type: Int) {
        if (view != null) recyclerView.adapter?.notifyDataSetChanged()
    }

    /** The greeting-words sheet closed (the sheet is over the input, which needs no change then). */
    fun onWordManagerClose() {
    }

    /**
     * A link action for this chat (m=IMChat&a=[action], sent to the partner [targetUuid]): the
     * calls (the call choice sheet, a voice or video call, an invitation to call), the intimacy
     * window, the gift panel and the album. "panel" and "showPartyInviteEnter" do nothing here:
     * which panel "panel" names is not known, and the party invitation's dialog
     * (MessagePartyInvitationEnterDialog) is missing as a whole.
     */
    fun dispatchAction(action: String, targetUuid: String) {
        val activity = activity ?: return
        val intimacyValue = UserInfoStatusDataHelper.getIntimacyValue(accountUuid, conversationId)
        when (action) {
            "popoverCall" -> ChatDialogHelper(activity).showCallRTCDialog(accountUuid, true, true, intimacyValue) { false }
            "voiceCall" -> ChatDialogHelper(activity).startCall(accountUuid, false, intimacyValue) { false }
            "videoCall" -> ChatDialogHelper(activity).startCall(accountUuid, true, intimacyValue) { false }
            "inviteVoiceCall", "inviteVideoCall" ->
                chatPageViewModel.sendRtcInviteCall(accountUuid, conversationId, action == "inviteVideoCall") {}
            "popoverIntimacyWindow" -> if (!SafeModeHelper.isSafeMode()) {
                IntimacyTaskDialog.newInstance(accountUuid).showSafely(parentFragmentManager.beginTransaction())
            }
            "giftWindow" -> clickGiftView()
            "openAlbum" -> clickPictureView()
        }
    }

    /** A coin-spending action of this page ended; a successful one may have changed the partner's card. */
    fun onLossCoinResult(result: Boolean, lossCoinType: Int, extraMsg: String) {
        if (result) refreshIntimacy()
    }

    /** Whether a tap on the title bar is taken by the page (an open panel closes first). */
    fun interceptClick(): Boolean = false

    /** Every touch of the page, before it is dispatched: where a touch started is kept. */
    fun onDispatchTouchEvent(ev: MotionEvent?) {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            touchStartX = ev.rawX
            touchStartY = ev.rawY
        }
    }

    fun getTouchStartX(): Float = touchStartX

    fun getTouchStartY(): Float = touchStartY

    /** The intimacy level rose (its animation played): the list shows the new state. */
    fun onIntimacyUpgrade() {
        refreshChat()
    }

    /** Back: the page closes through [close] (nothing of the page's own to close first). */
    fun handleBackPressed(close: () -> Unit) {
        close()
    }

    /**
     * A locked intimacy action ([type], e.g. VIDEO_CALL) was tapped: the tip of what unlocks it,
     * then the intimacy upgrade guide.
     */
    fun onPermissionClick(type: String, ext: Int) {
        val activity = activity ?: return
        chatPageViewModel.requestIntimacyUpgradeGuide { bean ->
            bean ?: return@requestIntimacyUpgradeGuide
            ChatDialogHelper(activity).showIntimacyUnlockTip(type, accountUuid, bean)
        }
    }

    companion object {
        private const val ARG_SIMPLE_MODE = "intent_extra_simple_mode"

        /** The input's source for the 1:1 chat (it offers voice messages). */
        private const val SOURCE_CHAT = 1

        fun newInstance(extras: Bundle, simpleMode: Boolean = false): MessageChatBusinessFragment =
            MessageChatBusinessFragment().apply {
                arguments = Bundle(extras).apply { putBoolean(ARG_SIMPLE_MODE, simpleMode) }
            }
    }
}

/** The chat partner ([MessageChatBusinessFragment.accountUuid]) under the name the page's pieces read. */
fun MessageChatBusinessFragment.getChatPartnerId(): String? = accountUuid

/** The conversation ([MessageChatBusinessFragment.conversationId]) under the names the page's pieces read. */
fun MessageChatBusinessFragment.getConversationId(): String? = conversationId

fun MessageChatBusinessFragment.getConversationId2(): String? = conversationId

/** Whether the page shows without its extras ([MessageChatBusinessFragment.isExtraModeEnabled]), as the pieces ask it. */
fun MessageChatBusinessFragment.isExtraModeEnabled(): Boolean = isExtraModeEnabled

/** The page's view model under the name the page's pieces read. */
fun MessageChatBusinessFragment.getChatPageViewModel(): ChatPageViewModel = chatPageViewModel

/** The draft stored with the conversation goes back into the page's input, and the keyboard opens to go on with it. */
internal fun restoreConversationDraft(fragment: MessageChatBusinessFragment, draft: String?) {
    fragment.applyDraftText(draft.orEmpty())
    fragment.viewLifecycleOwner.lifecycleScope.launch { PanelShowDelay(fragment).run() }
}

/** The page's panel switcher ([MessageChatBusinessFragment.panelSwitchHelper]) as the pieces ask it. */
fun MessageChatBusinessFragment.getPanelSwitchHelper(): PanelSwitchHelper? = panelSwitchHelper

/** The bottom input (the fragment in the binding's input frame) under the name the page's pieces read it on the binding. */
internal val MessageBaseFragmentChatBinding.inputView: BaseInputListener
    get() = FragmentManager.findFragment<Fragment>(firstFrameLayout.getChildAt(0)) as BaseInputListener

/** Voice input is shown ([BaseInputListener.switchToVoiceInput]). */
internal fun BaseInputListener.showVoiceInput() = switchToVoiceInput()
