/*
 * Drives the tribe group chat screen. It loads the member's own info, history messages, panels,
 * banners, air drops and other side data through the repositories, publishes them on StateFlows
 * and LiveData, and sends messages. History loading uses `lastMsg` and `before500Msg` as its time
 * window; these are read from TribeMsgHelper's unread flow at construction and again in
 * onFamilyUnreadMsgChanged. History is filtered of recalls, newbie tips and cards, and locally
 * deleted messages before it is appended to the data store. Sending runs from sendMessage, through
 * the data store's onLoad hook, to sendMessageWithCallback and the repository; a failure goes to
 * onSendMessageError and onSendFailed, which mark the message failed. `familyGroupInfo`, filled by
 * the member info requests, feeds the role checks and the account info JSON carried in each
 * outgoing message.
 */
package com.pridatra.message.ui.tribe

import com.pridatra.message.ui.family.bean.FamilyPanelConfigBean
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.FamilyAppOperateDialogBean
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.constants.CommonConstants
import com.hb.lib.base.constants.ShareTypeScene
import com.hb.lib.base.extension.launchMain
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.message.callback.MessageLoadCallback
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.router.service.TribeService
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.at.model.AtUserBean
import com.hb.lib.gift.bean.GiftNumBean
import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.message.base.group.GroupChatMessageDataStore
import com.pridatra.message.bean.MessageChatTextBean
import com.pridatra.message.bean.MessageChatTipBean
import com.pridatra.message.bean.MessageRecallTipBean
import com.pridatra.message.bean.airdrop.MessageAirDropListRespBean
import com.pridatra.message.bean.dragon.DragonFloatInfoBean
import com.pridatra.message.bean.family.FamilyDressBean
import com.pridatra.message.bean.family.FamilyGroupInfoBean
import com.pridatra.message.bean.family.FamilyOnPartyInfoBean
import com.pridatra.message.bean.family.FamilyUnreadMsgBean
import com.pridatra.message.bean.family.FamilyUserInfoBean
import com.pridatra.message.bean.family.MessageFamilyAirDropBean
import com.pridatra.message.event.MessageEventRefresh
import com.pridatra.message.helper.ChatGroupRecallHelp
import com.pridatra.message.helper.pm.bubble.BubbleActionSupportHelper
import com.pridatra.message.repository.MessageFamilyRepository
import com.pridatra.message.repository.TribeMessageRepository
import com.pridatra.message.ui.chat.vm.SensitiveWordEvent
import com.pridatra.message.ui.tribe.bean.RecommendPartyInfoBean
import com.pridatra.message.ui.tribe.bean.TribeMergePartyInfoBean
import com.pridatra.message.ui.tribe.bean.TribeQuickFunctionInfoBean
import com.pridatra.message.ui.tribe.im.TribeMsgHelper
import com.pridatra.message.util.MessageKVUtils
import com.pridatra.tribe.api.bean.TribeAirDropKnockResEvent
import com.pridatra.tribe.api.bean.TribeWelcomeHint
import com.protocol.core.ProtocolFactory
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.message.db.entity.HBMessageContentBeanDO
import hb.message.db.entity.HBMessageContentDO
import hb.qim.base.QimClient
import hb.utils.GsonUtils
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.RequestException
import hb.xrequest.request
import hb.xrequest.requestSilent
import hb.xstatic.mvvm.XBaseViewModel
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class TribeChatViewModel(app: Application) : XBaseViewModel(app) {

    /**
     * Repositories, the data store and the recall helper are built lazily, on first use through
     * the private getters or the public get methods below.
     */
    private val baseRepository = lazy { BaseRepository() }
    private val tribeMessageRepository = lazy { TribeMessageRepository() }
    private val familyRepository = lazy { MessageFamilyRepository() }
    private val appRepository = lazy { BaseRepository() }
    /**
     * One message store, created with a fixed type string, holds the displayed messages; its
     * adapter is read and updated by the history, air drop and delete code and released in
     * onCleared.
     */
    private val dataStore = lazy { GroupChatMessageDataStore("tribeType") }
    private val recallHelper = lazy { ChatGroupRecallHelp() }
    /**
     * Default MutableSharedFlow has no replay, so a collector that subscribes after
     * requestEntranceConfig emits does not receive that list.
     */
    private val entranceFlowLazy = lazy { MutableSharedFlow<List<EntranceBean>>() }
    private val dressLiveDataLazy = lazy { MutableLiveData<FamilyDressBean>() }
    /**
     * Holds the operate banner fetched by requestActivityBanner, or null when the cached banner
     * flag is set.
     */
    val activityBannerFlow = MutableStateFlow<OperateActivityBean?>(null)
    private val operateDialogState = MutableStateFlow<FamilyAppOperateDialogBean?>(null)
    val dragonFloatFlow = MutableStateFlow<DragonFloatInfoBean?>(null)
    val knockAirDropFlow = MutableStateFlow<List<MessageAirDropListRespBean>?>(null)
    /**
     * Filled by requestTribeQuickFunctionList and exposed through getQuickFunctionFlow.
     */
    private val quickFunctionFlow = MutableStateFlow<List<TribeQuickFunctionInfoBean>?>(null)
    val familyUserInfoFlow = MutableStateFlow<FamilyUserInfoBean?>(null)
    private val welcomeHintState = MutableStateFlow<TribeWelcomeHint?>(null)
    /**
     * Receives the withdraw messages found by each filterRecallMessages call and is read through
     * `recallMsgFlow`.
     */
    private val recallMsgState = MutableStateFlow<List<HBMessageContentDO>?>(null)
    /**
     * Gets a success event when a send fails with status B03001 in onSendMessageError.
     */
    private val sensitiveWordLiveData = MutableLiveData<Result<SensitiveWordEvent>>()
    private val mergePartyFlow = MutableStateFlow<TribeMergePartyInfoBean?>(null)
    private val lastTimeFlow = MutableStateFlow<Long?>(null)
    private val giftNumFlow = MutableStateFlow<List<GiftNumBean>?>(null)
    private val panelConfigFlow = MutableStateFlow<List<FamilyPanelConfigBean>>(emptyList())
    /**
     * Set only in onFamilyInfoError, when the member info request answers B23028; nothing in this
     * class sets it back to false.
     */
    private var roomClosed = false
    /**
     * The same instance as `giftNumFlow`, so values emitted by obtainGiftMultipliersConfig reach
     * collectors of getGiftNumStateFlow.
     */
    private val giftNumStateFlow: MutableStateFlow<List<GiftNumBean>?> = giftNumFlow

    /**
     * Reading the lazy here creates the LiveData at construction, so this property and
     * getUserDressLiveData return the same object.
     */
    val dressLiveData: MutableLiveData<FamilyDressBean> = dressLiveDataLazy.value

    /**
     * Exposes the mutable state itself; clearPushDialogState resets it to null on the main
     * dispatcher.
     */
    val operateDialogFlow: MutableStateFlow<FamilyAppOperateDialogBean?> = operateDialogState

    val welcomeHintFlow: StateFlow<TribeWelcomeHint?> = welcomeHintState.asStateFlow()

    val recallMsgFlow: SharedFlow<List<HBMessageContentDO>?> = recallMsgState.asSharedFlow()

    /**
     * Primary list of @-mentioned users for the message being typed. The trim, find and remove
     * helpers work on it whenever it is non-empty, and fall back to `atUserSecondList` only when
     * it is empty.
     */
    val atUserList = ArrayList<AtUserBean>()
    val atUserSecondList = ArrayList<AtUserBean>()

    /**
     * When true, sendMessageWithCallback sends with message code 60016 in place of the content
     * type's code; markSensitiveRetry sets it and onSendMessageError clears it after a failed send
     * while logged in.
     */
    @JvmField
    var isSensitiveRetry = false

    /**
     * Guards requestDragonFloatInfo against a second request; cleared on success and in
     * onDragonFloatError.
     */
    var dragonFloatLoading = false
    var familyGroupInfo: FamilyGroupInfoBean? = null
    /**
     * Starts true, so the first requestFamilyInfo and any unread refresh show loading;
     * requestFamilyInfo sets it to false after a successful load.
     */
    var needsRefresh = true
    /**
     * Upper and lower time bounds for requestHistoryMsg; requestHistoryMsg later replaces
     * `lastMsg` with the first message left after recall filtering.
     */
    var lastMsg: HBMessageContentDO?
    var before500Msg: HBMessageContentDO?
    var withdrawMsgId: String? = null

    /**
     * Takes the unread snapshot at construction, so history can load before observeUnreadMsg
     * fires, and reports the newest message as read straight away.
     */
    init {
        lastMsg = TribeMsgHelper.getUnreadMsgFlow().value?.lastMsg
        before500Msg = TribeMsgHelper.getUnreadMsgFlow().value?.before500Msg
        val msgId = lastMsg?.msgId
        if (msgId != null) {
            // A missing conversation id is passed on as an empty string; requestFamilyMsgRead
            // still sends the report if the message id is numeric.
            requestFamilyMsgRead(lastMsg?.conversationId ?: "", msgId)
        }
    }

    /**
     * Used only by requestActivityBanner.
     */
    private val baseRepo: BaseRepository
        get() = baseRepository.value

    private val appRepo: BaseRepository
        get() = appRepository.value

    fun getFamilyRepository(): MessageFamilyRepository {
        return familyRepository.value
    }

    fun getTribeMessageRepository(): TribeMessageRepository {
        return tribeMessageRepository.value
    }

    fun getDataStore(): GroupChatMessageDataStore {
        return dataStore.value
    }

    fun getUserDressLiveData(): MutableLiveData<FamilyDressBean> {
        return dressLiveDataLazy.value
    }

    fun getRecallHelper(): ChatGroupRecallHelp {
        return recallHelper.value
    }

    /**
     * Backed by a lazy, so the flow is created the first time either this getter or
     * requestEntranceConfig touches it.
     */
    val entranceFlow: MutableSharedFlow<List<EntranceBean>>
        get() = entranceFlowLazy.value

    /**
     * Null until requestFamilyInfo or requestFamilyInfoSimple has stored member info.
     */
    val familyUserInfo: FamilyUserInfoBean?
        get() = familyGroupInfo?.data1

    fun getFamilyGroupInfoValue(): FamilyGroupInfoBean? {
        return familyGroupInfo
    }

    fun getQuickFunctionFlow(): MutableStateFlow<List<TribeQuickFunctionInfoBean>?> {
        return quickFunctionFlow
    }

    fun getSensitiveWordLiveData(): MutableLiveData<Result<SensitiveWordEvent>> {
        return sensitiveWordLiveData
    }

    fun getLastTimeFlow(): MutableStateFlow<Long?> {
        return lastTimeFlow
    }

    fun getMergePartyFlow(): MutableStateFlow<TribeMergePartyInfoBean?> {
        return mergePartyFlow
    }

    fun getGiftNumStateFlow(): MutableStateFlow<List<GiftNumBean>?> {
        return giftNumStateFlow
    }

    /** The items of the chat's panel grid (see [requestPanelConfig]). */
    fun getPanelConfigFlow(): StateFlow<List<FamilyPanelConfigBean>> = panelConfigFlow

    /** The tribe's chat is closed (its member info answered B23028): nothing more goes out. */
    fun isRoomClosed(): Boolean = roomClosed

    /**
     * The panel grid of the tribe [familyUuid]: the emoji panel, the chat's side panel, the game
     * centre and the air drop, then the tribe's entrances (each opens its link). A failed entrance
     * request leaves the first four.
     */
    fun requestPanelConfig(familyUuid: String) {
        // The built-in items are published before the network call, so the grid shows them even
        // while the entrances load or if that request fails.
        val fixed = listOf(
            FamilyPanelConfigBean(2, "", android.R.drawable.btn_star_big_off, false, "", null),
            FamilyPanelConfigBean(3, "", android.R.drawable.ic_menu_more, false, "", null),
            FamilyPanelConfigBean(4, "", android.R.drawable.ic_media_play, false, "", null),
            FamilyPanelConfigBean(6, "", android.R.drawable.ic_menu_send, false, "", null)
        )
        panelConfigFlow.value = fixed
        viewModelScope.request({
            val entrances = getTribeMessageRepository().getEntranceConfig(familyUuid)
            // Entrances go after the fixed four, each with id 0, a generic icon resource and an
            // Entrance carrying only its url; a null name or icon url becomes an empty string.
            panelConfigFlow.value = fixed + entrances.map {
                FamilyPanelConfigBean(0, it.entranceName.orEmpty(), android.R.drawable.ic_menu_view, false,
                    it.iconUrl.orEmpty(), FamilyPanelConfigBean.Entrance(null, it.url))
            }
        }) { ignoreEntranceConfigError(it) }
    }

    /**
     * Falls back to 0 when no member info is loaded yet.
     */
    val memberRole: Int
        get() {
            return familyGroupInfo?.data1?.memberRole ?: 0
        }

    /**
     * True only when a loaded member role equals 3; with no info loaded, memberRole is null here
     * and the result is false.
     */
    val isFamilyOwner: Boolean
        get() {
            return familyGroupInfo?.data1?.memberRole == 3
        }

    /**
     * False when no member info is loaded or its mute field is null.
     */
    val isMuted: Boolean
        get() {
            return familyGroupInfo?.data1?.mute == true
        }

    /**
     * Delegates to the TribeService from ProtocolFactory, giving it this view model's scope, and
     * returns whatever flow that service creates.
     */
    fun requestTribeApplyHasNew(familyUuid: Long): MutableStateFlow<Boolean> {
        return ProtocolFactory.getInstance().getService(TribeService::class.java)
            .requestTribeApplyHasNew(viewModelScope, familyUuid)
    }

    fun clearPushDialogState() {
        // launchMain moves the reset onto the main dispatcher, so callers on other threads can
        // clear the dialog.
        viewModelScope.launchMain({
            operateDialogState.value = null
        })
    }

    /**
     * Registers three callbacks with TribeMsgHelper.loadUnreadMsg: a refresh start shows loading,
     * a new unread snapshot updates the history window and reports it read before calling
     * `success`, and a dismiss hides loading. The arguments 1 and false are passed through
     * unchanged.
     */
    fun observeUnreadMsg(
        lifecycleOwner: LifecycleOwner,
        success: () -> Unit
    ) {
        TribeMsgHelper.loadUnreadMsg(
            1,
            false,
            lifecycleOwner,
            { onFamilyRefresh() },
            { bean -> onFamilyUnreadMsgChanged(success, bean) },
            { onLoadingDismiss() })
    }

    private fun onFamilyRefresh() {
        // After the first successful member info load, unread refreshes run without a loading
        // indicator.
        if (!needsRefresh) {
            return
        }
        showLoading()
    }

    private fun onLoadingDismiss() {
        hideLoading()
    }

    /**
     * Reads `lastMsg` and `before500Msg` back from the helper's unread flow rather than from the
     * `unreadMsg` parameter, so the fields match what the helper holds.
     */
    private fun onFamilyUnreadMsgChanged(
        success: () -> Unit,
        unreadMsg: FamilyUnreadMsgBean
    ) {
        hideLoading()
        lastMsg = TribeMsgHelper.getUnreadMsgFlow().value?.lastMsg
        before500Msg = TribeMsgHelper.getUnreadMsgFlow().value?.before500Msg
        val msgId = lastMsg?.msgId
        if (msgId != null) {
            requestFamilyMsgRead(lastMsg?.conversationId ?: "", msgId)
            // Besides the server read report, the helper is told locally that this message id is
            // read.
            TribeMsgHelper.markMsgRead(msgId)
        }
        // The adapter's load-more is switched off; if the adapter is null, nothing happens.
        getDataStore().adapter?.setHasMore(false)
        success()
    }

    fun requestFamilyMsgRead(familyUuid: String, msgId: String) {
        // Only all-digit ids are reported: "12345" goes to the server, while an id containing
        // letters is skipped without a request.
        if (TextUtils.isDigitsOnly(msgId)) {
            // Errors are swallowed by consumeMsgReadError, so a failed read report has no visible
            // effect.
            viewModelScope.request({ getTribeMessageRepository().reportMsgRead(familyUuid, msgId) }) {
                consumeMsgReadError(it)
            }
        }
    }

    fun requestDragonFloatInfo(familyUuid: String) {
        // While a request is marked in flight, further calls return at once instead of stacking
        // requests.
        if (dragonFloatLoading) {
            return
        }
        viewModelScope.request({
            // The flag is set inside the coroutine and cleared after the flow is updated, or in
            // onDragonFloatError if the request throws.
            dragonFloatLoading = true
            val dragonFloatInfoBean = getTribeMessageRepository().getDragonFloatInfo(familyUuid)
            dragonFloatFlow.value = dragonFloatInfoBean
            dragonFloatLoading = false
        }) { onDragonFloatError(it) }
    }

    private fun onDragonFloatError(requestException: RequestException): Boolean {
        dragonFloatLoading = false
        return true
    }

    fun requestEnterFamilyChat(familyUuid: String) {
        viewModelScope.request({
            // Waits one second before reporting the entry to the server; errors are then dropped
            // by consumeEnterChatError.
            delay(1000)
            getTribeMessageRepository().enterFamilyChat(familyUuid)
        }) { consumeEnterChatError(it) }
    }

    private fun consumeEnterChatError(requestException: RequestException): Boolean {
        return true
    }

    fun requestEntranceConfig(familyUuid: String) {
        viewModelScope.request({
            val entranceConfigBeans = getTribeMessageRepository().getEntranceConfig(familyUuid)
            // Delivered through the no-replay shared flow, unlike requestPanelConfig, which merges
            // the same entrances into a state flow.
            entranceFlow.emit(entranceConfigBeans)
        }) { ignoreEntranceConfigError(it) }
    }

    private fun ignoreEntranceConfigError(requestException: RequestException): Boolean {
        return false
    }

    fun requestFamilyInfo(
        familyUuid: String,
        successRunnable: (FamilyGroupInfoBean) -> Unit,
        failureRunnable: (RequestException) -> Unit
    ) {
        // Shows loading only while `needsRefresh` is true. It replaces only `data1` of an existing
        // FamilyGroupInfoBean, so its other three fields survive a reload. It publishes the info
        // to `familyUserInfoFlow` and TribeMsgHelper, then clears `needsRefresh` after the success
        // callback returns.
        viewModelScope.request({
            if (needsRefresh) {
                showLoading()
            }
            val data1 = getTribeMessageRepository().getFamilyUserInfo(familyUuid)
            if (familyGroupInfo == null) {
                familyGroupInfo = FamilyGroupInfoBean(data1, null, null, null)
            } else {
                familyGroupInfo?.data1 = data1
            }
            familyUserInfoFlow.value = data1
            TribeMsgHelper.setFamilyUserInfo(familyGroupInfo?.data1)
            hideLoading()
            // `familyGroupInfo` was assigned in one of the branches above, so it is non-null at
            // this point.
            successRunnable(familyGroupInfo!!)
            needsRefresh = false
        }) { onFamilyInfoError(failureRunnable, it) }
    }

    /**
     * Hides loading first, so the spinner shown by requestFamilyInfo does not stay up after a
     * failure; then marks the room closed for B23028 and hands the error to the caller. Returns
     * false, unlike most handlers in this class.
     */
    private fun onFamilyInfoError(
        failureRunnable: (RequestException) -> Unit,
        requestException: RequestException
    ): Boolean {
        hideLoading()
        if (TextUtils.equals("B23028", requestException.responseStatus)) {
            roomClosed = true
        }
        failureRunnable(requestException)
        return false
    }

    /** True: the next [requestFamilyInfo] shows its loading (the page's first load). */
    fun setFirstLoad(firstLoad: Boolean) {
        needsRefresh = firstLoad
    }

    /**
     * The tribe chat's own data besides the member info: reports the entry, then asks for the
     * entrances, the operate banner and the air drops waiting in the tribe [familyUuid].
     */
    fun requestTribeInfo(familyUuid: String) {
        requestEnterFamilyChat(familyUuid)
        requestEntranceConfig(familyUuid)
        requestActivityBanner()
        requestKnockAirDropList(familyUuid)
    }

    /**
     * Same fetch as requestFamilyInfo, but with no loading, no `familyUserInfoFlow` update and no
     * change to `needsRefresh`.
     */
    fun requestFamilyInfoSimple(
        familyUuid: String,
        successRunnable: (FamilyGroupInfoBean?) -> Unit,
        failureRunnable: (RequestException) -> Unit
    ) {
        viewModelScope.request({
            val data1 = getTribeMessageRepository().getFamilyUserInfo(familyUuid)
            if (familyGroupInfo == null) {
                familyGroupInfo = FamilyGroupInfoBean(data1, null, null, null)
            } else {
                familyGroupInfo?.data1 = data1
                // TribeMsgHelper receives the info only when `familyGroupInfo` already existed; a
                // first load through this method does not pass it on.
                TribeMsgHelper.setFamilyUserInfo(familyGroupInfo?.data1)
            }
            successRunnable(familyGroupInfo)
        }) { onFamilyInfoSimpleError(failureRunnable, it) }
    }

    /**
     * Passes the error to the caller and returns true; there is no loading to hide here.
     */
    private fun onFamilyInfoSimpleError(
        failureRunnable: (RequestException) -> Unit,
        requestException: RequestException
    ): Boolean {
        failureRunnable(requestException)
        return true
    }

    private fun consumeMsgReadError(requestException: RequestException): Boolean {
        return true
    }

    fun requestHistoryMsg(
        familyUuid: Long,
        loading: Boolean,
        successCall: (List<HBMessageContentDO>?) -> Unit,
        failureCall: (RequestException?) -> Unit
    ) {
        // With no unread snapshot there is no time window, so the caller gets failure with a null
        // exception and no request is made.
        if (lastMsg == null && before500Msg == null) {
            failureCall(null)
            return
        }
        viewModelScope.request({
            val serverTime = ServerTime.getServerTime()
            // The upper bound is the newest unread time plus 60,000 ms, and the lower bound is
            // `before500Msg`'s time; either falls back to server time when missing. Example:
            // lastMsg at 1,000,000 and before500Msg at 400,000 query 400,000 to 1,060,000.
            val result = getTribeMessageRepository().getHistoryMsg(
                familyUuid,
                (lastMsg?.createTime ?: serverTime) + 60 * 1000,
                before500Msg?.createTime ?: serverTime
            )
            val msgList = result?.toMutableList() ?: listOf()

            // An empty or null server answer ends the load with success(null), so the caller can
            // tell "nothing found" from a failure.
            if (result.isNullOrEmpty()) {
                hideLoading()
                successCall(null)
                return@request
            }

            val finalList = withContext(Dispatchers.Default) {
                msgList.toMutableList()
            }

            // A message counts as locally deleted when MessageKVUtils maps its id to its own
            // conversation id; removeMessageById records this, and such messages are kept out of
            // the view.
            val ownerMsgList =
                finalList.filter { MessageKVUtils.getDeletedMsgConversationId(it.msgId) == it.conversationId }
            val newbieCardList =
                finalList.filter { TextUtils.equals(it.contentType, "family_newbie_card") }
            val familyAirDropList = finalList.filter {
                TextUtils.equals(
                    it.contentType,
                    "family_send_airdrop"
                )
            }.toMutableList()
            val newbieTipsList =
                finalList.filter { TextUtils.equals(it.contentType, "family_newbie_tips") }
                    .toList()
            // filterRecallMessages edits `finalList` in place and returns it, so `handlerList` is
            // the same list. `lastMsg` and `lastHandledMsg` are its first and last entries after
            // recall removal but before the tip, card and deleted removals below.
            val handlerList = filterRecallMessages(finalList)
            lastMsg = handlerList.firstOrNull()
            val lastHandledMsg = handlerList.lastOrNull()

            //需要过滤掉的消息
            if (newbieTipsList.isNotEmpty()) {
                handlerList.removeAll(newbieTipsList.toSet())
            }

            if (newbieCardList.isNotEmpty()) {
                handlerList.removeAll(newbieCardList.toSet())
            }

            if (ownerMsgList.isNotEmpty()) {
                handlerList.removeAll(ownerMsgList.toSet())
            }

            //过滤后拼装到之前的数据
            val msgListResult = getDataStore().appendMessages(
                handlerList,
                loading,
                false
            )
            // First delivery; it is passed with false as the third appendMessages argument, and
            // the second pass below uses true.
            successCall(msgListResult)

            // Only on a loading call: the helper's last message becomes the raw last server
            // message. The first message from another user with a non-blank sender is then
            // reported read.
            if (loading) {
                TribeMsgHelper.updateLastMessage(msgList.lastOrNull())
                val firstMessage = msgList.firstOrNull {
                    !TextUtils.equals(
                        it.senderUuid,
                        AccountHelper.getAccountUuid()
                    ) && !TextUtils.isEmpty(it.senderUuid?.trim())
                }
                if (firstMessage != null) {
                    requestFamilyMsgRead(familyUuid.toString(), firstMessage.msgId)
                }
            }

            // Second pass. It runs when the last handled message is newer than the first one, and
            // reads the local store between those two times, up to 200 rows. When loading, the
            // upper bound is raised to server time. Example: first at 1,000, last at 5,000, server
            // time 9,000 gives 1,000 to 9,000 while loading, or 1,000 to 5,000 otherwise.
            if (msgList.isNotEmpty() && lastMsg != null) {
                if ((lastMsg?.createTime ?: 0L) > 0L &&
                    lastHandledMsg != null &&
                    lastHandledMsg.createTime > (lastMsg?.createTime ?: 0L)
                ) {
                    val newMsgList = getDataStore().queryMessages(
                        familyUuid.toString(),
                        lastMsg?.createTime ?: 0L,
                        if (loading) {
                            Math.max(
                                lastHandledMsg.createTime,
                                ServerTime.getServerTime()
                            )
                        } else {
                            lastHandledMsg.createTime
                        },
                        200
                    )

                    // Images from other users are dropped from the local rows, while the current
                    // user's own images stay.
                    val imageList = newMsgList?.filter {
                        TextUtils.equals(it.contentType, "family_image") &&
                            !TextUtils.equals(it.senderUuid, AccountHelper.getAccountUuid())
                    }?.toList()
                    var dataList: MutableList<HBMessageContentDO> = ArrayList()
                    if (newMsgList != null) {
                        dataList.addAll(newMsgList)
                    }
                    if (imageList != null) {
                        dataList.removeAll(imageList)
                    }
                    if (newbieCardList.isNotEmpty()) {
                        dataList.removeAll(newbieCardList)
                    }
                    dataList.removeAll(dataList.filter {
                        MessageKVUtils.getDeletedMsgConversationId(it.msgId) == it.conversationId
                    }.toSet())
                    // Air drop messages whose ids came back from the server this time are removed
                    // from the local rows.
                    if (familyAirDropList.isNotEmpty()) {
                        val airDropList = newMsgList?.filter { item ->
                            TextUtils.equals(item.contentType, "family_send_airdrop") &&
                                familyAirDropList.any { TextUtils.equals(item.msgId, it.msgId) }
                        }?.toList()
                        if (airDropList != null) {
                            dataList.removeAll(airDropList)
                        }
                    }
                    // mergeNewbieTips returns local tips that share an id with the server's tips;
                    // those are removed here so each tip shows once.
                    if (newbieTipsList.isNotEmpty() && dataList.isNotEmpty()) {
                        val tipsList = mergeNewbieTips(newbieTipsList, dataList)
                        dataList.removeAll(tipsList)
                    }
                    dataList = filterRecallMessages(dataList)

                    val data = withContext(Dispatchers.Default) {
                        dataList.toList()
                    }
                    val appendList = getDataStore().appendMessages(data, loading, true)
                    hideLoading()
                    // The caller is called a second time only when the local pass added something,
                    // and the method returns early so the final hideLoading is not reached twice.
                    if (appendList.isNotEmpty()) {
                        successCall(appendList)
                    }
                    return@request
                }
            }

            // Reached when there is no second pass: the server list was the only delivery.
            hideLoading()
        }) { onHistoryMsgError(failureCall, it) }
    }

    private fun onHistoryMsgError(
        failureCall: (RequestException?) -> Unit,
        requestException: RequestException
    ): Boolean {
        // Hides loading before reporting, so the view does not stay in loading after a failed
        // history load.
        hideLoading()
        failureCall(requestException)
        return true
    }

    fun requestActivityBanner(isSync: Boolean = false) {
        // Both branches read the same cached banner flag, whatever `isSync` is; when the flag is
        // set, the banner is cleared and no request is made.
        if (if (isSync) KVCacheUtils.getBoolean(
                CommonConstants.getFamilyChatBannerKey(),
                false
            ) else KVCacheUtils.getBoolean(CommonConstants.getFamilyChatBannerKey(), false)
        ) {
            activityBannerFlow.value = null
            return
        }
        viewModelScope.request({
            // The request is keyed by BaseAppBannerKeyBean.FAMILY_GROUP_CHAT; a failure leaves the
            // previous banner value in place.
            activityBannerFlow.value =
                baseRepo.getOperateActivity(BaseAppBannerKeyBean.FAMILY_GROUP_CHAT.value)
        }) { consumeRequestError(it) }
    }

    private fun consumeRequestError(it: RequestException): Boolean {
        return true
    }

    fun requestKnockAirDropList(relationUuid: String) {
        viewModelScope.request({
            // The first argument, 2, is passed to the repository as given; the result, possibly
            // null, replaces the flow's value.
            val data = getFamilyRepository().getAirDropList(2, relationUuid)
            knockAirDropFlow.emit(data)
        }) { consumeKnockListError(it) }
    }

    private fun consumeKnockListError(requestException: RequestException): Boolean {
        return true
    }

    /**
     * 获取进房推荐信息
     */
    fun requestRecommendPartyInfo(
        partyList: List<RecommendPartyInfoBean>? = null,
    ) {
        // The repository result is not stored here, and errors are consumed silently.
        viewModelScope.request({
            getTribeMessageRepository().getRecommendPartyInfo(partyList)
        }) { consumeRecommendError(it) }
    }

    private fun consumeRecommendError(requestException: RequestException): Boolean {
        return true
    }

    /**
     * 获取房间正在进行中的 on party
     */
    fun requestTribeOnPartyList(
        familyUuid: String,
        partyList: List<FamilyOnPartyInfoBean>? = null,
    ) {
        viewModelScope.request({
            val data = getTribeMessageRepository().getTribeOnPartyList(familyUuid, partyList)
            // A null result leaves loading as it is; this method never shows loading itself.
            if (data != null) {
                hideLoading()
            }
        }) { onOnPartyListError(it) }
    }

    private fun onOnPartyListError(requestException: RequestException): Boolean {
        hideLoading()
        return true
    }

    /**
     * Builds the sender card carried inside each outgoing message's content. Member info fields
     * win, and the account's nickname and avatar are the fallbacks. With no member info,
     * `sex_type` becomes the string "null", since toString on a null value yields that in Kotlin.
     */
    fun buildAccountInfoJson(): String {
        val accountInfo = JSONObject()
        accountInfo.put("uuid", AccountHelper.getAccountUuid())
        accountInfo.put(
            "account_name",
            familyGroupInfo?.data1?.nickName ?: AccountHelper.getNickName()
        )
        accountInfo.put(
            "avatar",
            familyGroupInfo?.data1?.avatar ?: AppAccountBean.get().realAvatar
        )
        accountInfo.put("sex_type", familyGroupInfo?.data1?.gender.toString())
        accountInfo.put(
            "avatarFrameEffectsId",
            familyGroupInfo?.data1?.avatarFrameEffectsId ?: ""
        )
        accountInfo.put("avatarFrameIcon", familyGroupInfo?.data1?.avatarFrameIcon ?: "")
        accountInfo.put("memberRole", (familyGroupInfo?.data1?.memberRole ?: 0).toString())

        // The bubble picture keys are added only when dress info is present; without it, the JSON
        // has no bubble keys at all.
        if (familyGroupInfo?.data1?.useDressing != null) {
            accountInfo.put(
                "leftMsgBubblePicture",
                familyGroupInfo?.data1?.useDressing?.leftMsgBubblePicture ?: ""
            )
            accountInfo.put(
                "rightMsgBubblePicture",
                familyGroupInfo?.data1?.useDressing?.rightMsgBubblePicture ?: ""
            )
        }

        // Numeric fields default to 0 when member info or the field is missing.
        accountInfo.put("isTalent", familyGroupInfo?.data1?.isTalent ?: 0)
        accountInfo.put("rankIndex", familyGroupInfo?.data1?.rankIndex ?: 0)
        accountInfo.put("rankType", familyGroupInfo?.data1?.rankType ?: 0)
        accountInfo.put("isDiyAvatarFrame", familyGroupInfo?.data1?.isDiyAvatarFrame ?: 0)

        accountInfo.put("avatarFrameDiyText", familyGroupInfo?.data1?.avatarFrameDiyText ?: "")

        return accountInfo.toString()
    }

    fun requestTribeQuickFunctionList(
        familyUuid: String,
    ) {
        viewModelScope.request({
            val functionList = getTribeMessageRepository().getQuickFunctionList(familyUuid)
            quickFunctionFlow.value = functionList
        }) { consumeQuickFunctionError(it) }
    }

    private fun consumeQuickFunctionError(requestException: RequestException): Boolean {
        return true
    }

    /**
     * Applies an air drop status event to the shown message list. It handles two event shapes: a
     * status bean and a receive bean, checked in that order. For each, it finds the first air drop
     * message whose record uuid matches and whose status differs, writes the new status into its
     * JSON content and updates the store. Returns true after the first update, false if nothing
     * matched.
     */
    fun updateAirDropStatus(event: TribeAirDropKnockResEvent): Boolean {
        if (event.statusBean?.airdropRecordUuid != null) {
            getDataStore().adapter?.getItems()?.let { list ->
                val targetDo =
                    list.firstOrNull {
                        TextUtils.equals(
                            it.contentType,
                            "family_send_airdrop"
                        ) && TextUtils.equals(
                            it.getHBMessageContentBean(MessageFamilyAirDropBean::class.java)?.airDropBean?.airdropRecordUuid,
                            event.statusBean?.airdropRecordUuid.toString()
                        ) && it.getHBMessageContentBean(MessageFamilyAirDropBean::class.java)?.status != event.statusBean?.status
                    }

                if (targetDo != null) {
                    val bean =
                        targetDo.getHBMessageContentBean(MessageFamilyAirDropBean::class.java)
                    // Parses the content again, so the status is changed on a fresh bean before it
                    // is serialized back into `msgContent`.
                    if (bean?.status != event.statusBean?.status) {
                        val updateBean =
                            targetDo.getHBMessageContentBean(MessageFamilyAirDropBean::class.java)
                        updateBean?.status = event.statusBean?.status
                        targetDo.msgContent =
                            GsonUtils.getGson().toJson(updateBean)
                        getDataStore().addOrUpdateMessage(targetDo)
                        return true
                    }
                }
            }
        }

        if (event.airDropReceiveBean?.airdropRecordUuid != null) {
            getDataStore().adapter?.getItems()?.let { list ->
                val targetDo =
                    list.firstOrNull {
                        TextUtils.equals(
                            it.contentType,
                            "family_send_airdrop"
                        ) && TextUtils.equals(
                            it.getHBMessageContentBean(MessageFamilyAirDropBean::class.java)?.airDropBean?.airdropRecordUuid,
                            event.airDropReceiveBean?.airdropRecordUuid.toString()
                        ) && it.getHBMessageContentBean(MessageFamilyAirDropBean::class.java)?.status != event.airDropReceiveBean?.status
                    }

                if (targetDo != null) {
                    val bean =
                        targetDo.getHBMessageContentBean(MessageFamilyAirDropBean::class.java)
                    bean?.status = event.airDropReceiveBean?.status
                    targetDo.msgContent = GsonUtils.getGson().toJson(bean)
                    getDataStore().addOrUpdateMessage(targetDo)
                    return true
                }
            }
        }
        // Also reached when the adapter is null or both event uuids are null.
        return false
    }

    fun requestUserDress(
        type: Int,
        uuid: String
    ) {
        viewModelScope.request({
            val bean = getFamilyRepository().getUserDress(type, uuid)
            // safeSetValue is used here, so the value can be set from the request's coroutine.
            getUserDressLiveData().safeSetValue(bean)
        }) { consumeUserDressError(it) }
    }

    private fun consumeUserDressError(requestException: RequestException): Boolean {
        return true
    }

    /**
     * Edits `msgList` in place and returns that same list. Each withdraw message names the id it
     * withdraws. For a review failure on the user's own message, the tip is removed and the
     * original stays, with an own image's id added to the recall set. For anyone else's, the
     * original is removed and its id added to the set. A normal recall removes every message with
     * that id and keeps the tip.
     */
    fun filterRecallMessages(msgList: MutableList<HBMessageContentDO>): MutableList<HBMessageContentDO> {
        // An empty list returns before anything is emitted, so `recallMsgState` is not updated for
        // empty input.
        if (msgList.isEmpty()) {
            return msgList
        }

        //存放消息撤回后,对应要删除的消息
        val deleteMsgList = ArrayList<HBMessageContentDO>(msgList)
        // Collected from a copy, so removing from `msgList` inside the loop does not disturb the
        // iteration.
        val recallList = deleteMsgList.filter {
            TextUtils.equals(
                it.contentType,
                "withdraw"
            )
        }.toList()
        for (hbMessageContentDO in recallList) {
            val tipBean =
                hbMessageContentDO.getHBMessageContentBean() as MessageRecallTipBean?
            if (StringUtils.isNotEmpty(tipBean?.withdrawMsgId)) {
                //审核失败的撤回消息
                if (tipBean != null && tipBean.isReviewFailure) {
                    // The original may be absent from this batch, in which case targetDo is null.
                    val targetDo = msgList.firstOrNull {
                        it.msgId == tipBean.withdrawMsgId
                    }

                    if (tipBean.withdrawMsgSenderUuid == AccountHelper.getAccountUuid()) {
                        if (targetDo?.contentType == "family_image") {
                            TribeMsgHelper.getRecallMsgIdSet().add(targetDo.msgId)
                        }
                        msgList.remove(hbMessageContentDO)
                    } else {
                        TribeMsgHelper.getRecallMsgIdSet().add(targetDo?.msgId)
                        (msgList as MutableCollection<HBMessageContentDO?>).remove(targetDo)
                    }
                } else {
                    val withdrawId = tipBean?.withdrawMsgId
                    if (withdrawId != null) {
                        // Every entry with the withdrawn id is removed, duplicates included.
                        msgList.removeAll(msgList.filter { it.msgId == withdrawId }.toSet())
                    }
                }
            }
        }

        // Emitted in a new coroutine, so collectors see the withdraw messages after this method
        // has returned; the list includes withdraw messages without a target id.
        viewModelScope.launch {
            recallMsgState.emit(recallList)
        }

        return msgList
    }

    /**
     * `end` must be within 0..content.length, or substring throws. The text before the cursor is
     * checked against the primary list, or the secondary one when the primary is empty.
     */
    fun trimAtUsers(content: String, end: Int) {
        val text = content.substring(0, end)
        if (!atUserList.isEmpty()) {
            trimAtUserList(text, atUserList)
        } else if (!atUserSecondList.isEmpty()) {
            trimAtUserList(text, atUserSecondList)
        }
    }

    private fun trimAtUserList(text: String, users: ArrayList<AtUserBean>) {
        val parts = text.split("@")
        if (parts.isNotEmpty() && parts.size < users.size) {
            val names = users.subList(0, parts.size).map { it.nickname }
            removeAtUsersByNames(users, names)
        }
    }

    /**
     * Each name removes at most one user, the first with that nickname, so a name listed once
     * leaves any later duplicates in place.
     */
    private fun removeAtUsersByNames(users: ArrayList<AtUserBean>, names: List<String>) {
        if (users.isNotEmpty() && names.isNotEmpty()) {
            for (name in names) {
                val user = users.firstOrNull { it.nickname == name }
                if (user != null) {
                    users.remove(user)
                }
            }
        }
    }

    /**
     * Builds the request content by type, then shows the message locally before it is sent. For
     * text and unchecked text, the content, @-list, withdraw, reply and account info go into one
     * JSON object. For audio, the @-list and account info are added to the element's own JSON.
     * Other types send `element` unchanged.
     */
    fun sendMessage(
        roomId: String,
        element: String?,
        contentType: String,
        extraJson: String,
        atSomeoneJson: String,
        hbMessageContent: HBMessageContentDO?
    ) {
        val reference = element
        val accountInfoJson = buildAccountInfoJson()
        var contentObj = reference
        //文本
        if (TextUtils.equals("family_text", contentType) ||
            TextUtils.equals("family_no_check", contentType)
        ) {
            val messageChatTextBean =
                hbMessageContent?.getHBMessageContentBean(
                    MessageChatTextBean::class.java
                )

            var atSomeoneArray: String = atSomeoneJson
            // An @-list already stored in the message bean wins over the passed JSON; otherwise
            // the passed JSON is written into the bean, so a resend reuses it.
            if (!TextUtils.isEmpty(messageChatTextBean?.atSomeone)) {
                atSomeoneArray = messageChatTextBean?.atSomeone ?: ""
            } else {
                messageChatTextBean?.atSomeone = atSomeoneJson
            }

            val contentObject = JsonObject()
            // With no @-list the raw text is sent, and no placeholder replacement is done.
            if (!TextUtils.isEmpty(atSomeoneArray)) {
                val atUsers: List<AtUserBean> = parseAtUsers(atSomeoneArray)
                var textOut = reference
                if (atUsers.isNotEmpty()) {
                    for (bean in atUsers) {
                        val regex = "@" + bean.nickname
                        // "\$s" is the literal two characters $s, so "hi @Ann" with Ann in the
                        // @-list becomes "hi $s".
                        textOut = textOut?.replace(regex, "\$s") ?: ""
                    }
                }
                contentObject.addProperty("content", textOut)
            } else {
                contentObject.addProperty("content", reference)
            }

            // A withdraw id turns this into a recall message: the id is also kept on the view
            // model, and the describe text is fixed to "recall msg".
            if (messageChatTextBean?.mWithDrawMsgId?.isNotEmpty() == true) {
                val withdrawMsgId = messageChatTextBean.mWithDrawMsgId ?: ""
                this.withdrawMsgId = withdrawMsgId
                contentObject.addProperty("withdrawMsgId", messageChatTextBean.mWithDrawMsgId ?: "")
                contentObject.addProperty("describe", "recall msg")
            } else
                contentObject.addProperty("describe", messageChatTextBean?.describe ?: "")

            // A non-empty global reply text from BubbleActionSupportHelper is attached to every
            // text message sent while it is set.
            if (BubbleActionSupportHelper.replyText.isNotEmpty())
                contentObject.addProperty("reply", BubbleActionSupportHelper.replyText)

            contentObject.addProperty("at_someones", atSomeoneArray)
            contentObject.addProperty("account_info", accountInfoJson)
            contentObj = contentObject.toString()
        } else if (TextUtils.equals("family_audio", contentType)) {
            // If the audio element is not valid JSON, the exception is printed and the element is
            // sent as it was, without the @-list or account info.
            try {
                val contentBean = JSONObject(reference ?: "")
                contentBean.put("at_someones", atSomeoneJson)
                contentBean.put("account_info", accountInfoJson)
                contentObj = contentBean.toString()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        //装配账号信息
        hbMessageContent?.getHBMessageContentBean(HBMessageContentBeanDO::class.java)
            ?.let { bean ->
                bean.setAccountInfo(
                    accountInfoJson
                )
                bean.familyAccountBean
            }


        // Read before prepareSendMessage, so the id handed to the send is the message's id at this
        // point.
        val msgId = hbMessageContent?.msgId
        TribeMsgHelper.prepareSendMessage(hbMessageContent, false)
        //添加消息到本地显示
        getDataStore().addOrUpdateMessage(
            hbMessageContent,
            onLoad = { callback ->
                sendMessageWithCallback(
                    roomId,
                    contentType,
                    contentObj,
                    extraJson,
                    hbMessageContent,
                    msgId,
                    callback
                )
            })
    }

    private fun sendMessageWithCallback(
        roomId: String,
        contentType: String,
        contentObj: String?,
        extraJson: String,
        hbMessageContent: HBMessageContentDO?,
        msgId: String?,
        loadCallback: MessageLoadCallback,
    ) {
        val map = HashMap<String, String>()
        // The sensitive retry flag overrides the content type. Otherwise image, no-check and audio
        // each get their own code, and every other type, family_text included, gets 60001.
        val messageCode: Int = if (isSensitiveRetry) {
            60016
        } else if (TextUtils.equals("family_image", contentType)) {
            60002
        } else if (TextUtils.equals("family_no_check", contentType)) {
            60005
        } else if (TextUtils.equals("family_audio", contentType)) {
            60141
        } else {
            60001
        }

        map["ticket_id"] = AccountHelper.getTicketId()
        map["conversationId"] = roomId
        map["msgCode"] = messageCode.toString()
        map["content"] = contentObj ?: ""
        // Non-empty extra JSON is sent as is, and empty becomes "".
        map["extra"] = if (TextUtils.isEmpty(extraJson)) "" else extraJson

        // A null message sends with an empty id.
        val builtMsgId = if (hbMessageContent != null) hbMessageContent.msgId else ""
        // Login state is captured before the request, so the error handler acts on the state at
        // send time.
        val isLogin = QimClient.isLogin()
        QimClient.getAccountId()

        // The store is refreshed with the message before the network call; within this method,
        // loadCallback is reached only through the error path.
        getDataStore().refreshMessage(hbMessageContent)

        launchRequest({
            getTribeMessageRepository().sendGroupMessage(builtMsgId, map)
        }, { onSendMessageError(isLogin, hbMessageContent, map, loadCallback, it) })
    }

    /**
     * Does nothing unless the user was logged in when the send started. Otherwise it marks the
     * message failed, clears the sensitive retry flag and reacts to the status. B03001 posts a
     * sensitive word event carrying the message and server text, and every other status shows the
     * server message as a toast. Finally it posts MessageEventRefresh, and it returns false.
     */
    private fun onSendMessageError(
        isLogin: Boolean,
        hbMessageContentDO: HBMessageContentDO?,
        map: HashMap<String, String>,
        loadCallback: MessageLoadCallback,
        requestException: RequestException
    ): Boolean {
        if (isLogin) {
            onSendFailed(hbMessageContentDO, map, loadCallback)
            //接口请求完毕，将敏感词字段去除
            isSensitiveRetry = false

            val errorCode = requestException.responseStatus
            // Set again after onSendFailed, which already stores -2 and refreshes the view with
            // it.
            hbMessageContentDO?.sendStatus = -2
            if (TextUtils.equals("B03003", errorCode)) {
                TimoToast.show(requestException.responseMsg)
            } else if (TextUtils.equals("B03006", errorCode)) {
                TimoToast.show(requestException.responseMsg)
            } else if (TextUtils.equals("B00003", requestException.responseStatus)) {
                TimoToast.show(requestException.responseMsg)
            } else if (TextUtils.equals("B03007", requestException.responseStatus)) {
                TimoToast.show(requestException.responseMsg)
            } else if (TextUtils.equals(
                    "B03001",
                    requestException.responseStatus
                )
            ) {
                //敏感词警告
                sensitiveWordLiveData.value =
                    Result.success(SensitiveWordEvent(hbMessageContentDO, requestException.responseMsg))
            } else if (TextUtils.equals(
                    "B03002",
                    requestException.responseStatus
                )
            ) {
                TimoToast.show(requestException.responseMsg)
            } else {
                TimoToast.show(requestException.responseMsg)
            }

            XEventBus.post(MessageEventRefresh(hbMessageContentDO))
        }

        return false
    }

    /**
     * 发送消息失败
     *
     * @param messageDO 消息
     * @param map    请求参数
     */
    fun onSendFailed(
        messageDO: HBMessageContentDO?,
        map: HashMap<String, String>,
        loadCallback: MessageLoadCallback,
    ) {
        // A null message leaves nothing to mark, so no callback is made.
        if (messageDO == null) {
            return
        }

        //解析数据
        try {
            // The extra, img and at_someone values are read from the request map by key; a key the
            // map lacks gives null. The bean is then serialized back into `msgContent`.
            val messageBean: HBMessageContentBeanDO? = messageDO.getHBMessageContentBean()
            if (messageBean != null) {
                messageBean.setExtraJson(map["extra"])
                messageBean.setImgJson(map["img"])
                messageBean.setAtSomeoneJson(map["at_someone"])
                messageDO.msgContent = GsonUtils.getCommonGson()
                    .toJson(messageBean)
            }

            // -2 is the failed status value used across this class's send error path.
            messageDO.sendStatus = -2
            getDataStore().refreshMessage(messageDO)
            // Hands the failed message back to the data store's load callback, with both flags
            // true.
            loadCallback.onMessageLoaded(messageDO, true, true)
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
    }

    //分享内容到房间
    fun shareText(
        familyUuid: String,
        text: String,
        shareType: String,
    ) {
        // Only share types that ShareTypeScene accepts for chat go any further.
        if (!ShareTypeScene.isShareToChat(shareType)) {
            return
        }

        // The whole body runs inside runCatching, so malformed `text` JSON ends the share silently
        // and no request is sent.
        kotlin.runCatching {
            val contentObject = JSONObject(text)
            val objectBuilder = JsonObject()
            objectBuilder.addProperty(
                "content",
                contentObject.optString("content") ?: ""
            )
            objectBuilder.addProperty(
                "describe",
                contentObject.optString("describe") ?: ""
            )
            objectBuilder.addProperty(
                "titleTail",
                contentObject.optString("titleTail") ?: ""
            )
            objectBuilder.addProperty(
                "highlightParam",
                contentObject.optString("highlightParam") ?: ""
            )
            // Shared messages carry an empty @-list but the same account info card as typed
            // messages.
            objectBuilder.addProperty("at_someones", "")
            objectBuilder.addProperty(
                "pic_url",
                contentObject.optString("pic_url") ?: ""
            )
            objectBuilder.addProperty(
                "activity_url",
                contentObject.optString("activity_url") ?: ""
            )

            objectBuilder.addProperty("account_info", buildAccountInfoJson())

            val reqContent = objectBuilder.toString()
            viewModelScope.request({
                getTribeMessageRepository().shareText(familyUuid, reqContent, shareType)
            }) { onShareTextError(shareType, it) }
        }
    }

    private fun onShareTextError(shareType: String, requestException: RequestException): Boolean {
        // Only a failed "POST_TYPE" share is reported to the forum pins service, with the fixed
        // arguments "12" and "3". The handler returns false for every share type.
        if (shareType == "POST_TYPE") {
            ForumPinsRouter.getPinsService().sharePostState("12", "3")
        }
        return false
    }

    /**
     * Sets the float directly, for example from a pushed update, without a request.
     */
    fun setDragonFloatInfo(bean: DragonFloatInfoBean) {
        dragonFloatFlow.value = bean
    }

    fun updateKnockAirDropList(list: List<MessageAirDropListRespBean>?) {
        // Emits through requestSilent, so the update runs in viewModelScope.
        viewModelScope.requestSilent({
            knockAirDropFlow.emit(list)
        })
    }

    /**
     * `ownerMsgList` holds the newbie tips from the server batch. Tips already present in
     * `msgList` under the same id are returned, and the caller removes them. Tips not yet present
     * that the current user sent are made clickable by setting the enable flag and re-serializing
     * them. Example: server tips A and B, with A already shown, return [A], and B, if it is the
     * user's own, is enabled.
     */
    fun mergeNewbieTips(ownerMsgList: List<HBMessageContentDO>, msgList: List<HBMessageContentDO>?): List<HBMessageContentDO> {
        val deleteMsgList = mutableListOf<HBMessageContentDO>()
        var oldHasNewbieTipsList: List<HBMessageContentDO>? = null
        // A null `msgList` returns an empty list, and every server tip counts as new.
        if (msgList != null) {
            //找出旧消息里是否包含社团须知/群聊守则
            oldHasNewbieTipsList =
                msgList.filter { oldItem ->
                    TextUtils.equals(
                        oldItem.contentType,
                        "family_newbie_tips"
                    ) && ownerMsgList.any { newItem ->
                        TextUtils.equals(
                            oldItem.msgId,
                            newItem.msgId
                        )
                    }
                }.toList()
        }

        deleteMsgList.addAll(ownerMsgList)
        if (oldHasNewbieTipsList != null) {
            deleteMsgList.removeAll(oldHasNewbieTipsList)
        }

        //自己发送的提示消息设为可点击
        if (deleteMsgList.isNotEmpty()) {
            for (item in deleteMsgList) {
                if (item.senderUuid == AccountHelper.getAccountUuid()) {
                    val msg = item.getHBMessageContentBean() as MessageChatTipBean?
                    if (msg != null) {
                        msg.setEnable(true)
                        item.msgContent = GsonUtils.getGson()
                            .toJson(msg)
                    }
                }
            }

        }

        return oldHasNewbieTipsList ?: ArrayList()
    }

    fun markSensitiveRetry() {
        isSensitiveRetry = true
    }

    /**
     * Looks in the primary list first and the secondary only when the primary is empty; returns ""
     * when both are empty.
     */
    fun findAtUserNickname(content: String): String {
        return if (!atUserList.isEmpty()) {
            findMatchingNickname(content, atUserList)
        } else if (!atUserSecondList.isEmpty()) {
            findMatchingNickname(content, atUserSecondList)
        } else {
            ""
        }
    }

    override fun onCleared() {
        // The data store is released before the base class clears.
        getDataStore().release()
        super.onCleared()
    }

    /**
     * Scans from the most recently added user, so the latest mention whose nickname occurs in
     * `content` wins; returns "" when none occurs.
     */
    fun findMatchingNickname(content: String, users: ArrayList<AtUserBean>): String {
        for (user in users.reversed()) {
            if (content.contains(user.nickname ?: "")) {
                return user.nickname
            }
        }
        return ""
    }

    /**
     * Adds only to the primary list; nothing in this class adds to `atUserSecondList`.
     */
    fun addAtUser(info: AtUserBean) {
        atUserList.add(info)
    }

    fun obtainGiftMultipliersConfig(
        type: String,
        uuid: String,
    ) {
        viewModelScope.request({
            val configBean = getFamilyRepository().getGiftMultipliersConfig(type, uuid)
            // A non-empty select box from the server becomes the gift number list, each entry
            // unselected; a null or empty box falls back to 1, 7, 77 and 777.
            if (!configBean?.selectBox.isNullOrEmpty()) {
                val giftNumList =
                    configBean?.selectBox?.map { GiftNumBean(it, false) }
                giftNumFlow.emit(giftNumList)
            } else {
                val list = mutableListOf(1, 7, 77, 777)
                giftNumFlow.emit(list.map { GiftNumBean(it, false) })
            }
        }) { onGiftMultipliersError(it) }
    }

    private fun onGiftMultipliersError(requestException: RequestException): Boolean {
        // A failed request emits the same fallback list, so the picker is never left without
        // numbers after a request ends.
        viewModelScope.launchSafely({
            giftNumFlow.emit(mutableListOf(1, 7, 77, 777).map { GiftNumBean(it, false) })
        })
        return true
    }

    fun checkUserInFamily(
        targetUserUuid: String, familyUuid: Long,
        successRunnable: Runnable,
    ) {
        viewModelScope.request({
            // The success runnable runs only if the repository check returns without throwing; a
            // failure shows the server message as a toast instead.
            getTribeMessageRepository().checkUserInFamily(targetUserUuid, familyUuid)
            successRunnable.run()
        }) { showCheckUserError(it) }
    }

    private fun showCheckUserError(requestException: RequestException): Boolean {
        TimoToast.show(requestException.responseMsg)
        return true
    }

    /**
     * Serializes the primary @-list as a JSON array of objects with account_uuid and
     * at_account_name, the keys parseAtUsers reads. An empty list gives "", not "[]", so
     * sendMessage treats it as no @-list.
     */
    fun buildAtUsersJson(): String {
        var atUsersJson = ""
        if (!atUserList.isEmpty()) {
            val atUsersArray = JsonArray()
            for (bean in atUserList) {
                val userObject = JsonObject()
                userObject.addProperty("account_uuid", bean.accountUuid)
                userObject.addProperty("at_account_name", bean.nickname)
                atUsersArray.add(userObject)
            }
            atUsersJson = atUsersArray.toString()
        }
        return atUsersJson
    }

    /**
     * Same format as buildAtUsersJson, for the secondary list.
     */
    fun buildSecondAtUsersJson(): String {
        var atUsersJson = ""
        if (!atUserSecondList.isEmpty()) {
            val atUsersArray = JsonArray()
            for (bean in atUserSecondList) {
                val userObject = JsonObject()
                userObject.addProperty("account_uuid", bean.accountUuid)
                userObject.addProperty("at_account_name", bean.nickname)
                atUsersArray.add(userObject)
            }
            atUsersJson = atUsersArray.toString()
        }
        return atUsersJson
    }

    fun obtainWelcomeHint(
        targetUserUuid: String,
        familyUuid: Long,
        isWelcome: Boolean = true,
        errorBlock: () -> Unit,
    ) {
        // A successful answer replaces `welcomeHintFlow`'s value; a failure shows the server
        // message and then runs `errorBlock`.
        viewModelScope.request({
            val welcome = getTribeMessageRepository().getWelcomeHint(
                targetUserUuid, familyUuid.toString(), isWelcome
            )
            welcomeHintState.emit(welcome)
        }) { onWelcomeHintError(errorBlock, it) }
    }

    private fun onWelcomeHintError(
        errorBlock: () -> Unit,
        requestException: RequestException,
    ): Boolean {
        TimoToast.show(requestException.responseMsg)
        errorBlock()
        return true
    }

    /**
     * Removes from the primary list when it has entries, otherwise from the secondary.
     */
    fun removeAtUserByName(nickName: String) {
        if (!atUserList.isEmpty()) {
            removeLastAtUser(nickName, atUserList)
        } else if (!atUserSecondList.isEmpty()) {
            removeLastAtUser(nickName, atUserSecondList)
        }
    }

    /**
     * Removes only the last user with this nickname. The index found in the reversed list is
     * mapped back as size - 1 - index: [A, B, A] with "A" gives reversed index 0 and removes index
     * 2.
     */
    fun removeLastAtUser(nickName: String, atUserList: ArrayList<AtUserBean>) {
        val index = atUserList.reversed().indexOfFirst { it.nickname == nickName }

        if (index != -1) {
            atUserList.removeAt(atUserList.size - 1 - index)
        }
    }

    /**
     * Reads a JSON array of objects with account_uuid and at_account_name. A parse error or a
     * missing key stops the loop, since getString throws, and the users read so far are kept.
     */
    fun parseAtUsers(atUserInfo: String): List<AtUserBean> {
        val atUsers = ArrayList<AtUserBean>()
        if (!TextUtils.isEmpty(atUserInfo)) {
            try {
                val usersJson = JSONArray(atUserInfo)
                val length = usersJson.length()
                var i = 0
                while (i < length) {
                    val item = usersJson.getJSONObject(i)
                    atUsers.add(
                        AtUserBean(
                            item.getString("account_uuid"),
                            item.getString("at_account_name")
                        )
                    )
                    i++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return atUsers
    }

    /**
     * Deletes a message the user removed. Every entry with the id is collected, but only the first
     * is stored in MessageKVUtils as deleted and removed from the store. The stored mark is what
     * makes requestHistoryMsg drop the message on later loads.
     */
    fun removeMessageById(msgId: String) {
        //删除指定消息
        val msgList = getDataStore().adapter?.getItems() ?: listOf()

        var removeIndex = -1
        val removeDataList = ArrayList<HBMessageContentDO>()
        for ((index, messageDO) in msgList.withIndex()) {
            if (messageDO.msgId == msgId) {
                if (removeIndex < 0) {
                    removeIndex = index
                }
                removeDataList.add(messageDO)
            }
        }

        if (removeDataList.isNotEmpty()) {
            MessageKVUtils.saveDeletedMsg(
                removeDataList.first().msgId ?: "",
                removeDataList.first().conversationId ?: ""
            )
            getDataStore().deleteMessage(removeDataList.first())
            // The anchor moves to the message just before the first match, or to index 0 when the
            // match was first: a match at index 5 anchors on index 4.
            if (removeIndex >= 0 && removeIndex < msgList.size) {
                val nextIndex = if (removeIndex != 0) removeIndex - 1 else 0
                (TribeMsgHelper.getAnchorMsgFlow() as MutableStateFlow<HBMessageContentDO?>).value =
                    msgList[nextIndex]
            }
        }
    }
}
