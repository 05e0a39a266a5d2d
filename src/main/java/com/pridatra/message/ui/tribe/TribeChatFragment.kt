/*
 * Runs the chat screen of one tribe room, identified by the roomUuid argument and sharing a
 * TribeChatViewModel with its host activity. initData attaches a GroupChatBottomInputFragment,
 * binds the view model's paging data store to the message list, and wires the air drop button and
 * the action panel grid. onViewCreated then collects the view model's flows, and onResume requests
 * the room's family and tribe info. Outgoing text, image and voice go through a MessageChatHelper
 * whose callbacks put each created message into the data store before the view model sends it. The
 * input panel, delete-key handling and PanelSwitchHelper are set up only when a MessageInitPanel
 * event arrives, while the onEventMainThread handlers react to mentions, recalls, notices, gifts,
 * air drops and new messages.
 */
package com.pridatra.message.ui.tribe

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.annotation.OptIn
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.effective.android.panel.PanelSwitchHelper
import com.effective.android.panel.interfaces.ContentScrollMeasurer
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListener
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener
import com.effective.android.panel.interfaces.listener.OnViewClickListener
import com.effective.android.panel.view.panel.IPanelView
import com.effective.android.panel.view.panel.PanelView
import com.google.gson.JsonObject
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.constants.CommonConstants
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.ifAlive
import com.hb.lib.base.extension.launchCatching
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.imgselector.MediaSelector
import com.hb.lib.base.intf.SendMessageGsonCallBack
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.PLMediaPlayerHelper
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.at.MentionTextWatcher
import com.hb.lib.base.utils.at.method.TaquAtMethod
import com.hb.lib.base.utils.at.model.AtUserBean
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.base.widget.emoji.CustomerXEmojiEditText
import com.pridatra.chatroom.api.event.EventShowUserCardByDragonResult
import com.pridatra.game.api.router.GamePinsRouter
import com.pridatra.message.base.adapter.TribeMsgListAdapter
import com.pridatra.message.base.event.GroupChatMessageChangeEvent
import com.pridatra.message.base.event.MessageEventAddGroupChatContentEvent
import com.pridatra.message.bean.MessageChatImageBean
import com.pridatra.message.bean.MessageChatTextBean
import com.pridatra.message.bean.MessageChatTipBean
import com.pridatra.message.bean.MessageChatVoiceBean
import com.pridatra.message.bean.dragon.DragonFloatInfoBean
import com.pridatra.message.bean.family.FamilyGroupInfoBean
import com.pridatra.message.databinding.MessageTribeFragmentChatBinding
import com.pridatra.message.bean.MessageFamilyGiftBean
import com.pridatra.message.event.FamilyShowGiftDetailDialog
import com.pridatra.message.ui.family.dialog.GiftDetailDialogFragment
import com.pridatra.message.ui.holder.family.MessageFamilyGiftFromMeViewHolder
import com.pridatra.message.ui.holder.family.MessageFamilyGiftFromOtherViewHolder
import com.pridatra.message.event.MessageAccostCardVoicePauseEvent
import com.pridatra.message.event.MessageEventClickAtMsgKeyWord
import com.pridatra.message.event.MessageEventRefresh
import com.pridatra.message.event.MessageInitPanel
import com.pridatra.message.event.MessageRecallBeanEvent
import com.pridatra.message.event.MessageRecallEditEvent
import com.pridatra.message.event.RefreshTribeMsgListEvent
import com.pridatra.message.helper.GroupChatVoiceHelper
import com.pridatra.message.helper.MessageChatHelper
import com.pridatra.message.helper.pm.MessageChatBubbleHelper
import com.pridatra.message.helper.pm.bubble.BubbleActionSupportHelper
import com.pridatra.message.router.service.AirDropService
import com.pridatra.message.ui.family.bean.FamilyPanelConfigBean
import com.pridatra.message.ui.family.event.AtUserEvent
import com.pridatra.message.ui.family.helper.FamilyDialogHelper
import com.pridatra.message.ui.family.holder.FamilyConfigViewHolder
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import com.pridatra.message.ui.holder.intefs.OnAvatarTapListener
import com.pridatra.message.ui.holder.official.GroupChatVoiceBaseViewHolder
import com.pridatra.message.ui.officialgroup.GroupChatBottomInputFragment
import com.pridatra.message.ui.officialgroup.dialog.MessageVoiceGuideDialog
import com.pridatra.message.ui.tribe.bean.TribeNoticeUpdateBean
import com.pridatra.message.ui.tribe.dialog.TribeUserInfoDialogFragment
import com.pridatra.message.ui.tribe.im.TribeMsgHelper
import com.pridatra.message.widget.MessageInputPanelView
import com.pridatra.message.widget.decoration.CustomerDividerDecoration
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.tribe.api.bean.TribeAirDropKnockResEvent
import com.pridatra.tribe.api.event.FamilyAirDropKnockSendSuccessEvent
import com.pridatra.tribe.api.event.TribeHomeRefreshEvent
import com.pridatra.tribe.api.event.TribeQuickAtUserEvent
import com.pridatra.tribe.api.event.TribeSayHiSuccessEvent
import com.pridatra.tribe.api.event.TribeWelcomeEvent
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.tribe.api.track.TribeShuTrackUtil
import com.protocol.core.ProtocolFactory
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.kotlin_extension.countDownCoroutines
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.message.db.entity.HBMessageContentBeanDO
import hb.message.db.entity.HBMessageContentDO
import hb.message.intf.HBMessageChatType
import hb.utils.ActivityUtils
import hb.utils.FileUtils
import hb.utils.GsonUtils
import hb.utils.KeyboardUtils
import hb.utils.Loger
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xadapter.XBaseAdapter
import hb.xemoji.vdurmont.EmojiManager
import hb.xemoji.vdurmont.EmojiParser
import hb.xemoji.view.XEmojiPanelContainer
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import java.io.File

/**
 * A fragment that is also the avatar tap listener of every message view holder and a bubble
 * download callback registered with MessageChatBubbleHelper. It reaches its view model through
 * activityViewModels, so state such as at-users, the data store and the air drop list outlives
 * this fragment's view and is seen by the activity too.
 */
@OptIn(markerClass = [UnstableApi::class])
class TribeChatFragment : BaseMVVMFragment<EmptyViewModel>(), OnAvatarTapListener,
    MessageChatBubbleHelper.OnMessageBubbleDownLoadSuccessCallback {

    companion object {
        /**
         * Bundle key written by newInstance and read back by argRoomUuid.
         */
        const val ROOM_UUID_KEY = "roomUuid"

        /**
         * One proxy shared by all instances and all click handlers in this class. Each handler
         * creates it on first use and, when intercept returns true for the handler's
         * MethodHookParam, returns without doing anything else.
         */
        var clickProxy: ClickMethodProxy? = null

        /**
         * The room id is handed over only through the arguments Bundle. A fragment built without
         * it reads 0L, which the upload callback and the gift click handlers treat as no room.
         */
        fun newInstance(roomUuid: Long): TribeChatFragment {
            val fragment = TribeChatFragment()
            fragment.arguments = Bundle().apply {
                putLong(ROOM_UUID_KEY, roomUuid)
            }
            return fragment
        }
    }

    /**
     * Bound lazily to mRootView, so it must first be read after the base fragment has set
     * mRootView. This fragment's own views are all reached through it.
     */
    val binding: MessageTribeFragmentChatBinding by lazy {
        MessageTribeFragmentChatBinding.bind(mRootView)
    }

    /**
     * Falls back to 0L when arguments are missing; Bundle.getLong also returns 0 for an absent
     * key.
     */
    val argRoomUuid: Long by lazy { arguments?.getLong(ROOM_UUID_KEY) ?: 0L }
    /**
     * Same value as argRoomUuid. Most view model calls take it converted to a String.
     */
    private val roomUuid: Long by lazy { argRoomUuid }

    /**
     * Scoped to the host activity, so the event handlers that call obtainViewModel on the activity
     * for TribeChatViewModel get a view model of the same class from the activity.
     */
    val viewModel: TribeChatViewModel by activityViewModels()

    /**
     * Created once per fragment instance. initData puts it into inputContainer, and the event
     * handlers check isAdded before reading its viewBinding.
     */
    val inputFragment: GroupChatBottomInputFragment by lazy {
        GroupChatBottomInputFragment.newInstance()
    }
    /**
     * Formats mentions for the input box; bound to the edit text once in initInputPanel.
     */
    private val atMethod: TaquAtMethod by lazy { TaquAtMethod(hb.xstyle.R.color.y0) }
    /**
     * Lazy because it needs requireContext(); added to the edit text only once, guarded by
     * atBoundEditText.
     */
    private val mentionWatcher: MentionTextWatcher by lazy {
        MentionUserWatcher(this, requireContext())
    }

    /**
     * Every view holder the adapter creates is passed through createViewHolderComplete, which
     * wires voice playback, avatar taps, resend and gift clicks. The holder is dereferenced with
     * !!.
     */
    val msgAdapter: TribeMsgListAdapter by lazy {
        TribeMsgListAdapter { holder -> createViewHolderComplete(holder!!) }
    }

    /**
     * Backing list of panelAdapter. The panel config flow replaces its contents,
     * updateImagePanelItem adds or removes the type 1 entry, and onItemClick reads entries by
     * adapter position, so list and adapter have to stay in step through setItems.
     */
    private val panelConfigs: MutableList<FamilyPanelConfigBean> = ArrayList()
    /**
     * Set to true by loadData and never cleared here; onResume looks at it only on the first
     * resume.
     */
    private var dataRequested: Boolean = false
    /**
     * Counts onResume calls so the first resume can be told apart from later ones.
     */
    private var resumeCount: Int = 0
    private var panelAdapter: XBaseAdapter? = null
    /**
     * Passed to AirDropService when the air drop button is tapped; null until setTribeId is
     * called.
     */
    private var tribeId: String? = null
    /**
     * Version of the notice currently shown in the notice bar. updateNotice skips repeats of it,
     * and dismissNotice and showNoticeScroll store it per room.
     */
    private var noticeVersion: String? = null

    /**
     * Drives the number on the air drop button. Replaced by startCountdown or cancelled by
     * onCountdownTick and onDestroyView.
     */
    private var countdownJob: Job? = null
    /**
     * Waits for the head of the air drop list to expire; startTimer cancels any previous one
     * before starting a new one.
     */
    private var timerJob: Job? = null

    private var contentHeight: Int = 0
    /**
     * Height of the message list, captured after the first layout pass in initViews.
     */
    private var listHeight: Int = 0
    /**
     * Readable from outside, written only by handleKeyDeleteAt: set true on a delete key press and
     * back to false once a trailing mention has been handled or another key arrives.
     */
    var deletingAt: Boolean = false
        private set
    /**
     * True from a scrollToBottomTag call until its delayed scroll has run. Meanwhile further
     * scroll requests are dropped and refreshDataChange waits 300 ms instead of posting straight
     * away.
     */
    private var scrollPending: Boolean = false
    /**
     * Subtracted from the default distance the panel helper scrolls the content by.
     */
    private var panelOffset: Int = 0
    /**
     * Created by the first voice view holder and shared by all of them. Stopped when recording
     * starts or the fragment pauses, and released in onDestroyView.
     */
    private var voicePlayer: PLMediaPlayerHelper? = null
    /**
     * Built once in onViewCreated; every text, image and voice send and resend goes through it.
     */
    private var chatHelper: MessageChatHelper? = null
    /**
     * Null until initInputPanel runs, so every use is a safe call and does nothing before then.
     */
    private var panelSwitchHelper: PanelSwitchHelper? = null
    /**
     * The edit text the mention method and watcher were last attached to. Repeated initInputPanel
     * calls compare against it so the watcher is not added twice.
     */
    private var atBoundEditText: CustomerXEmojiEditText? = null

    /**
     * Null until the first MessageInitPanel event has run initInputPanel.
     */
    fun getPanelSwitchHelperOf(): PanelSwitchHelper? = panelSwitchHelper

    fun getBindingOf(): MessageTribeFragmentChatBinding = binding

    fun getRoomIdOf(): Long = roomUuid

    /** The air drop a tap on the air drop button opens. */
    fun setTribeId(id: String?) {
        tribeId = id
    }

    /** The head air drop has expired: asks for the tribe's air drops again. */
    fun onAirDropRefresh() = viewModel.requestKnockAirDropList(roomUuid.toString())

    /**
     * Public entry to setKeyboardShown, which flags the type 2 panel item.
     */
    fun updateKeyboardShown(state: Boolean) = setKeyboardShown(state)

    /**
     * Null when the list uses another layout manager; the scroll helpers then skip positioning.
     */
    private val linearLayoutManager: LinearLayoutManager?
        get() = binding.recyclerView.layoutManager as? LinearLayoutManager

    /**
     * Order matters: the input fragment is attached first, then the data store is bound to the
     * list, then the air drop and panel wiring, and finally the new-message hint is hidden.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // Any fragment already in the container, for example one restored by the fragment manager
        // after recreation, is removed before the input fragment replaces it.
        val fragment = inputFragment.asFragment()
        val id = binding.inputContainer.id
        val currentFragment = childFragmentManager.findFragmentById(id)

        val transaction = childFragmentManager.beginTransaction()
        if (currentFragment != null) {
            transaction.remove(currentFragment)
        }
        transaction.replace(id, fragment, fragment.javaClass.name)
        // commitAllowingStateLoss lets this commit go through even when the state has already been
        // saved, instead of throwing.
        transaction.commitAllowingStateLoss()
        inputFragment.setPageSource("\u90e8\u843d")
        // When the panels are reset or a panel is open, tapping the edit box changes the layout.
        // The 300 ms delay lets that settle before scrolling to the last message.
        inputFragment.setOnEditClickListener {
            if (panelSwitchHelper?.isResetState() == true || panelSwitchHelper?.isPanelState() == true) {
                lifecycleScope.launch {
                    delay(300)
                    scrollToBottomTag("")
                }
            }
        }

        initMessageStore(argRoomUuid.toString())
        // The air drop button stays unclickable until resetSendButton enables it.
        binding.airDropLayout.isClickable = false
        initAirDropListener()
        initPanelConfig()
        // On a fresh view the icon tag is null, so this call hides the hint and clears both tags.
        updateNewMessageView(isShow = false, isInitialize = false)
    }

    /**
     * collectLatest drops the handling of a list as soon as a newer one arrives. A null or empty
     * list disables the air drop button before being passed to onAirDropListLoaded, and errors
     * from the flow reach an empty handler.
     */
    fun initAirDropListener() {
        lifecycleScope.launchCatching({
            viewModel.knockAirDropFlow.collectLatest { list ->
                if (list.isNullOrEmpty()) {
                    disableSendButton()
                }
                onAirDropListLoaded(this@TribeChatFragment, list)
            }
        }, {
        })
    }

    /**
     * The tag is only logged. With a scroll pending, a scroll asked for at t=0 runs at 200 ms and
     * this notify at 300 ms, so the full refresh lands after the scroll; otherwise the notify is
     * posted to the next loop of the main thread.
     */
    fun refreshDataChange(tag: String) {
        Loger.info("jmr", "refreshDataChange $tag")
        if (scrollPending) {
            binding.recyclerView.postDelayed({
                notifyListChanged()
            }, 300)
        } else {
            binding.recyclerView.post {
                notifyListChangedNow()
            }

        }
    }

    /**
     * Both notify helpers rebuild the whole list with notifyDataSetChanged.
     */
    private fun notifyListChanged() {
        val adapter = binding.recyclerView.adapter
        adapter?.notifyDataSetChanged()
    }

    private fun notifyListChangedNow() {
        val adapter = binding.recyclerView.adapter
        adapter?.notifyDataSetChanged()
    }

    /**
     * Kept as a named entry point so callers such as the recall and air drop handlers pass their
     * tag through to refreshDataChange.
     */
    fun requestRefresh(tag: String) {
        refreshDataChange(tag)
    }

    /**
     * Sets up the air drop button, the banner and the new-message hint, all three inside the
     * list's bottom area.
     */
    fun initBottomBannerView() {
        binding.airDropLayout.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }

            val hookParam =
                MethodHookParam.create(
                    "com/pridatra/message/ui/tribe/TribeChatFragment",
                    "initBottomBannerView\$lambda\$25",
                    arrayOf<Any?>(it)
                )
            if (clickProxy!!.intercept(hookParam)) {
                return@setOnClickListener
            }

            // tribeId is whatever setTribeId last received and may still be null here.
            ProtocolFactory.getInstance().getService(AirDropService::class.java)
                .onAirDropReceive(
                    requireActivity(),
                    tribeId
                )
        }

        binding.bannerView.init()
        // Binding the banner to this fragment's lifecycle ties its work to the fragment.
        binding.bannerView.bindLifecycle(this)
        binding.bannerView.setCloseAction {
            // The key the model's banner request reads, so a closed banner stays closed on later visits.
            KVCacheUtils.putBoolean(CommonConstants.getFamilyChatBannerKey(), true)
            binding.bannerView.visibility = View.GONE
        }

        // jumpToNewMessage returns true whenever the hint is in its unread mode, even when it only
        // scrolled to the top. Only in the other mode, whose icon tag is r1, does the tap scroll
        // to the last message and hide the hint.
        binding.newMsgView.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }

            val hookParam =
                MethodHookParam.create(
                    "com/pridatra/message/ui/tribe/TribeChatFragment",
                    "initBottomBannerView\$lambda\$27",
                    arrayOf<Any?>(it)
                )
            if (clickProxy!!.intercept(hookParam)) {
                return@setOnClickListener
            }

            if (!jumpToNewMessage() && binding.newMsgIcon.tag == com.pridatra.message.R.drawable.r1) {
                scrollToBottomTag("line 599")
                updateNewMessageView(isShow = false, isInitialize = false)
            }
        }
    }

    /**
     * Resends a failed message as a copy: the clone gets send status -1 and the current server
     * time, is written to the data store, and is then sent again according to its content type.
     * Types other than text, image and audio are only stored. A failing clone prints its stack
     * trace and sends nothing.
     */
    private fun resendMessage(message: HBMessageContentDO) {
        try {
            val clone = message.clone() as HBMessageContentDO

            clone.setSendStatus(-1)
            clone.setCreateTime(ServerTime.currentTime())

            appendMessageToStore(clone)

            // Text is resent with the same parameters a fresh send uses; empty content is stored
            // but not sent.
            if (TextUtils.equals("family_text", clone.getContentType())) {
                val textBean = clone.getHBMessageContentBean() as MessageChatTextBean?
                if (textBean != null) {
                    val content = textBean.getContent()
                    if (!TextUtils.isEmpty(content)) {
                        viewModel.sendMessage(
                            roomUuid.toString(), content,
                            "family_text", "", "", clone
                        )
                    }
                }
            } else if (TextUtils.equals("family_image", clone.getContentType())) {
                // An image already uploaded, which has a pic_url, is resent as a new JSON payload
                // built from its stored size and URL. One only on disk is re-uploaded by
                // chatHelper when the file still exists. With neither, the copy stays in the store
                // unsent.
                val imageBean = clone.getHBMessageContentBean(
                    MessageChatImageBean::class.java
                )
                if (imageBean != null) {
                    if (!TextUtils.isEmpty(imageBean.getPicUrl())) {
                        val dataStr = JsonObject()
                        dataStr.addProperty("content", "")
                        dataStr.addProperty("describe", "[image]")
                        dataStr.addProperty("width", imageBean.getWidth())
                        dataStr.addProperty("height", imageBean.getHeight())
                        dataStr.addProperty("pic_url", imageBean.getPicUrl())
                        dataStr.addProperty("account_info", viewModel.buildAccountInfoJson())

                        val sendContent = dataStr.toString()
                        if (!TextUtils.isEmpty(sendContent)) {
                            viewModel.sendMessage(
                                roomUuid.toString(),
                                sendContent,
                                "family_image",
                                "",
                                "",
                                clone
                            )
                        }
                    } else if (!TextUtils.isEmpty(imageBean.getLocalImageUrl())) {
                        val localImagePath = imageBean.getLocalImageUrl()
                        val file = File(localImagePath)
                        if (file.exists()) {
                            chatHelper?.resendImage(clone, viewModel.buildAccountInfoJson(), false)
                        }
                    }
                }
            } else if (TextUtils.equals("family_audio", clone.getContentType())) {
                // Audio follows the same rule: a voice URL means the stored JSON string is sent
                // again; otherwise an existing local recording is uploaded once more through
                // resendVoice.
                val audioBean = clone.getHBMessageContentBean() as MessageChatVoiceBean?
                if (audioBean != null) {
                    val localRecordFilePath = audioBean.getLocalRecordFilePath()
                    if (!TextUtils.isEmpty(audioBean.getVoiceUrl())) {
                        val jsonStr = audioBean.getJsonStr()
                        if (!TextUtils.isEmpty(jsonStr)) {
                            viewModel.sendMessage(
                                roomUuid.toString(), jsonStr,
                                clone.getContentType(), "", "", clone
                            )
                        }
                    } else if (!TextUtils.isEmpty(localRecordFilePath)) {
                        val file = File(localRecordFilePath!!)
                        if (file.exists()) {
                            chatHelper?.resendVoice(clone, "family_audio")
                        }
                    }
                }
            }
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
    }

    /**
     * Elapsed time is whole seconds, truncated. A message created 45 s ago schedules a tick in 75
     * s; one 119.9 s old counts as 119 and gets 1 s; one 120 s or older schedules nothing.
     */
    fun scheduleRecall(msg: HBMessageContentDO) {
        val difference = ((ServerTime.currentTime() - msg.getCreateTime()) / 1000).toInt()
        if (difference < 120) {
            viewModel.getRecallHelper().scheduleRecall(msg.getMsgId(), 120 - difference) {
                onRecallTick(it)
            }
        }
    }

    /**
     * The tick only triggers a full list refresh; an empty id is ignored.
     */
    private fun onRecallTick(msgId: String) {
        if (msgId.isEmpty()) {
            return
        }
        requestRefresh("line 541 act")
    }

    /**
     * The dataRequested check only sets the flag, so every call requests again. Family info feeds
     * the image panel item, the notice bar and the voice button. The first-load flag and the tribe
     * info request are sent straight away, whatever the family request returns.
     */
    private fun loadData() {
        if (!dataRequested) {
            dataRequested = true
        }
        viewModel.requestFamilyInfo(roomUuid.toString(), { groupInfo ->
            updateImagePanelItem(groupInfo)
            updateNotice(groupInfo.data1?.tribeNotice, groupInfo.data1?.tribeNoticeVersion)
            val userInfo = groupInfo.data1
            if (userInfo != null) {
                val voiceSwitch = userInfo.voiceSwitch
                // A voiceSwitch of exactly 0 hides the voice button; null or other values leave it
                // as it is, and nothing here shows it again.
                if (voiceSwitch != null && voiceSwitch == 0) {
                    inputFragment.hideVoiceButton()
                }
            }
        }, {
            // That response status toasts the server message and closes the activity. Every other
            // failure shows an error view whose retry calls loadData again.
            if (TextUtils.equals("B23028", it.responseStatus)) {
                TimoToast.showText(it.responseMsg)
                activity?.finish()
            } else {
                showErrorWithRetry(it.code, it.responseMsg) {
                    loadData()
                }
            }
        })
        viewModel.setFirstLoad(true)
        viewModel.requestTribeInfo(roomUuid.toString())

    }

    /**
     * Created only once per fragment; the room id is passed as both ids and the chat type is
     * group. Its callback is where locally created messages enter the list and uploaded media is
     * sent.
     */
    private fun initChatHelper(roomId: String) {
        if (chatHelper == null) {
            val helper = MessageChatHelper(requireActivity(), roomId, roomId, HBMessageChatType.TYPE_GROUP)
            chatHelper = helper
            helper.setSendCallback(object : SendMessageGsonCallBack<HBMessageContentDO> {
                // Each created message is stamped with this room as conversation and group, a text
                // reply gets doExtra(null), and the message is cached through TribeMsgHelper
                // before being placed in the data store.
                override fun onMessageCreated(message: HBMessageContentDO?) {
                    if (message != null) {
                        message.setConversationId(roomUuid.toString())
                        message.setGroupUuid(roomUuid.toString())
                    }
                    if (message?.getContentType() == "family_text") {
                        val textBean = message.getHBMessageContentBean(MessageChatTextBean::class.java)
                        if (StringUtils.isNotEmpty(textBean?.getReplyContent()) && textBean != null) {
                            textBean.doExtra(null)
                        }
                    }
                    TribeMsgHelper.cacheLocalMessage(message, false)
                    appendMessageToStore(message!!)
                }

                // After an upload the content goes to the view model only when the room id is
                // positive, the content type is non-empty and the message exists; isSuccess and
                // url are not read. Null refer id and extra are sent as empty strings.
                override fun onUploadComplete(
                    isSuccess: Boolean,
                    content: String?,
                    contentType: String?,
                    url: String?,
                    referId: String?,
                    extra: String?,
                    message: HBMessageContentDO?
                ) {
                    if (roomUuid > 0L && !TextUtils.isEmpty(contentType) && message != null) {
                        viewModel.sendMessage(
                            roomUuid.toString(), content, contentType!!,
                            referId ?: "", extra ?: "", message
                        )
                    }
                }
            })
        }
    }

    /**
     * Runs on every MessageInitPanel event. Listeners and the edit text binding are set each time,
     * while the mention watcher and the PanelSwitchHelper are created only once.
     */
    private fun initInputPanel() {
        inputFragment.setOnPanelOperatorListener(object : MessageInputPanelView.OnPanelOperatorListener {

            // Recording has ended, so the list accepts touches again; the message list is blocked
            // only while recording.
            override fun onRecordTooShort() {
                binding.recyclerView.setTouchIntercept(false)
                TimoToast.show(hb.hwsj.module_str.R.string.CF)
            }

            // The voice file is handed to chatHelper, whose callbacks then add the message to the
            // list and send it after upload.
            override fun onSendVoice(voicePath: String, duration: Int) {
                chatHelper?.sendVoice(voicePath, duration, "family_audio", viewModel.buildAccountInfoJson())
                binding.recyclerView.setTouchIntercept(false)
            }

            // Any card voice and any playing group voice are stopped before recording, and list
            // touches are blocked until the recording ends.
            override fun onRecordStart() {
                scrollToBottomTag("")
                XEventBus.post(MessageAccostCardVoicePauseEvent())
                if (voicePlayer != null) {
                    GroupChatVoiceHelper.stopPlayingVoice(voicePlayer!!)
                }
                binding.recyclerView.setTouchIntercept(true)
            }

            // Checks run in order: empty or blank input shows the BD toast, and a closed room
            // shows EB and returns before the input is cleared, so the typed text stays.
            override fun onSendText(inputMessage: String?) {

                if (!TextUtils.isEmpty(inputMessage)) {

                    if (!TextUtils.isEmpty(inputMessage!!.trim())) {

                        if (viewModel.isRoomClosed()) {
                            TimoToast.show(hb.hwsj.module_str.R.string.EB)
                            return
                        }

                        var sendMessage: String

                        // Each mention is replaced by a placeholder in the text that is sent. With
                        // at-users [Ann], "hi @Ann" is sent as "hi $s", while the trimmed original
                        // text goes along as the last argument.
                        if (StringUtils.isNotEmpty(viewModel.buildAtUsersJson())) {

                            sendMessage = inputMessage.trim()
                            val accountInfoList =
                                viewModel.parseAtUsers(viewModel.buildAtUsersJson())
                            if (accountInfoList.isNotEmpty()) {
                                for (atUserBean in accountInfoList) {
                                    // mentions are sent as placeholders, the names travel in the at-user json
                                    sendMessage = sendMessage.replace(
                                        "@" + atUserBean.nickname,
                                        "\$s"
                                    )
                                }
                            }

                        } else {

                            sendMessage = inputMessage.trim()

                        }

                        // The current reply target from BubbleActionSupportHelper travels with the
                        // text, so a reply is sent when one is selected.
                        chatHelper?.sendText(
                            sendMessage, viewModel.buildAtUsersJson(), "", viewModel.buildAccountInfoJson(),
                            BubbleActionSupportHelper.getReplyMessage().value,
                            false,
                            inputMessage.trim()
                        )

                    } else {

                        TimoToast.show(hb.hwsj.module_str.R.string.BD)

                    }

                } else {

                    TimoToast.show(hb.hwsj.module_str.R.string.BD)

                }

                // Runs after every path except the closed room; the reply preview is closed once
                // the input has been cleared.
                inputFragment.clearInputText {
                    BubbleActionSupportHelper.onReplyClose()
                }
            }

            override fun onRecordCancel() {
                binding.recyclerView.setTouchIntercept(false)
            }
        })

        binding.inputLayout.bindEditText(inputFragment.viewBinding.editContent)
        val editText = inputFragment.viewBinding.editContent
        // Caps the input at 300 characters.
        editText.setMaxInput(300, false, false)
        // Reference comparison: a new edit text instance after the input fragment is recreated
        // gets bound, the same one is not bound twice.
        if (atBoundEditText !== editText) {
            atMethod.bind(editText)
            editText.addTextChangedListener(mentionWatcher)
            atBoundEditText = editText
        }
        // The listener returns false, so the edit text still performs the delete itself after
        // handleKeyDeleteAt has run.
        editText.setOnKeyListener { _, _, event ->
            handleKeyDeleteAt(editText, event)
            false
        }
        // Built once and kept. Later calls only reattach it to the list.
        if (panelSwitchHelper == null) {
            panelSwitchHelper = PanelSwitchHelper.Builder(this)
                .addKeyboardStateListener(object : OnKeyboardStateListener {
                    override fun onKeyboardChange(visible: Boolean, height: Int) {
                    }
                })
                .addViewClickListener(object : OnViewClickListener {
                    override fun onClickBefore(view: View?) {
                    }
                })
                .addPanelChangeListener(object : OnPanelChangeListener {
                    // For a PanelView the first child, if any, is its content. Opening the panel
                    // with id D9 marks the type 2 item as keyboard shown, hooks the emoji
                    // container to the edit text, and leaves voice input for the text input and
                    // panel u5. Every panel change ends with a scroll to the last message.
                    override fun onPanel(panel: IPanelView?) {
                        if (panel is PanelView) {
                            val container = if (panel.childCount > 0) {
                                panel.getChildAt(0)
                            } else {
                                null
                            }
                            if (panelSwitchHelper?.isPanelState() == true && panel.id == com.pridatra.message.R.id.D9) {
                                setKeyboardShown(true)
                            }
                            if (panel.id == com.pridatra.message.R.id.D9) {
                                if (container is XEmojiPanelContainer) {
                                    container.bindEditText(inputFragment.viewBinding.editContent)
                                }

                                if (inputFragment.isVoiceInput()) {
                                    inputFragment.switchToTextInput()
                                    panelSwitchHelper?.toPanelState(com.pridatra.message.R.id.u5)
                                }
                            }
                            scrollToBottomTag("line 1432")
                        }
                    }

                    // All panels and the keyboard are closed, so the type 2 item shows its
                    // not-shown state.
                    override fun onNone() {
                        setKeyboardShown(false)
                    }

                    override fun onPanelSizeChange(
                        panelView: IPanelView?,
                        portrait: Boolean,
                        oldWidth: Int,
                        oldHeight: Int,
                        width: Int,
                        height: Int
                    ) {

                    }

                    // Opening the keyboard scrolls to the last message and clears the keyboard
                    // flag on the type 2 item.
                    override fun onKeyboard() {
                        scrollToBottomTag("line 1397")
                        setKeyboardShown(false)
                    }
                })
                .addContentScrollMeasurer(object : ContentScrollMeasurer {
                    // The panel helper's default scroll is reduced by panelOffset; with a default
                    // of 600 px and an offset of 0 the content moves 600 px.
                    override fun getScrollDistance(defaultDistance: Int): Int {
                        return defaultDistance - panelOffset
                    }

                    // The view the panel helper scrolls when panels open is the one with id ma.
                    override fun getScrollViewId(): Int {
                        return com.pridatra.message.R.id.ma
                    }
                })
                .contentScrollOutsideEnable(true)
                .build(false)
        }

        // The list gets the helper on each call.
        binding.recyclerView.setPanelSwitchHelper(panelSwitchHelper)

        showVoiceGuide()
    }

    /**
     * Active only when the remote config flag is 1 and the key is a delete press. Exceptions
     * inside are swallowed by runCatching. With the cursor before the end the view model trims the
     * at-users; with it at the end a trailing mention is removed as a whole.
     */
    private fun handleKeyDeleteAt(editText: CustomerXEmojiEditText, event: KeyEvent?) {
        runCatching {
            if (event != null) {
                if (AppConfigHelper.getConfig().getOpenDeleteAtInfo() == 1 && event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    deletingAt = true
                    val selection: Int = editText.selectionEnd
                    val nowLength = editText.text?.length ?: 0
                    val text: String = editText.text.toString().trim()
                    // An empty name means no known mention is in the text; deletingAt is then left
                    // true.
                    val atName = viewModel.findAtUserNickname(text).trim()

                    if (atName.isNotEmpty()) {
                        if (selection != nowLength) {
                            viewModel.trimAtUsers(text, selection)
                        } else {
                            // the mention is matched from the end of the input by comparing reversed strings
                            val reversedText = text.reversed().trim()
                            val reversedAt = ("@$atName").reversed().trim()
                            val start = reversedText.indexOf(reversedAt)
                            // The substring is only as long as reversedAt when start is 0, so a
                            // match needs the text to end with the mention. For "hi @Ann": "nnA@
                            // ih" matches "nnA@", indices 0 to 2 are removed, the text becomes "hi
                            // @", and the normal delete removes the "@".
                            if (start != -1 && start < reversedAt.length) {
                                val o = reversedText.substring(start, reversedAt.length)
                                if (o == reversedAt) {
                                    editText.setText(
                                        reversedText.replaceRange(start, reversedAt.length - 1, "")
                                            .reversed()
                                    )
                                    viewModel.removeAtUserByName(atName)
                                    val length = editText.text?.length ?: 0
                                    editText.setSelection(length)
                                }
                            }
                            deletingAt = false
                        }
                    }
                } else {
                    deletingAt = false
                }
            }
        }
    }

    /**
     * Only the first type 2 item gets the flag, and its row is redrawn only when its index is
     * inside the adapter's range.
     */
    private fun setKeyboardShown(state: Boolean) {
        panelConfigs.firstOrNull { it.type == 2 }?.setKeyboardShow(state)
        val index = panelConfigs.indexOfFirst { item -> item.type == 2 }
        val adapter = panelAdapter
        if (adapter != null && index >= 0 && index < adapter.itemCount) {
            panelAdapter?.notifyItemChanged(index)
        }
    }

    /**
     * Saving the shown version per room makes updateNotice keep the bar hidden for that version
     * later.
     */
    fun dismissNotice() {
        binding.mTvNotice.isSelected = false
        binding.mNoticeLayout.gone()
        KVCacheUtils.putString("TRIBE_NOTICE_VERSION_$roomUuid", noticeVersion ?: "")
    }

    /**
     * Shown at most once per install, since the key is not per room, and only when voice input is
     * enabled. Posting waits for the voice button's layout so its screen position can be read.
     */
    private fun showVoiceGuide() {
        if (!KVCacheUtils.getBoolean("keyVoiceGuide", false) && inputFragment.isVoiceEnable()) {
            inputFragment.getVoiceButton().post {
                showVoiceGuideDialog()
            }
        }
    }

    /**
     * The loader for page 1 waits until the view model's unread observer, tied to the view
     * lifecycle, calls back. Later pages load at once. The store is also given to
     * GroupChatVoiceHelper and taken back in onDestroyView.
     */
    private fun initMessageStore(roomId: String) {
        val store = viewModel.getDataStore()
        val root = binding.root
        store.bind(roomId, root, msgAdapter, binding.recyclerView, binding.refreshLayout) { page, callback ->
            if (page == 1) {
                viewModel.observeUnreadMsg(viewLifecycleOwner) { loadHistoryPage(page, callback) }
            } else {
                loadHistoryPage(page, callback)
            }
        }
        GroupChatVoiceHelper.bindDataStore(viewModel.getDataStore())
    }

    /**
     * Page 1 is a refresh and the next page is always page + 1. A non-empty result sets the
     * store's last index to its size minus one and tries the unread jump; an empty or null result
     * still reports success with an empty list.
     */
    private fun loadHistoryPage(page: Int, callback: HbPagingLoadCallback<HBMessageContentDO>) {
        viewModel.requestHistoryMsg(roomUuid, page == 1, { result ->

            if (!result.isNullOrEmpty()) {
                callback.onSuccess(page == 1, result, page, page + 1)
                viewModel.getDataStore().setLastIndex(result.size - 1)
                jumpToNewMessage()
            } else {
                callback.onSuccess(page == 1, result ?: emptyList(), page, page + 1)
            }
            if (page == 1) {
                // Share text handed over in the activity intent is sent with page 1, then
                // overwritten with an empty string so later refreshes do not send it again.
                activity?.ifAlive { act ->
                    val shareText =
                        act.intent.getStringExtra("intent_extra_family_share_text") ?: ""
                    val type =
                        act.intent.getStringExtra("intent_extra_family_share_type") ?: ""
                    if (StringUtils.isNotEmpty(shareText)) {
                        viewModel.shareText(roomUuid.toString(), shareText, type)
                        act.intent.putExtra("intent_extra_family_share_text", "")
                    }
                }
            }

        }, { error ->
            callback.onError(page == 1, error?.code, error?.responseMsg)
        })
    }

    fun scrollToTop() {
        binding.recyclerView.post {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * The 50 ms delay leaves time for the list to lay out new items before jumping; negative
     * positions are ignored.
     */
    private fun scrollToPositionDelayed(position: Int) {
        binding.recyclerView.postDelayed({
            if (position >= 0) {
                binding.recyclerView.scrollToPosition(position)
            }
        }, 50)
    }

    /**
     * The voice button's position on screen is read first and passed to the dialog. The key is set
     * only once the dialog has been shown, so a detached fragment tries again next time.
     */
    private fun showVoiceGuideDialog() {

        val location = IntArray(2)
        inputFragment.getVoiceButton().getLocationOnScreen(location)
        val y = location[1]
        if (!isAdded) return
        MessageVoiceGuideDialog.newInstance(y).showDialog(
            childFragmentManager.beginTransaction()
        )
        KVCacheUtils.putBoolean("keyVoiceGuide", true)
    }


    private fun cacheListHeight() {
        listHeight = binding.recyclerView.height
    }

    /**
     * True when the last visible row is the adapter's last item. Otherwise, including an empty
     * list where the position is -1 or a layout manager that is not linear, the answer is whether
     * the list can no longer scroll down.
     */
    fun isAtBottom(): Boolean {

        linearLayoutManager?.let {
            val lastVisibleItemPosition =
                it.findLastVisibleItemPosition()
            if (binding.recyclerView.adapter != null && lastVisibleItemPosition >= 0) {
                if (lastVisibleItemPosition == binding.recyclerView.adapter!!.itemCount - 1) {
                    return true
                }
            }
            return !binding.recyclerView.canScrollVertically(1)
        }
        return !binding.recyclerView.canScrollVertically(1)

    }

    /**
     * Requests within one 200 ms window collapse into a single scroll: three calls at 0, 50 and
     * 150 ms give one scroll at 200 ms, logged with the first tag.
     */
    fun scrollToBottomTag(tag: String) {

        if (scrollPending) {
            Loger.debug("jmr", "scrollToBottom no work tag:$tag")
            return
        }
        scrollPending = true

        binding.recyclerView.postDelayed({
            scrollToBottomNow(tag)
        }, 200)

    }

    /**
     * Clears scrollPending even when the list is empty, so a later request is not blocked.
     */
    private fun scrollToBottomNow(tag: String) {

        val adapter = binding.recyclerView.adapter
        if (adapter != null && adapter.itemCount > 0) {
            val lastPos = adapter.itemCount - 1

            if (lastPos >= 0) {
                linearLayoutManager?.let {
                    it.scrollToPositionWithOffset(lastPos, 0)
                }
            }
            Loger.debug("jmr", "scrollToBottom lastPos：$lastPos tag:$tag")
        }
        scrollPending = false
    }

    // Jumps to the first unread message when the "new messages" hint is in its unread mode
    fun jumpToNewMessage(): Boolean {
        // The mode is read from the icon tag that updateNewMessageView sets. In that mode, and
        // when the hint's tag holds a Long message id, the list jumps to that message and both
        // tags are cleared. The return value is the mode, not whether the message was found.
        val isUnreadMode = binding.newMsgIcon.tag == com.pridatra.message.R.drawable.e1
        if (isUnreadMode) {
            val tag = binding.newMsgView.tag
            if (tag is Long) {
                val list = msgAdapter.getItems()
                val size = list.size
                val index = list.indexOfFirst { TextUtils.equals(it.getMsgId(), tag.toString()) }
                if (index >= 0) {
                    scrollToPositionDelayed(index)
                    binding.newMsgView.visibility = View.GONE
                    binding.newMsgIcon.tag = null
                    binding.newMsgView.tag = null
                    // If seven or more items remain from the target to the end, the hint comes
                    // back in its other mode: with 30 items and the target at index 20, 10 remain,
                    // so it is shown.
                    if (size - index >= 7) {
                        updateNewMessageView(true, false)
                    }
                    return isUnreadMode
                }
                // An id not found in the loaded items scrolls to the top, where older messages
                // load.
                scrollToTop()
                return isUnreadMode
            }
        }
        return isUnreadMode
    }

    /**
     * Positions are read before the posted refresh runs. If the last item is visible but not
     * fully, the list scrolls to the bottom so the newly loaded bubble is not cut off.
     */
    override fun onBubbleDownLoadSuccess() {
        binding.recyclerView.post {
            val manager = linearLayoutManager ?: return@post
            refreshDataChange("line 755 动态.9图加载成功")
            val lastVisibleItemPosition =
                manager.findLastVisibleItemPosition()
            val lastCompletelyVisibleItemPosition =
                manager.findLastCompletelyVisibleItemPosition()

            val adapter = binding.recyclerView.adapter
            if (adapter != null && lastVisibleItemPosition == adapter.itemCount - 1
                && lastCompletelyVisibleItemPosition != lastVisibleItemPosition
            ) {
                scrollToBottomTag("line 890")
            }
        }
    }

    fun updateNotice(notice: String?, noticeVersion: String?) {
        // Both null also count as equal, so a null version before any notice was shown returns
        // here without touching the bar.
        if (this.noticeVersion == noticeVersion) {
            return
        }
        if (notice == null || notice.isBlank()) {
            binding.mTvNotice.isSelected = false
            binding.mNoticeLayout.gone()
            return
        }
        // This version check runs only for a non-blank notice. noticeVersion is
        // only updated when the bar is shown.
        if (KVCacheUtils.getString("TRIBE_NOTICE_VERSION_$roomUuid", "") != (noticeVersion ?: "")) {
            binding.mNoticeLayout.visible()
            this.noticeVersion = noticeVersion
            // Newlines become spaces so the notice stays on one scrolling line.
            binding.mTvNotice.text = notice?.trim()?.replace("\n", " ") ?: ""
            showNoticeScroll()
        } else {
            binding.mNoticeLayout.gone()
        }
    }

    /**
     * Columns follow the item count: 7 items give 5 columns in two rows, exactly 4 give 4, and 0
     * to 3 give 3.
     */
    fun updateGridLayout() {
        if (panelConfigs.size >= 5) {
            binding.panelRecyclerView.layoutManager = GridLayoutManager(binding.panelRecyclerView.context, 5)
        } else if (panelConfigs.size == 4) {
            binding.panelRecyclerView.layoutManager = GridLayoutManager(binding.panelRecyclerView.context, 4)
        } else {
            binding.panelRecyclerView.layoutManager = GridLayoutManager(binding.panelRecyclerView.context, 3)
        }
    }

    /**
     * The grid starts with 4 columns until configs arrive through the panel config flow. Each
     * click goes to onItemClick with the holder's current position and is skipped when the holder
     * has no position. The last two lines request the panel config and the quick function list.
     */
    fun initPanelConfig() {
        val recyclerView = binding.panelRecyclerView
        recyclerView.layoutManager = GridLayoutManager(binding.panelRecyclerView.context, 4)
        panelAdapter = XBaseAdapter(binding.panelRecyclerView.context, panelConfigs).apply {
            register(FamilyPanelConfigBean::class.java, FamilyConfigViewHolder::class.java)
        }
        panelAdapter?.setOnViewHolderCreatedListener { holder ->
            if (holder is FamilyConfigViewHolder) {
                holder.itemView.setOnClickListener {
                    if (clickProxy == null) {
                        clickProxy = ClickMethodProxy()
                    }
                    val hookParam =
                        MethodHookParam.create(
                            "com/pridatra/message/ui/tribe/TribeChatFragment",
                            "initPanelConfig\$lambda\$57\$lambda\$56\$lambda\$55",
                            arrayOf<Any?>(it)
                        )
                    if (clickProxy!!.intercept(hookParam)) {
                        return@setOnClickListener
                    }

                    if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        val position = holder.bindingAdapterPosition
                        onItemClick(panelConfigs[position].type, position)
                    }
                }
            }
        }
        recyclerView.adapter = panelAdapter
        recyclerView.itemAnimator = null
        recyclerView.setHasFixedSize(true)
        viewModel.requestPanelConfig(roomUuid.toString())
        viewModel.requestTribeQuickFunctionList(roomUuid.toString())
    }

    /**
     * Tip messages built by TribeMsgHelper go straight into the data store.
     */
    fun addTribeMessage(type: String, content: String) {
        val message = TribeMsgHelper.createTipMessage(roomUuid.toString(), type, "", content)
        viewModel.getDataStore().updateMessage(message)
    }

    /**
     * The dialog is shown only when the activity from ActivityUtils.P() is a FragmentActivity; the
     * click is tracked with 1 first.
     */
    private fun showUserInfo(senderUuid: String) {
        val activity = ActivityUtils.P()
        if (activity != null && activity is FragmentActivity) {
            TribeShuTrackUtil.trackUserInfoClick(1)
            TribeUserInfoDialogFragment.newInstance(senderUuid, argRoomUuid)
                .showDialog(activity.supportFragmentManager.beginTransaction())
        }
    }

    /**
     * A tap on one's own mention opens the personal page with 10000; any other user gets the user
     * info dialog.
     */
    private fun showAtMessageUser(event: MessageEventClickAtMsgKeyWord) {
        val activity = ActivityUtils.P()
        if (activity != null && activity is FragmentActivity) {
            if (TextUtils.equals(AccountHelper.getAccountUuid(), event.getUuid())) {
                MinePinsRouter.openPersonalPage(event.getUuid(), 10000)
            } else {
                TribeUserInfoDialogFragment.newInstance(event.getUuid(), argRoomUuid)
                    .showDialog(activity.supportFragmentManager.beginTransaction())
            }
        }
    }

    /**
     * Selecting the text view starts its scrolling; this happens once per notice version per room,
     * stored under a key separate from the dismiss key.
     */
    fun showNoticeScroll() {
        val key = "TRIBE_NOTICE_SCROLL_VERSION_$roomUuid"
        if (KVCacheUtils.getString(key, "") != (noticeVersion ?: "")) {
            binding.mTvNotice.isSelected = true
            KVCacheUtils.putString(key, noticeVersion ?: "")
        }
    }

    /**
     * Two shown modes: with isInitialize the icon tag becomes e1, the mode jumpToNewMessage acts
     * on; without it the tag becomes r1. Hiding skips the e1 mode, so scrolling to the bottom
     * leaves an unread hint up until it is tapped.
     */
    fun updateNewMessageView(isShow: Boolean, isInitialize: Boolean) {
        if (isShow) {
            if (isInitialize) {
                binding.newMsgText.setDynamicText(hb.hwsj.module_str.R.string.RB)
                binding.newMsgIcon.setImageResource(com.pridatra.message.R.drawable.e1)
                binding.newMsgIcon.tag = com.pridatra.message.R.drawable.e1
            } else {
                binding.newMsgText.setDynamicText(hb.hwsj.module_str.R.string.SB)
                binding.newMsgIcon.setImageResource(com.pridatra.message.R.drawable.r1)
                binding.newMsgIcon.tag = com.pridatra.message.R.drawable.r1
            }
            binding.newMsgView.visibility = View.VISIBLE

        } else {
            if (binding.newMsgIcon.tag != com.pridatra.message.R.drawable.e1) {
                binding.newMsgView.visibility = View.GONE
                binding.newMsgIcon.tag = null
                binding.newMsgView.tag = null
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getLayoutResource(): Any {
        return com.pridatra.message.R.layout.Z4
    }

    /**
     * Sets the list's 16 dp divider, the bottom check that hides the hint on scroll, no item
     * animator, the bubble callback, the bottom area and the notice bar listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        super.initViews()

        val recyclerView = binding.recyclerView
        val decoration = CustomerDividerDecoration()
        decoration.setDrawable(
            ContextCompat.getDrawable(
                binding.recyclerView.context,
                com.pridatra.message.R.drawable.t6
            )
        )
        decoration.setDividerHeight(SizeUtils.dpToPx(16f))
        recyclerView.addItemDecoration(decoration)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Reaching the bottom hides the hint unless it is in its unread mode.
                if (isAtBottom()) {
                    updateNewMessageView(isShow = false, isInitialize = false)
                }
            }
        })
        recyclerView.itemAnimator = null
        recyclerView.post {
            cacheListHeight()
        }

        // Registers this fragment for bubble downloads; onDestroyView calls
        // MessageChatBubbleHelper.release.
        MessageChatBubbleHelper.addDownloadSuccessCallback(this)
        initBottomBannerView()

        binding.mTvNotice.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            val hookParam =
                MethodHookParam.create(
                    "com/pridatra/message/ui/tribe/TribeChatFragment",
                    "initViews\$lambda\$11",
                    arrayOf<Any?>(it)
                )
            if (clickProxy!!.intercept(hookParam)) {
                return@setOnClickListener
            }

            // Member roles 2 and 3 open the notice editor and other roles the preview. Missing
            // family info counts as role 0 with an empty notice.
            val memberRole = viewModel.familyUserInfo?.memberRole ?: 0
            val tribeNotice = viewModel.familyUserInfo?.tribeNotice ?: ""
            if (memberRole != 2 && memberRole != 3) {
                TribePinsRouter.openTribeNoticePreview(tribeNotice)
            } else {
                TribePinsRouter.openTribeNoticeEdit(roomUuid, tribeNotice)
            }
        }

        binding.mIvNoticeClose.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            val hookParam =
                MethodHookParam.create(
                    "com/pridatra/message/ui/tribe/TribeChatFragment",
                    "initViews\$lambda\$12",
                    arrayOf<Any?>(it)
                )
            if (clickProxy!!.intercept(hookParam)) {
                return@setOnClickListener
            }

            dismissNotice()
        }

        // Mirrors the notice icon in right-to-left layouts.
        LayoutDirectionUtil.mirrorIfRtl(binding.mIvNotice)
    }

    /**
     * Opens AirDropService's bottom dialog for this room, passing 2 along with the room id.
     */
    fun showAirDropBottomDialog() {
        ProtocolFactory.getInstance()
            .getService(AirDropService::class.java)
            .showAirDropBottomDialog(
                requireActivity(),
                2,
                roomUuid.toString()
            )
    }

    /**
     * Any earlier countdown is cancelled first. Starting disables the button, each tick writes the
     * remaining count, and a tick reporting 0 makes the button clickable again.
     */
    fun startCountdown(totalSeconds: Long) {
        countdownJob?.cancel()
        countdownJob = null
        countdownJob = countDownCoroutines(
            totalSeconds.toInt(),
            scope = lifecycleScope,
            onTick = { updateCountdown(it) },
            onStart = { disableSendButton() },
            onFinish = {}
        )
    }

    private fun updateCountdown(remaining: Int) {
        binding.airDropCountText.setText(NumberFormatUtil.formatCount(remaining))
        if (remaining == 0) {
            resetSendButton()
        }
    }

    /**
     * Greys the button and makes it unclickable; called when a countdown starts and when the air
     * drop list is null or empty.
     */
    fun disableSendButton() {
        binding.airDropLayout.isClickable = false
        binding.airDropCountText.setTextColor(
            ContextCompat.getColor(binding.airDropLayout.context, hb.xstyle.R.color.H0)
        )
        binding.airDropCountText.setBackgroundResource(com.pridatra.common.api.R.drawable.Sb)
    }

    /**
     * The only place that makes the air drop button clickable.
     */
    fun resetSendButton() {
        binding.airDropCountText.setDynamicText(hb.hwsj.module_str.R.string.qh)
        binding.airDropCountText.setBackgroundResource(com.pridatra.common.api.R.drawable.Rb)
        binding.airDropLayout.isClickable = true
        binding.airDropCountText.setTextColor(
            ContextCompat.getColor(binding.airDropCountText.context, hb.utils.R.color.a)
        )
    }

    /**
     * A second timer that runs for totalSeconds. On start it works out the time left to
     * deadlineTime and starts the button countdown; on its last tick it drops the head of the air
     * drop list.
     */
    fun startTimer(
        totalSeconds: Long,
        deadlineTime: Long,
        serverTime: Long
    ) {
        timerJob?.cancel()
        timerJob = null
        timerJob = countDownCoroutines(
            totalSeconds.toInt(),
            scope = lifecycleScope,
            onTick = { onInputStep(it) },
            onStart = { onCountdownTick(deadlineTime, serverTime) },
            onFinish = {}
        )
    }

    /**
     * Only the final tick matters: 0 drops the expired head entry.
     */
    private fun onInputStep(remaining: Int) {
        if (remaining == 0) {
            loadAirDropList()
        }
    }

    /**
     * Both times are milliseconds and the difference is truncated to seconds: 60 000 ms left gives
     * 60, while 999 ms gives 0, which cancels the countdown and enables the button at once.
     */
    private fun onCountdownTick(deadlineTime: Long, serverTime: Long) {
        val delta = (deadlineTime - serverTime) / 1000
        if (delta > 0) {
            startCountdown(delta)
        } else {
            countdownJob?.cancel()
            countdownJob = null
            resetSendButton()
        }
    }

    /**
     * The config at the clicked position is read from the adapter. Most types first close an open
     * keyboard or panel and act 300 ms later so the layout has settled, while type 2 switches
     * straight to panel u5 and type 5 does nothing.
     */
    fun onItemClick(type: Int, position: Int) {

        val config = panelAdapter?.getData()?.get(position) as FamilyPanelConfigBean

        when (type) {
            1 -> {
                // A closed room shows the EB toast before the picker opens.
                if (viewModel.isRoomClosed()) {
                    TimoToast.show(hb.hwsj.module_str.R.string.EB)
                    return
                }

                val r = Runnable {
                    openImagePickerWithCheck()
                }

                if (panelSwitchHelper?.isPanelState() == true || panelSwitchHelper?.isKeyboardState() == true) {
                    panelSwitchHelper?.resetState()
                    this.lifecycleScope.launch {
                        delay(300)
                        r.run()
                    }
                } else {
                    r.run()
                }
            }

            2 -> {
                panelSwitchHelper?.toPanelState(com.pridatra.message.R.id.u5)
            }

            3 -> {
                if (panelSwitchHelper?.isPanelState() == true || panelSwitchHelper?.isKeyboardState() == true) {
                    panelSwitchHelper?.resetState()
                    this.lifecycleScope.launch {
                        delay(300)
                        // The drawer exists only on TribeChatActivity; hosted elsewhere, the click
                        // does nothing.
                        if (activity is TribeChatActivity) (activity as TribeChatActivity).openDrawer()
                    }
                } else {
                    if (activity is TribeChatActivity) (activity as TribeChatActivity).openDrawer()
                }
            }

            4 -> {

                val r = Runnable {
                    // The key is set and the item redrawn before the game center opens, so the
                    // item's look can change from this first use.
                    KVCacheUtils.putBoolean("keyTribeEntranceGame", true)
                    panelAdapter?.notifyItemChanged(position)
                    GamePinsRouter.getService().showGameCenterDialog(
                        config.getData()?.getEntranceId().toString(),
                        2,
                        roomUuid.toString(),
                        true,
                        true
                    )
                }

                if (panelSwitchHelper?.isPanelState() == true || panelSwitchHelper?.isKeyboardState() == true) {
                    panelSwitchHelper?.resetState()
                    this.lifecycleScope.launch {
                        delay(300)
                        r.run()
                    }
                } else {
                    r.run()
                }
            }

            5 -> {

            }

            // Tracked before the bottom dialog opens, whether or not panels have to close first.
            6 -> {
                TribeShuTrackUtil.trackAirDropClick()
                if (panelSwitchHelper?.isPanelState() == true || panelSwitchHelper?.isKeyboardState() == true) {
                    panelSwitchHelper?.resetState()
                    this.lifecycleScope.launch {
                        delay(300)
                        showAirDropBottomDialog()
                    }
                } else {
                    showAirDropBottomDialog()
                }
            }

            else -> {
                val r = Runnable {
                    onLinkEntranceClick(config)
                }

                if (panelSwitchHelper?.isPanelState() == true || panelSwitchHelper?.isKeyboardState() == true) {
                    panelSwitchHelper?.resetState()
                    this.lifecycleScope.launch {
                        delay(300)
                        r.run()
                    }
                } else {
                    r.run()
                }
            }
        }
    }

    /**
     * The first-time dialog for this room, when FamilyDialogHelper asks for it, has to be
     * confirmed before the picker opens.
     */
    private fun openImagePickerWithCheck() {
        val roomId = roomUuid
        if (FamilyDialogHelper.shouldShowFirstDialog(roomId.toString())) {
            FamilyDialogHelper.showFirstDialog(requireActivity(), roomId.toString(), true) {
                openImagePicker()
            }
        } else {
            openImagePicker()
        }
    }

    private fun openImagePicker() {
        // Set before the picker opens so the onResume that follows its return does not reload.
        // Only one image is taken. A path failing FileUtils.isFileExists shows toast AD.
        TribeChatActivity.isPickingImage = true
        MediaSelector.selectImage(this, 1, { images ->
            if (images.isNotEmpty()) {
                val imagePath = images.first()
                if (FileUtils.isFileExists(imagePath)) {
                    chatHelper?.sendImage(imagePath, viewModel.buildAccountInfoJson(), false)
                } else {
                    TimoToast.show(hb.hwsj.module_str.R.string.AD)
                }
            }
        }, {})
    }

    /**
     * Drops the first entry and publishes the rest; a null flow value publishes null, which the
     * listener treats like an empty list.
     */
    fun loadAirDropList() {
        val list = viewModel.knockAirDropFlow.value?.drop(1)?.toMutableList()
        viewModel.updateKnockAirDropList(list)
    }

    /**
     * A null or empty URL is ignored; anything else is passed to RouterLaunch.
     */
    private fun onLinkEntranceClick(data: FamilyPanelConfigBean) {
        val url = data.getData()?.url

        if (StringUtils.isNotEmpty(url)) {
            RouterLaunch.launch(
                context,
                url
            )
        }
    }

    /**
     * When images are allowed and no type 1 item exists, one is inserted at index 1, or 0 in an
     * empty list: [2, 3, 6] becomes [2, 1, 3, 6]. When not allowed, the first type 1 item is
     * removed. Either change resets the adapter and the grid columns.
     */
    fun updateImagePanelItem(data: FamilyGroupInfoBean) {
        val panelData = panelAdapter?.getData() as MutableList<FamilyPanelConfigBean>
        if (data.data1?.canSendImage() == true) {

            val hasImageItem = panelData.any { it.type == 1 }

            if (!hasImageItem) {
                panelConfigs.add(
                    if (panelConfigs.isNotEmpty()) 1 else 0,
                    FamilyPanelConfigBean(
                        1,
                        "",
                        com.pridatra.common.api.R.drawable.Ya,
                        false,
                        "",
                        null
                    )
                )
                panelAdapter?.setItems(panelConfigs)
                panelAdapter?.notifyDataSetChanged()
                updateGridLayout()
            }
        } else {
            val hasImageItem = panelData.any { it.type == 1 }

            if (hasImageItem) {
                panelConfigs.find { it.type == 1 }?.let { panelConfigs.remove(it) }
                panelAdapter?.setItems(panelConfigs)
                panelAdapter?.notifyDataSetChanged()
                updateGridLayout()
            }
        }
    }

    /**
     * The view model's cached notice is updated first, so the notice click handler opens the new
     * text.
     */
    fun onEventMainThread(event: TribeNoticeUpdateBean) {
        viewModel.familyUserInfo?.tribeNotice = event.getNotice()
        viewModel.familyUserInfo?.tribeNoticeVersion = event.getNoticeVersion()
        updateNotice(event.getNotice(), event.getNoticeVersion())
    }

    /**
     * Stops and releases the shared voice player, cancels both air drop timers, releases the
     * bubble helper and unhooks the data store from the voice helper before the base class tears
     * down the view.
     */
    override fun onDestroyView() {
        voicePlayer?.stop()
        voicePlayer?.release()
        countdownJob?.cancel()
        countdownJob = null
        timerJob?.cancel()
        timerJob = null
        MessageChatBubbleHelper.release()
        GroupChatVoiceHelper.releaseDataStore(viewModel.getDataStore())
        super.onDestroyView()
    }

    /**
     * Only a playing voice is stopped; playback does not resume on return.
     */
    override fun onPause() {
        voicePlayer?.takeIf { it.isPlaying() }?.let {
            GroupChatVoiceHelper.stopPlayingVoice(it)
        }
        super.onPause()
    }

    /**
     * Dragon float info is requested on every resume. A return from the image picker clears its
     * flag and skips the reload; otherwise the first resume loads only if loadData has not run,
     * and later resumes always reload.
     */
    override fun onResume() {
        super.onResume()
        viewModel.requestDragonFloatInfo(roomUuid.toString())
        resumeCount++
        if (resumeCount == 1) {
            if (!dataRequested) {
                if (TribeChatActivity.isPickingImage) {
                    TribeChatActivity.isPickingImage = false
                } else {
                    loadData()
                }
            }
        } else {
            if (TribeChatActivity.isPickingImage) {
                TribeChatActivity.isPickingImage = false
            } else {
                loadData()
            }
        }
    }

    /**
     * The chat helper is created before the collectors start. The collectors run in the fragment's
     * lifecycleScope, not the view's.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initChatHelper(roomUuid.toString())

        lifecycleScope.launchSafely {
            // Every emission from TribeMsgHelper's message flow redraws the whole list.
            TribeMsgHelper.getMessageFlow().collectLatest {
                notifyListChanged()
            }
        }

        lifecycleScope.launchSafely {
            viewModel.activityBannerFlow.collect { onOperateActivityLoaded(this@TribeChatFragment, it) }
        }

        lifecycleScope.launchSafely {
            viewModel.getPanelConfigFlow().collect { configs ->
                panelConfigs.clear()
                panelConfigs.addAll(configs)
                panelAdapter?.setItems(panelConfigs)
                panelAdapter?.notifyDataSetChanged()
                updateGridLayout()
            }
        }

        lifecycleScope.launchSafely {
            viewModel.getQuickFunctionFlow().collectLatest {
                quickFunctionsShow()
            }
        }

        lifecycleScope.launchSafely {
            viewModel.dragonFloatFlow.collect {
                panelAdapter?.notifyDataSetChanged()
            }
        }

        lifecycleScope.launchSafely {
            viewModel.entranceFlow.collectLatest {
                updateGridLayout()
            }
        }

        viewModel.getSensitiveWordLiveData().observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                // Events are read only from successful results.
                val event = result.getOrNull()
                val messageBean = event?.message
                val responseTips = event?.msg

                val contentBean = messageBean?.getHBMessageContentBean()
                // Text rows get the tip, status 0 and re-serialized content. Image rows get
                // status 0 while keeping their stored content string.
                if (contentBean is MessageChatTextBean) {
                    contentBean.setSensitiveTip(responseTips)
                    messageBean!!.setSendStatus(0)
                    messageBean.setMsgContent(GsonUtils.getGson().toJson(contentBean))
                    viewModel.getDataStore().updateMessage(messageBean)
                }

                if (contentBean is MessageChatImageBean) {
                    messageBean!!.setSendStatus(0)
                    viewModel.getDataStore().updateMessage(messageBean)
                }
            }
        }

        lifecycleScope.launchSafely {
            viewModel.welcomeHintFlow.collectLatest {
                notifyListChanged()
            }
        }

        lifecycleScope.launchSafely {
            // Recalled messages are handled by a ChatMessageCollector tied to this fragment.
            viewModel.recallMsgFlow.collect(ChatMessageCollector(this@TribeChatFragment))
        }

        lifecycleScope.launchSafely {
            BubbleActionSupportHelper.getReplyMessage().collect { message ->
                inputFragment.setReplyViewData(message, null)
                if (message != null) {
                    scrollToBottomTag("line 416")
                }
            }
        }

        lifecycleScope.launchSafely {
            // Every switch of input type is passed to onInputModeChanged and followed by a scroll
            // to the bottom, as the input area's height may change.
            inputFragment.inputTypeFlow().collectLatest {
                onInputModeChanged(this@TribeChatFragment, it)
                scrollToBottomTag("")
            }
        }
    }

    fun onEventMainThread(event: MessageEventClickAtMsgKeyWord) {
        // Mentions of all members, with uuid "isAll", and empty ids are ignored. Otherwise the
        // keyboard and panels close and the card opens only after the view model's membership
        // check calls back.
        if (!TextUtils.isEmpty(event.getUuid()) && !TextUtils.equals(event.getUuid(), "isAll")) {
            if (activity != null) {
                KeyboardUtils.hideSoftInput(requireActivity())
            }

            hidePanels()

            val model = obtainViewModel(requireActivity(), TribeChatViewModel::class.java)
            model?.checkUserInFamily(event.getUuid(), argRoomUuid) {
                showAtMessageUser(event)
            }
        }
    }

    /**
     * Panels close first. A blank uuid does nothing, the current user's own avatar opens the
     * personal page, and others go through the membership check to the user info dialog.
     */
    override fun onAvatarClick(useUuid: String, message: HBMessageContentDO?) {
        hidePanels()
        if (!TextUtils.isEmpty(useUuid.trim())) {
            if (TextUtils.equals(AccountHelper.getAccountUuid(), useUuid)) {
                MinePinsRouter.openPersonalPage(useUuid, 10000)
            } else {
                val model = obtainViewModel(requireActivity(), TribeChatViewModel::class.java)
                model?.checkUserInFamily(useUuid, argRoomUuid) {
                    showUserInfo(useUuid)
                }
            }
        }
    }

    /**
     * Long-pressing another user's avatar adds them as a mention; the current user's own avatar is
     * skipped. Returning true consumes the long press in every case.
     */
    override fun onAvatarLongClick(useUuid: String, msgBean: HBMessageContentDO): Boolean {
        hidePanels()
        val contentBean = msgBean.getHBMessageContentBean(HBMessageContentBeanDO::class.java)
        if (contentBean != null && contentBean.getFamilyAccountBean() != null) {
            val familyAccountBean = contentBean.getFamilyAccountBean()
            if (!TextUtils.equals(familyAccountBean?.getUuid(), AccountHelper.getAccountUuid())) {
                TribeShuTrackUtil.trackAtUser(1, 3)
                val uuid = contentBean.getFamilyAccountBean()?.getUuid() ?: ""
                val accountName = contentBean.getFamilyAccountBean()?.getAccountName() ?: ""
                addAtUserToInput(uuid, accountName)
            }
        }
        return true
    }

    fun onEventMainThread(event: FamilyShowGiftDetailDialog) {
        // Gift tips without gift info, and blind gifts, open nothing.
        val msg = event.getTipBean()
        if (msg.getMGiftInfo() == null) {
            return
        }

        if (msg.getMGiftInfo()?.isBlindGift == true) {
            return
        }

        // isSendBy is true when the current user is the receiver; the dialog then shows the
        // sender, otherwise the receiver. An empty counterpart uuid opens no dialog.
        val isSendBy =
            TextUtils.equals(
                msg.getMGiftReceiverInfo()?.getUuid(),
                AccountHelper.getAccountUuid()
            )

        val accountUuid: String = if (isSendBy) {
            msg.getMessageContent()?.getSenderUuid().orEmpty()
        } else {
            msg.getMGiftReceiverInfo()?.getUuid().orEmpty()
        }
        if (!StringUtils.isNotEmpty(accountUuid)) {
            return
        }
        GiftDetailDialogFragment.newInstance(
            argRoomUuid,
            accountUuid,
            msg.getMGiftInfo()?.giftUuid?.toString().orEmpty(),
            msg.getMGiftInfo()?.giftPic.orEmpty(),
            msg.getMGiftInfo()?.giftName.orEmpty(),
            msg.getMGiftInfo()?.price?.toLong() ?: 0L,
            isSendBy,
            msg.getMGiftInfo()?.isPack == 1,
            false,
            ""
        ).showDialog(
            childFragmentManager.beginTransaction()
        )
    }

    /**
     * A receive result drops the head of the air drop list; the list is refreshed only when the
     * view model reports a status change.
     */
    fun onEventMainThread(event: TribeAirDropKnockResEvent) {

        if (event.airDropReceiveBean != null) {
            loadAirDropList()
        }

        if (viewModel.updateAirDropStatus(event)) {
            requestRefresh("line 1840 act")
        }
    }

    // Restores a recalled message into the input box for editing
    @Throws(JSONException::class)
    fun onEventMainThread(event: MessageRecallEditEvent) {

        // Empty content does nothing. Each entry of the at JSON adds an at-user from account_uuid
        // and at_account_name, and malformed JSON throws JSONException out of the handler. The
        // content replaces the whole input, and the keyboard opens after 250 ms if it was hidden.
        if (event.getContent().isNotEmpty()) {

            val atText = event.getAtJson()

            if (!atText.isNullOrEmpty()) {
                val resultArray = JSONArray(event.getAtJson())
                if (resultArray.length() > 0) {
                    for (i in 0 until resultArray.length()) {
                        val jsonObject = resultArray.getJSONObject(i)
                        val accountUuid = jsonObject.optString("account_uuid") ?: ""
                        val accountName = jsonObject.optString("at_account_name") ?: ""

                        viewModel.addAtUser(AtUserBean(accountUuid, accountName))
                    }
                }
            }

            if (inputFragment.isAdded) {
                val fragment = inputFragment
                if (fragment.isVoiceInput()) {
                    fragment.switchToTextInput()
                }

                fragment.viewBinding.editContent.setText(event.getContent())

                if (!KeyboardUtils.isSoftInputVisible(fragment.requireActivity())) {
                    fragment.viewBinding.editContent.requestFocus()
                    binding.root.postDelayed({
                        KeyboardUtils.showSoftInput(fragment.viewBinding.editContent)
                    }, 250)
                }
            }
        }
    }

    /**
     * Only a refresh-flagged event forces the quick function list to reload.
     */
    fun onEventMainThread(event: TribeHomeRefreshEvent) {

        if (event.isRefresh()) {

            binding.quickFunctionList.refresh(forceLoad = true)

        }
    }

    /**
     * A non-empty hint is sent as plain text with no mentions and no reply, then the quick
     * function list refreshes with its hint hidden.
     */
    fun onEventMainThread(event: TribeSayHiSuccessEvent) {

        val sendScContent = event.getHint()?.content ?: ""

        if (StringUtils.isNotEmpty(sendScContent)) {

            chatHelper?.sendText(
                sendScContent, "", "", viewModel.buildAccountInfoJson(),
                null,
                false,
                sendScContent
            )

            binding.quickFunctionList.refresh(hideHint = true)
        }
    }

    /**
     * Only events for this room are applied. A trailing "@" typed to open the picker is removed,
     * the formatted mention and a space are appended, and the user is added to the view model's
     * at-users so sending can swap the name for a placeholder.
     */
    fun onEventMainThread(event: TribeQuickAtUserEvent) {
        if (event.getRoomId() == roomUuid && inputFragment.isAdded) {
            val editText = inputFragment.viewBinding.editContent
            val text = editText.text

            if (text != null) {

                if (text.endsWith("@")) {

                    text.delete(text.length - 1, text.length)
                }

                val atUserBean = AtUserBean(event.getUuid(), event.getNickname())
                text.append(
                    atMethod.formatAt(atUserBean)
                )
                text.append(" ")
                viewModel.addAtUser(atUserBean)

                editText.requestFocus()
                binding.root.postDelayed({
                    KeyboardUtils.showSoftInput(editText)
                }, 250)
            }
        }
    }

    fun onEventMainThread(event: DragonFloatInfoBean) {

        // The view model keeps the info; dragonFloatFlow then redraws the panel grid.
        viewModel.setDragonFloatInfo(event)

    }

    fun onEventMainThread(event: EventShowUserCardByDragonResult) {
        // Treated as an avatar tap without a message.
        onAvatarClick(event.getUserUuid(), null)
    }

    fun onEventMainThread(event: RefreshTribeMsgListEvent) {

        refreshDataChange("line 2012")
        scrollToBottomTag("line 2014")

    }

    /**
     * Writes the changed message into the store from a coroutine on the fragment's lifecycle
     * scope.
     */
    fun onEventMainThread(event: GroupChatMessageChangeEvent) {
        val message = event.getMessage()
        if (message != null) {
            lifecycleScope.launch {
                viewModel.getDataStore().updateMessage(message)
            }
        }
    }

    fun onEventMainThread(event: TribeWelcomeEvent) {

        // A closed room shows the EB toast and skips both the tip update and the welcome request.
        if (viewModel.isRoomClosed()) {
            TimoToast.show(hb.hwsj.module_str.R.string.EB)
            return
        }

        val list = viewModel.getDataStore().adapter?.getItems() ?: emptyList()

        if (StringUtils.isNotEmpty(event.getMsgId())) {
            val msgId = event.getMsgId()
            if (msgId != null) {
                val sayHiMsg = list.filter {
                    it.getMsgId() == msgId
                }
                if (sayHiMsg.isNotEmpty()) {
                    val msg = sayHiMsg.first()
                    val msgBean =
                        msg.getHBMessageContentBean(MessageChatTipBean::class.java)

                    // A tip that is not yet enabled is switched on and its content re-serialized,
                    // so the store's copy shows the change.
                    if (msgBean == null || !msgBean.isEnable()) {
                        msgBean?.setEnable(true)
                        msg.setMsgContent(GsonUtils.getGson().toJson(msgBean))
                        viewModel.getDataStore().updateMessage(msg)
                    }
                }
            }
        }

        viewModel.obtainWelcomeHint(
            event.targetUuid,
            roomUuid
        ) {
            requestRefresh("line 1282 act")
        }
    }

    fun onEventMainThread(event: MessageRecallBeanEvent) {

        // Removes the first loaded message with the recalled id, passing false, then schedules the
        // recall window for the event's message.
        val list = viewModel.getDataStore().adapter?.getItems() ?: emptyList()

        if (!event.getMsgId().isNullOrEmpty()) {
            val recallMsg = list.filter {
                it.getMsgId() == event.getMsgId()
            }
            if (recallMsg.isNotEmpty()) {
                viewModel.getDataStore().removeMessage(recallMsg.first(), false)
            }
        }

        event.getMessage()?.let {
            scheduleRecall(it)
        }
    }

    fun onEventMainThread(event: MessageEventAddGroupChatContentEvent) {
        // Only tribe messages that arrive at the bottom of the list can raise the new-message
        // hint.
        if (event.getType() == "tribeType") {
            val messageContent = event.getMessageContent()
            if (messageContent != null && event.isBottom()) {
                handleNewMessage(messageContent)
            }
        }
    }

    fun onEventMainThread(event: FamilyAirDropKnockSendSuccessEvent) {
        quickFunctionsShow()
    }

    /**
     * A carried message is placed in the store, followed by a full refresh.
     */
    fun onEventMainThread(event: MessageEventRefresh) {
        val message = event.message
        if (message != null) {
            appendMessageToStore(message)
            requestRefresh("line 1082 act")
        }
        if (event.refreshQuickFunction) {
            quickFunctionsShow()
        }
    }

    /**
     * Reports whether the keyboard or a panel was open before everything was reset.
     */
    fun hidePanels(): Boolean {
        val hadPanel = (panelSwitchHelper?.isKeyboardState() == true) || (panelSwitchHelper?.isPanelState() == true)
        panelSwitchHelper?.resetState()
        return hadPanel
    }

    fun quickFunctionsShow() {
        binding.quickFunctionList.refresh(hideHint = true)
    }

    /**
     * -1 is Activity.RESULT_OK. The picked uuid comes from the "isAll" extra and a leading "@" is
     * stripped from the name before it is formatted. Any other result only removes the trailing
     * "@".
     */
    fun onAtUserResult(resultCode: Int, intent: Intent?) {
        if (resultCode == -1) {
            val uuid = intent?.getStringExtra("isAll") ?: ""
            var atName = intent?.getStringExtra("atName") ?: ""
            if (atName.startsWith("@")) {
                atName = atName.replaceFirst("@", "")
            }
            if (inputFragment.isAdded) {
                val editText = inputFragment.viewBinding.editContent
                val text = editText.text
                if (text != null) {
                    if (text.endsWith("@")) {
                        text.delete(text.length - 1, text.length)
                    }
                    val atUserBean = AtUserBean(uuid, atName)
                    text.append(atMethod.formatAt(atUserBean))
                    text.append(" ")
                    viewModel.addAtUser(atUserBean)
                    editText.requestFocus()
                    binding.root.postDelayed({
                        KeyboardUtils.showSoftInput(editText)
                    }, 250)
                }
            }
        } else {
            removeTrailingAt()
        }
    }

    /**
     * Removes the "@" that opened the picker, then refocuses the input and shows the keyboard
     * after 250 ms.
     */
    private fun removeTrailingAt() {
        if (inputFragment.isAdded) {
            val editText = inputFragment.viewBinding.editContent
            val text = editText.text
            if (text != null && text.endsWith("@")) {
                text.delete(text.length - 1, text.length)
            }
            editText.requestFocus()
            binding.root.postDelayed({
                KeyboardUtils.showSoftInput(editText)
            }, 250)
        }
    }

    /**
     * Scrolls only when the stored message ended up as the last loaded item; a message placed
     * elsewhere in the list leaves the scroll position alone.
     */
    private fun appendMessageToStore(message: HBMessageContentDO) {
        viewModel.getDataStore().updateMessage(message)
        val lastMsgId = viewModel.getDataStore().adapter?.getItems()?.lastOrNull()?.getMsgId()
        if (lastMsgId == message.getMsgId()) {
            scrollToBottomTag("line 776")
        }
    }

    /**
     * Voice holders share one lazily created player. Every IM holder is set to group chat and gets
     * this fragment as its avatar listener and resendMessage as its resend handler. Gift holders
     * also open the gift detail dialog from the message in their item view's tag.
     */
    fun createViewHolderComplete(holder: RecyclerView.ViewHolder) {
        if (holder is GroupChatVoiceBaseViewHolder) {
            if (voicePlayer == null) {
                voicePlayer = PLMediaPlayerHelper(context)
            }
            GroupChatVoiceHelper.voiceViewHolderClick(voicePlayer!!, holder)
        }
        if (holder is MessageIMBaseViewHolder<*>) {

            holder.apply {
                setChatType(HBMessageChatType.TYPE_GROUP)

                setOnAvatarTapListener(this@TribeChatFragment)
                setOnResendListener { msg ->
                    if (msg != null) resendMessage(msg)
                }
            }

            if (holder is MessageFamilyGiftFromOtherViewHolder) {
                holder.itemView.setOnClickListener { v ->
                    if (clickProxy == null) {
                        clickProxy = ClickMethodProxy()
                    }
                    val hookParam =
                        MethodHookParam.create(
                            "com/pridatra/message/ui/tribe/TribeChatFragment",
                            "createViewHolderComplete\$lambda\$41",
                            arrayOf<Any?>(v)
                        )
                    if (clickProxy!!.intercept(hookParam)) {
                        return@setOnClickListener
                    }
                    if (v.tag is HBMessageContentDO) {
                        val bean = v.tag as HBMessageContentDO
                        val giftBean =
                            bean.getHBMessageContentBean(MessageFamilyGiftBean::class.java)
                        // Blind gifts and a fragment without a room id open nothing. When the
                        // current user is the first receiver the dialog shows the sender and gets
                        // true for isSendBy; otherwise it shows the first receiver.
                        if (giftBean != null && argRoomUuid > 0 && !giftBean.isBlindGift) {
                            val receiverUuid = giftBean.firstReceiverInfo()?.getUuid() ?: ""
                            val accountUuid =
                                if (TextUtils.equals(
                                        giftBean.firstReceiverInfo()?.getUuid(),
                                        AccountHelper.getAccountUuid()
                                    )
                                ) {
                                    bean.getSenderUuid()
                                } else {
                                    receiverUuid
                                }
                            GiftDetailDialogFragment.newInstance(
                                argRoomUuid,
                                accountUuid,
                                giftBean.getMGiftInfo()?.let {
                                    it.giftUuid.toString()
                                } ?: "",
                                giftBean.getMGiftInfo()?.giftPic.orEmpty(),
                                giftBean.getMGiftInfo()?.giftName.orEmpty(),
                                giftBean.getMGiftInfo()?.price?.toLong() ?: 0L,
                                TextUtils.equals(
                                    giftBean.firstReceiverInfo()?.getUuid(),
                                    AccountHelper.getAccountUuid()
                                ),
                                giftBean.isPack == 1,
                                false,
                                giftBean.getGiftSourceDesc().orEmpty()
                            ).showDialog(this@TribeChatFragment.childFragmentManager.beginTransaction())
                        }
                    }
                }
            } else if (holder is MessageFamilyGiftFromMeViewHolder) {
                holder.itemView.setOnClickListener { v ->
                    if (clickProxy == null) {
                        clickProxy = ClickMethodProxy()
                    }
                    val hookParam =
                        MethodHookParam.create(
                            "com/pridatra/message/ui/tribe/TribeChatFragment",
                            "createViewHolderComplete\$lambda\$42",
                            arrayOf<Any?>(v)
                        )
                    if (clickProxy!!.intercept(hookParam)) {
                        return@setOnClickListener
                    }
                    if (v.tag is HBMessageContentDO) {
                        val bean = v.tag as HBMessageContentDO
                        val giftBean =
                            bean.getHBMessageContentBean(MessageFamilyGiftBean::class.java)
                        // For one's own gift the dialog shows the first receiver, passes false for
                        // isSendBy and true as the second flag.
                        if (giftBean != null && argRoomUuid > 0 && !giftBean.isBlindGift) {
                            val accountUuid = giftBean.firstReceiverInfo()?.getUuid() ?: ""
                            GiftDetailDialogFragment.newInstance(
                                argRoomUuid, accountUuid,
                                giftBean.getMGiftInfo()?.let {
                                    it.giftUuid.toString()
                                } ?: "",
                                giftBean.getMGiftInfo()?.giftPic.orEmpty(),
                                giftBean.getMGiftInfo()?.giftName.orEmpty(),
                                giftBean.getMGiftInfo()?.price?.toLong() ?: 0L,
                                false,
                                giftBean.isPack == 1,
                                true,
                                giftBean.getGiftSourceDesc().orEmpty()
                            ).showDialog(this@TribeChatFragment.childFragmentManager.beginTransaction())
                        }
                    }
                }
            }
        }
    }

    fun onEventMainThread(event: AtUserEvent) {
        addAtUserToInput(event.getUuid(), event.getNickName())
    }

    /**
     * A nickname containing emoji is passed through EmojiParser.h with FitzpatrickAction.REMOVE
     * before it is formatted. The remaining steps match the quick at handler: remove a trailing
     * "@", append the mention and a space, and open the keyboard after 250 ms.
     */
    private fun addAtUserToInput(uuid: String, nickName: String) {
        var name = nickName
        if (EmojiManager.containsEmoji(name)) {
            name = EmojiParser.h(name, EmojiParser.FitzpatrickAction.REMOVE)
        }
        if (inputFragment.isAdded) {
            val editText = inputFragment.viewBinding.editContent
            val text = editText.text

            if (text != null) {

                if (text.endsWith("@")) {

                    text.delete(text.length - 1, text.length)
                }

                val atUserBean = AtUserBean(uuid, name)
                text.append(
                    atMethod.formatAt(atUserBean)
                )
                text.append(" ")
                viewModel.addAtUser(atUserBean)
                editText.requestFocus()
                binding.root.postDelayed({
                    KeyboardUtils.showSoftInput(editText)
                }, 250)
            }
        }
    }

    fun onEventMainThread(event: MessageInitPanel) {

        // The input panel listeners and the PanelSwitchHelper are set up only from this event.
        initInputPanel()

    }

    private fun handleNewMessage(message: HBMessageContentDO) {
        // Only others' messages raise the hint.
        if (!TextUtils.equals(AccountHelper.getAccountUuid(), message.getSenderUuid())) {
            // While the unread hint is showing, only a value is stored under the f9 key and the
            // hint keeps its mode; otherwise the hint appears in its non-unread mode.
            if (binding.newMsgView.visibility == View.VISIBLE && binding.newMsgIcon.tag == com.pridatra.message.R.drawable.e1) {
                binding.newMsgView.setTag(com.pridatra.message.R.id.f9, 1)
                return
            }
            updateNewMessageView(true, false)
        }
    }
}
