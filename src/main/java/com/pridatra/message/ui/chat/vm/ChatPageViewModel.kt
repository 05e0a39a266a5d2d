/*
 * Backs the private chat page. It sends text, image, voice, game, party-invite and share messages
 * through messageRepository, writes the server's answers into messageContentDataStore, and turns
 * failure status codes into toasts, recharge tips or bus events. The page reads its state from the
 * many LiveData and StateFlow fields. Most requests run in viewModelScope through launchRequest
 * with a named error handler, but a private text, image or voice send runs in ShareAppViewModel's
 * scope. A send goes from sendMessageContent through both sendChatMessage forms and
 * updateMessageContent into sendPrivateMsgWithCallback and sendPrivateMsgRequest, then ends in
 * onMessageSendResult, or in onSendPrivateMsgFailed and handleStatusError. The top of the chat
 * area is filled by a fallback chain: party-membership switch, then chat alert, then task float,
 * then the on-mike party.
 */
package com.pridatra.message.ui.chat.vm

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.annotation.OptIn
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.CheckUserPartyRoomBean
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.bean.UiState
import com.hb.lib.base.bean.UserCardInfoBean
import com.hb.lib.base.bean.UserRelationBean
import com.hb.lib.base.constants.CommonConstants
import com.hb.lib.base.constants.RespStatusConstants
import com.hb.lib.base.constants.ShareTypeScene
import com.hb.lib.base.extension.countdownTimer
import com.hb.lib.base.extension.launchCatching
import com.hb.lib.base.extension.launchCountDown
import com.hb.lib.base.extension.launchDefault
import com.hb.lib.base.extension.launchOnMessageMain
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.kt.setOrPost
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.message.MessageContentDataStore
import com.hb.lib.base.message.callback.MessageLoadCallback
import com.hb.lib.base.message.db.MessageImDbUtil
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.shushutrack.message.items.MessageGameQAErrReason
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.EventUploadUtils
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.gift.bean.GiftMultipliersBean
import com.pridatra.api.bean.GiftBean
import com.pridatra.common.api.track.CommonShuTrackUtils
import com.pridatra.common.api.track.CommonTrackUtils
import com.pridatra.common.api.utils.UserRelationExceptionHelper
import com.pridatra.message.BuildConfig
import com.pridatra.message.api.bean.IntimacyUpgradeGuideBean
import com.pridatra.message.api.bean.UserIntimacyInfoBean
import com.pridatra.message.api.helper.IntimacyInfoHelper
import com.pridatra.message.api.helper.IntimacyViewHelper
import com.pridatra.message.api.repository.MessagePinsRepository
import com.pridatra.message.api.track.MessageShuTrackUtil
import com.pridatra.message.api.track.MessageTrackUtils
import com.pridatra.message.base.NewMessageHelper
import com.pridatra.message.bean.ChatAlertTextInfoBean
import com.pridatra.message.bean.ChatCoupleDressInfoBean
import com.pridatra.message.bean.FemaleCallInviteTaskInfoBean
import com.pridatra.message.bean.GreetingRespBean
import com.pridatra.message.bean.MessageChatCardInfoBean
import com.pridatra.message.bean.MessageChatGameQaBean
import com.pridatra.message.bean.MessageChatImageBean
import com.pridatra.message.bean.MessageChatRechargeBean
import com.pridatra.message.bean.MessageChatRtcCardInfoBean
import com.pridatra.message.bean.MessageChatTextBean
import com.pridatra.message.bean.MessageChatVoiceBean
import com.pridatra.message.bean.MessageMikeParty
import com.pridatra.message.bean.MessageMultiRoundRewardBean
import com.pridatra.message.bean.MessagePrivateChatAwardBean
import com.pridatra.message.bean.MessageUserDressInfoBean
import com.pridatra.message.bean.MsgMoneyBean
import com.pridatra.message.bean.NewChatUserCardInfoBean
import com.pridatra.message.bean.PartyInviteEnterDialogInfoBean
import com.pridatra.message.bean.PmChatTaskFloatInfoBean
import com.pridatra.message.bean.ReviewTextInfoBean
import com.pridatra.message.bean.RtcCardInfoBean
import com.pridatra.message.bean.RtcLabelInfoBean
import com.pridatra.message.bean.UserAudioStateBean
import com.pridatra.message.bean.chat.RechargeTipBean
import com.pridatra.message.bean.chat.RtcInviteCallMsgBean
import com.pridatra.message.bean.match.MatchHiSwitchInfoBean
import com.pridatra.message.event.DistributeChatCardEvent
import com.pridatra.message.event.MessageEventUpdateIncome
import com.pridatra.message.event.MessageRtcCallCardCounterEvent
import com.pridatra.message.event.MessageSendSuccessEvent
import com.pridatra.message.event.ShowCallFreeTagEvent
import com.pridatra.message.event.StrangerMsgSendFailureEvent
import com.pridatra.message.helper.ChatUserDressInfoHelper
import com.pridatra.message.helper.ImMessageHelper
import com.pridatra.message.helper.pm.ChatCoinProcessingHelper
import com.pridatra.message.helper.pm.ChatPrivateImageHandlerHelper
import com.pridatra.message.helper.pm.GameQAHelper
import com.pridatra.message.helper.pm.IntimacyControllerHelper
import com.pridatra.message.helper.pm.PmMessageCheckHelper
import com.pridatra.message.ui.chat.vm.preCacheResource as preCacheResourceInto
import com.pridatra.message.repository.MessageRepository
import com.pridatra.message.ui.holder.pm.MessageChatNewCardInfoV3FromMeViewHolder
import com.pridatra.message.util.MessageKVUtils
import com.pridatra.mine.api.bean.MineCollectionsItemBean
import com.pridatra.mine.api.bean.TimoGrowthTaskAllInfoBean
import com.pridatra.mine.api.repository.MinePinsRepository
import com.pridatra.mine.api.router.MinePinsRouter
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.hwsj.module_str.R
import hb.kotlin_extension.lazyInit
import hb.logupload.XLogUpload
import hb.message.core.helper.HBMessageAccountHelper
import hb.message.db.HBMessageDBHelper
import hb.message.db.entity.HBAccountInfoDO
import hb.message.db.entity.HBMessageContentDO
import hb.message.expand.UserInfoStatusDataHelper
import hb.message.expand.bean.MessageChatPayBean
import hb.message.expand.event.MessageAccountRefreshEvent
import hb.utils.GsonUtils
import hb.utils.Loger
import hb.utils.NotificationUtils
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import hb.xrequest.launchSafe
import hb.xstatic.tools.XEventBus
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Opting into media3's UnstableApi lets this class use media3 APIs marked with that annotation
 * without a warning at each use.
 */
@OptIn(UnstableApi::class)
class ChatPageViewModel(app: Application) : BaseChatPageViewModel(app) {

    companion object {
        const val INPUT_TYPE_VOICE = 1

        const val INPUT_TYPE_TEXT = 2

        @JvmStatic
        fun applyUserCardInfo(
            model: ChatPageViewModel,
            chatUuid: String,
            conversationId: String,
            context: Context,
            refresh: (isPre: Boolean) -> Unit,
            addCard: (messageCardInfo: MessageChatCardInfoBean) -> Unit,
            entity: UserCardInfoBean
        ) {
            // Stored first, so the newbie-tag read a few lines down and any getUserCardInfo()
            // reader see the new card, not the previous one.
            model.userCardInfo = entity

            var mHBAccountInfoDO = HBAccountInfoDO()
            mHBAccountInfoDO.accountUuid = entity.uuid
            mHBAccountInfoDO.nickName = entity.nickName
            mHBAccountInfoDO.avatar = entity.avatar
            // sexType is kept as a string: "2" when AccountHelper reports the gender as female,
            // "1" for every other value, including an unknown gender.
            mHBAccountInfoDO.sexType = if (AccountHelper.isFemale(entity.gender)) "2" else "1"
            // Nullable card fields get defaults, so the account row never holds a null age, wealth
            // level or realPerson. For example, a null wealthLevel is written as "0".
            mHBAccountInfoDO.age = entity.age ?: 0
            mHBAccountInfoDO.nationalFlag = entity.countryUrl
            mHBAccountInfoDO.countryName = entity.countyName
            mHBAccountInfoDO.wealthLevel = entity.wealthLevel?.toString() ?: "0"
            mHBAccountInfoDO.wealthLevelIcon = entity.wealthLevelSmallIcon
            mHBAccountInfoDO.realPerson = entity.realPerson ?: false

            // Written to the database first and then to the in-memory cache, so both hold the same
            // account before MessageAccountRefreshEvent tells listeners to reload the nickname.
            HBMessageAccountHelper.getInstance().saveAccountInfo(mHBAccountInfoDO)
            HBMessageAccountHelper.getInstance().updateAccountCache(mHBAccountInfoDO)

            XEventBus.post(MessageAccountRefreshEvent(entity.nickName))

            // The tag is read back from model.userCardInfo, just set to entity, and saved as false
            // when the card has no answer.
            UserInfoStatusDataHelper.saveMaleNewbieTag(chatUuid, model.userCardInfo?.isShowMaleNewbieTag() ?: false)

            val uiState = MessageChatCardInfoBean()
            uiState.attach = entity

            // 按会话和当前账号缓存的聊天背景
            val key = "ChatBgInfo-" + conversationId + "-" + AccountHelper.getAccountUuid()
            // This key must stay identical to the one setChatBackground writes when needSave is
            // true, "ChatBgInfo-<conversationId>-<account uuid>". If either side changes alone,
            // the cached background is never found again.
            val cache = KVCacheUtils.getString(key, "")
            if (StringUtils.isNotEmpty(cache)) {
                // needSave is false because the value came from the cache. The couple-dress
                // request below may replace it with a fresh background and save that one.
                model.setChatBackground(cache ?: "", false, conversationId, false)
            }
            // Returns at once inside getCoupleDressInfo while an earlier dress request is still
            // running (coupleDressLoading), so repeated card emissions do not stack requests.
            model.getCoupleDressInfo(context, chatUuid, conversationId, refresh)

            // The card reaches the page before refresh(false). getCoupleDressInfo calls the same
            // refresh with true later, once a valid dress has been applied.
            addCard.invoke(uiState)
            refresh.invoke(false)
            // userInfoUpdateFlow has no replay, so this emission reaches only the collectors
            // active at that moment. A collector that starts later never sees it and has to read
            // getUserCardInfo() itself.
            model.viewModelScope.launch {
                model.userInfoUpdateFlow.emit(true)
            }
        }

        @JvmStatic
        fun swallowError(it: RequestException): Boolean {
            return true
        }

        @JvmStatic
        fun hideLoadingOnError(model: ChatPageViewModel, it: RequestException): Boolean {
            model.hideLoading()
            return false
        }

        @JvmStatic
        fun onPreCacheError(
            model: ChatPageViewModel,
            videoUrl: String,
            cacheKSize: Long,
            failureBlock: (() -> Unit)?,
            it: Throwable
        ) {
            // Order: log, then upload a Monitor_Call_Video_PreCache record, print the stack trace,
            // and only then run failureBlock. The record holds the position, the exception message
            // (empty when null), the url and the size as text. failureBlock may be null, in which
            // case nothing else runs.
            Loger.e(model.TAG, "preCacheResource onError failureBlock call")
            val builder = XLogUpload.create("Monitor_Call_Video_PreCache").put("position", "ChatPage#onError")
            builder.put("detail", it.message ?: "").put("videoUrl", videoUrl)
                .put("cacheKSize", cacheKSize.toString()).upload()
            it.printStackTrace()
            failureBlock?.invoke()
        }

        @JvmStatic
        fun absorbError(it: RequestException): Boolean {
            return true
        }

        @JvmStatic
        fun consumeError(it: RequestException): Boolean {
            return true
        }

        @JvmStatic
        fun dismissError(it: RequestException): Boolean {
            return true
        }

        @JvmStatic
        fun skipError(it: RequestException): Boolean {
            return true
        }

        @JvmStatic
        fun notifyFailure(function: (Nothing?, Boolean) -> Unit, it: RequestException): Boolean {
            // Reports the failure to the caller's two-argument callback as (null, false), then
            // marks it handled.
            function.invoke(null, false)
            return true
        }

        @JvmStatic
        fun retryChatTaskFloatInfo(model: ChatPageViewModel, targetUuid: String, it: RequestException): Boolean {
            // Asks for the task float again only while guideShown is false. Once a guide has been
            // shown, a failed float request is left as it is.
            if (!model.guideShown) {
                model.requestChatTaskFloatInfo(targetUuid)
            }
            return true
        }

        @JvmStatic
        fun muteError(it: RequestException): Boolean {
            return true
        }


        // The helpers below take the view model first, like hideLoadingOnError: the error
        // handlers and accessors the members call in that form.

        @JvmStatic
        fun handleErrorWithCallback(
            shouldClear: Boolean,
            model: ChatPageViewModel,
            callback: (FemaleCallInviteTaskInfoBean?) -> Unit,
            it: RequestException
        ): Boolean = model.handleErrorWithCallback(shouldClear, callback, it)

        @JvmStatic
        fun handleRequestFailure(model: ChatPageViewModel, it: RequestException): Boolean = model.handleRequestFailure(it)

        @JvmStatic
        fun handleUserRelationFailure(model: ChatPageViewModel, uuid: String, it: RequestException): Boolean =
            model.handleUserRelationFailure(uuid, it)

        @JvmStatic
        fun handleUiStateFailure(model: ChatPageViewModel, it: RequestException): Boolean = model.handleUiStateFailure(it)

        @JvmStatic
        fun handleInviteError(model: ChatPageViewModel, it: RequestException): Boolean = model.handleInviteError(it)

        /**
         * Ignores the exception and only resets the loading layer through the member of the same
         * name, returning its false.
         */
        @JvmStatic
        fun resetLoadingOnError(model: ChatPageViewModel, it: RequestException): Boolean = model.resetLoadingOnError()

        @JvmStatic
        fun stopLoadingOnError(model: ChatPageViewModel, it: RequestException): Boolean = hideLoadingOnError(model, it)

        @JvmStatic
        fun stopLoadingOnFailure(model: ChatPageViewModel, it: RequestException): Boolean = hideLoadingOnError(model, it)

        @JvmStatic
        fun stopLoadingOnTimeout(model: ChatPageViewModel, it: RequestException): Boolean = hideLoadingOnError(model, it)

        /** A failed send of [message]: the same handling as a failed status (toast, recharge tip …). */
        @JvmStatic
        fun handleSendError(message: HBMessageContentDO?, model: ChatPageViewModel, it: RequestException) {
            model.handleStatusError(message, it)
        }

        /** A failed share: the failed status's handling, without a message. */
        @JvmStatic
        fun handleStatusError(model: ChatPageViewModel, it: RequestException): Boolean {
            model.handleStatusError(null, it)
            return true
        }

        /** The shared message went through: stored, then [successBlock]. */
        @JvmStatic
        fun saveMessageThenInvoke(model: ChatPageViewModel, successBlock: () -> Unit, message: HBMessageContentDO) {
            model.saveSentMessage(successBlock, message)
        }

        /** The party-membership switch could not be read: the chat alert is asked instead. */
        @JvmStatic
        fun retryAfterError(model: ChatPageViewModel, targetUuid: String, it: RequestException): Boolean {
            model.requestChatAlertInfo(targetUuid)
            return true
        }

        @JvmStatic
        fun getBaseRepositoryFrom(model: ChatPageViewModel): BaseRepository = model.getBaseRepository()

        /** Posted true after a follow: the page reloads its relation to the user. */
        @JvmStatic
        fun getPageRefreshData(model: ChatPageViewModel): MutableLiveData<Boolean> = model.followLiveData

        @JvmStatic
        fun privateChatAwardStateOf(model: ChatPageViewModel): MutableStateFlow<MessagePrivateChatAwardBean?> =
            model.privateChatAwardFlow

        @JvmStatic
        fun mikePartyStateOf(model: ChatPageViewModel): MutableStateFlow<MessageMikeParty?> = model.mikePartyFlow

        @JvmStatic
        fun logTagOf(model: ChatPageViewModel): String = model.logTag

        /**
         * Prefix of the KV key under which a chat's last RTC card is cached, in the form
         * "<prefix>-<user id>-<target uuid>". requestRTCCardInfo writes it and getConversationInfo
         * reads it back, so both must build the key the same way.
         */
        const val KEY_CACHE_RTC_CARD_INFO = "RTCCardInfo9009"
    }

    /**
     * Counted by incrementTapCount and never reset in this class. Once it passes the threshold,
     * every later call sets loadingLiveData to true again.
     */
    val requestCounter  = AtomicInteger(0)

    private val lazyRepository  = lazyInit { createPrivateMinePinsRepository() }

    private val minePinsRepo    by lazyRepository

    val flagLiveData = MutableLiveData<Boolean>()

    val eventLiveData = MutableLiveData<Any>()

    val switchLiveData = MutableLiveData<Boolean>()

    /** 最新一条消息 */
    val latestMessageLiveData = MutableLiveData<HBMessageContentDO>()

    var currentConversationId: String = ""

    /**
     * giftMultipliers below is this same flow object, so a value emitted to either is seen through
     * both, and getGiftMultipliers returns it too.
     */
    val giftMultipliersFlow = MutableStateFlow<GiftMultipliersBean?>(null)

    val giftMultipliers: MutableStateFlow<GiftMultipliersBean?> = giftMultipliersFlow

    /**
     * Written with status B00003 by handleSendMessageError, handleStatusError and
     * handleSendErrorStatus. Only the tip built in handleStatusError carries the failed message's
     * id and create time; the other two pass nulls.
     */
    val rechargeTipLiveData = MutableLiveData<Result<RechargeTipBean>>()

    /** 对话中发现违禁文字时，携带原因提示 */
    val sensitiveWordLiveData  = MutableLiveData<Result<SensitiveWordEvent>>()

    /**
     * Set to success(true) by sendChatMessageWithLoading before each send it starts.
     */
    val booleanResult : MutableLiveData<Result<Boolean>>  = MutableLiveData()

    val userAudioStateLiveData: MutableLiveData<Result<UserAudioStateBean?>>  = MutableLiveData ()

    val greetingList: MutableLiveData<List<GreetingRespBean>>  = MutableLiveData()

    /** 当前运营活动信息 */
    val operateActivityFlow = MutableStateFlow<OperateActivityBean?>(null)

    /**
     * privateChatAward and getPrivateChatAward() expose this same object read-only.
     * requestMultiRoundAwardStatus and setPrivateChatAward write it.
     */
    val privateChatAwardFlow = MutableStateFlow<MessagePrivateChatAwardBean?>(null)

    val privateChatAward: StateFlow<MessagePrivateChatAwardBean?> =
        privateChatAwardFlow

    /** The chat's award as the bottom input reads it. */
    @JvmName("privateChatAwardState")
    fun getPrivateChatAward(): StateFlow<MessagePrivateChatAwardBean?> = privateChatAwardFlow

    val chatUuidLiveData = MutableLiveData<String?>()

    /**
     * null means no loading state has been published yet; the flow's type allows true, false or
     * null.
     */
    val loadingFlow: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    /**
     * Starts at an empty key with 1f.
     */
    val progressFlow: MutableStateFlow<Pair<String, Float>> =
        MutableStateFlow("" to 1f)

    /** 当前麦位派对房信息 */
    var mikePartyFlow = MutableStateFlow<MessageMikeParty?>(null)

    val mikeParty: StateFlow<MessageMikeParty?> = mikePartyFlow.asStateFlow()

    /** 侧边任务浮层展示数据 */
    val pmChatTaskFloatFlow = MutableStateFlow<PmChatTaskFloatInfoBean?>(null)

    /** 私信区域顶部告警文案 */
    val alertTextFlow = MutableStateFlow<ChatAlertTextInfoBean?>(null)

    /**
     * getSendingState() returns this flow, and requestPartyMembershipSwitchInfo emits true into it
     * when the party-relationship switch is on.
     */
    val isShowingFlow = MutableStateFlow<Boolean?>(null)

    /* ---------------- 用户属性 ---------------- */

    /** 用户卡片信息 */
    val userCardFlow = MutableStateFlow<UserCardInfoBean?>(null)

    /**
     * Resolves to getIconSizeDp(), 24, on first read.
     */
    private val lazyCountLimit = lazy { getIconSizeDp() }

    /**
     * Initialised while the object is constructed, from the same module setting that maxCount
     * reads lazily.
     */
    val maxCountFlow = MutableStateFlow(getMaxCount())

    val growthTaskInfoFlow = MutableStateFlow<TimoGrowthTaskAllInfoBean?>(null)

    // -999 表示尚未赋值
    val floatValueFlow = MutableStateFlow(-999f)

    var giftCount = 0

    /**
     * Written on each tick by onCountDownTick (launched on viewModelScope) and directly by
     * setPageIndex. null until one of them runs.
     */
    var countDown: Int? = null

    /**
     * The job from startCountDown. cancelPendingJob, requestRTCCardInfo and onCleared cancel it
     * and set it back to null.
     */
    var countDownJob: Job? = null

    /**
     * The job from startCallCountdown. updateRtcCardOnResult starts a countdown only while this is
     * null, and onCleared cancels it.
     */
    var activityJob: Job? = null

    /** Rtc连麦房间信息 */
    var rtcCardInfo: RtcCardInfoBean? = null

    /**
     * Used as the in-flight flag of requestPrivatePhotoCostMoney through
     * isPhotoPaying/setPhotoPaying. resetSendingAndNotify also clears it.
     */
    var isMsgMoneyLoaded: Boolean = false

    /**
     * True from the start of a getCoupleDressInfo request until its success path ends or
     * clearRequestingFlag runs on failure. Further calls return early in between.
     */
    var coupleDressLoading = false

    /** 关系升级引导弹窗规则 */
    private var intimacyUpgradeGuide: IntimacyUpgradeGuideBean? = null

    var reviewTextInfo: ReviewTextInfoBean? = null

    /**
     * Read by the companion's retryChatTaskFloatInfo: a failed float request is asked again only
     * while this is false.
     */
    var guideShown = false

    /**
     * Server time, in ms, taken at the last startCallCountdown call; the remaining seconds are
     * measured from it.
     */
    var lastActiveTime = 0L

    var pendingCount = 0

    /** [pendingCount] under the name the chat page's recharge tip sets it (1: a tip waits for the chat's price). */
    var pageIndex: Int
        get() = pendingCount
        set(value) {
            pendingCount = value
        }

    /** 女性用户任务邀请电话基本信息 */
    var femaleCallInviteTaskInfo: FemaleCallInviteTaskInfoBean? = null

    /**
     * Set by sendChatMessageWithLoading. clearBusy() resets it in the send, invite, relation and
     * request error handlers.
     */
    var isBusy = false

    var chatReady = false

    var partyInviteEnterDialogInfo: PartyInviteEnterDialogInfoBean? = null

    var sentMessageCount = 0

    /**
     * Guards getPartyInviteEnterDialogInfo against a second request. It is cleared on success and
     * in handleInviteError.
     */
    var inviteInProgress = false

    /**
     * Cache for checkTabMatchHiShowState. Once non-null, later calls answer from it without a
     * request.
     */
    var matchHiSwitchInfo: MatchHiSwitchInfoBean? = null

    var floatJob: Job? = null

    private var chatUuid = ""

    private val baseRepoLazy = lazy { createBaseRepository() }

    private val lazyCountdown = lazy { createMinePinsRepository() }

    private val minePinsRepository
        get() = lazyCountdown.value

    val lazyNotifier      = lazy { createMessageShuTrackUtil() }

    val messageShuTrackUtil by lazyNotifier

    private val intimacyViewHolder = lazy { createIntimacyViewHelper() }

    val intimacyViewHelper by intimacyViewHolder

    private val intimacyInfoHolder = lazy { createIntimacyInfoHelper() }

    val intimacyInfoHelper by intimacyInfoHolder

    /**
     * Ids of messages whose send is outstanding. sendPrivateMsgRequest adds them (an empty string
     * when the message has no id), as does addFailedMessageId for non-empty ids.
     * onMessageSendResult and handleStatusError remove them.
     */
    private val pendingMsgIds = HashSet<String>()

    //亲密度数据
    val intimacyInfoFlow = MutableStateFlow<UserIntimacyInfoBean?>(null)

    /**
     * No replay and no buffer. A gift emitted while nothing collects is dropped; with a slow
     * collector, emit waits inside the coroutine that notifyGiftWallRefreshData launches.
     */
    val giftEventFlow = MutableSharedFlow<GiftBean>()

    val giftEventFlow2: SharedFlow<GiftBean> = giftEventFlow

    /** 连麦标签信息 */
    val rtcLabelFlow = MutableStateFlow<RtcLabelInfoBean?>(null)

    /** 连麦卡片 */
    val rtcCardResultFlow = MutableStateFlow<Result<RtcCardInfoBean>?>(null)

    val badgeCountFlow = MutableStateFlow<Int?>(null)

    /** 收藏的名片道具信息 */
    val cardPropFlow = MutableStateFlow<UiState<MineCollectionsItemBean>>(UiState.Empty)

    // ────────────────────────────────────────────────────────
    //  辅助
    // ────────────────────────────────────────────────────────
    val logTag = "ChatPageViewModel"

    private fun handleUiStateFailure(it: RequestException) : Boolean {
        cardPropFlow.value = UiState.Failed(it)
        return false
    }

    /**
     * Error table for sendGameMessage. It first clears isBusy, then for key 45 tracks the failed
     * game send by reason, then picks a reaction by response status: a retry callback, a toast, a
     * recharge tip, a LiveData marker or a bus event. It always returns true.
     */
    private fun handleSendMessageError(
        key: Int,
        allowRetry: Boolean,
        onRetry: (() -> Unit)?,
        it: RequestException
    ) : Boolean {
        clearBusy()
        val status: String? = it.responseStatus
        val msg: String? = it.responseMsg
        if (key == 45) {
            // Tracked reason: noMoney for B00003, conditionNotMet for a code listed in
            // RespStatusConstants.ignoredStatusCodes, and other for everything else.
            if (TextUtils.equals("B00003", status)) {
                MessageTrackUtils.trackInteractGameSent(false, MessageGameQAErrReason.noMoney)
            } else {
                MessageTrackUtils.trackInteractGameSent(
                    false, if (RespStatusConstants.ignoredStatusCodes.contains(status)) {
                        MessageGameQAErrReason.conditionNotMet
                    } else {
                        MessageGameQAErrReason.other
                    }
                )
            }
        }
        when {
            // Checked first. With allowRetry (sendGameMessage passes true only for msgCode 62),
            // B27027 runs onRetry and shows no toast. Without it, B27027 reaches the final else
            // and is shown as a toast.
            allowRetry && TextUtils.equals("B27027", status) -> {
                onRetry?.invoke()
            }

            TextUtils.equals("B03003", status) -> {
                TimoToast.showMessage(msg)
            }

            TextUtils.equals("B03006", status) -> {
                TimoToast.showMessage(msg)
            }

            TextUtils.equals("B00003", status) -> {
                rechargeTipLiveData.value = Result.success(RechargeTipBean("B00003", msg, null, null))
            }

            TextUtils.equals("B03007", status) -> {
                TimoToast.showMessage(msg)
            }

            TextUtils.equals("B03001", status) -> {
                TimoToast.showMessage(msg)
            }

            TextUtils.equals("B03002", status) -> {
                TimoToast.showMessage(msg)
            }

            TextUtils.equals("B03014", status) -> {
                // Both chat-uuid LiveData get the marker value "B03014", so observers of either
                // getter see it. updateValue is used here, while the other two status tables use
                // setOrPost.
                chatUuidLiveData.updateValue("B03014")
                _chatUuidLiveData.updateValue("B03014")
                TimoToast.showMessage(msg)
            }

            TextUtils.equals("B27018", status) -> {
                XEventBus.post(DistributeChatCardEvent(msg))
            }

            "B27028" == status -> {
                XEventBus.post(StrangerMsgSendFailureEvent())
            }

            else -> {
                // Any status not listed, including a null status, shows the server's message as a
                // toast; the message itself may be null.
                TimoToast.showMessage(msg)
            }
        }
        return true
    }

    private fun handleInviteError(it: RequestException) : Boolean {
        // Clearing inviteInProgress is what lets getPartyInviteEnterDialogInfo run again after a
        // failure. Without it, the guard there would return early for the rest of this view
        // model's life.
        clearBusy()
        inviteInProgress = false
        return false
    }

    private fun handleChatTaskFloatInfoError(uuid: String, it: RequestException) : Boolean {
        // Starts the float request again in a new coroutine, so this handler returns true at once
        // instead of waiting for the second attempt.
        viewModelScope.launch {
            requestChatTaskFloatInfo(uuid)
        }
        return true
    }

    private fun handleRequestFailure(it: RequestException) : Boolean {
        clearBusy()
        return false
    }

    private fun handleErrorWithCallback(
        shouldClear: Boolean,
        callback: (FemaleCallInviteTaskInfoBean?) -> Unit,
        it: RequestException
    ): Boolean {
        // shouldClear is the canRetry that requestFemaleCallInviteTaskInfo passes. The callback is
        // told null in either case.
        if (shouldClear) {
            clearBusy()
        }
        callback(null)
        return false
    }

    private fun handleUserRelationFailure(uuid: String,  it: RequestException) : Boolean {
        clearBusy()
        // Clears isBusy, then returns whatever UserRelationExceptionHelper decides for this
        // exception and uuid.
        return UserRelationExceptionHelper.handleRequestException(it, uuid)
    }

    private fun ignoreError(it: RequestException) : Boolean {
        return true
    }

    var userRelation: UserRelationBean? = null

    var partyRoomCheck: CheckUserPartyRoomBean? = null

    /** 用户画像信息 */
    var userCardInfo: UserCardInfoBean? = null

    fun onMessageSendResult(
        message: HBMessageContentDO?,
        relationType: String?,
        rawText: String?,
        checkedList: List<HBMessageContentDO>?,
        extraJson: String?,
        imgJson: String?,
        backBean: HBMessageContentDO?,
    ) {
        message?.let {
            if (pendingMsgIds.contains(it.msgId ?: "")) {
                pendingMsgIds.remove(it.msgId ?: "")
            }
        }
        // reviewTextInfo is dropped once a plain text is answered, so it does not carry over to
        // the next text.
        if (TextUtils.equals("normal_text", backBean?.contentType)) {
            clearReviewTextInfo()
        }
        // Everything below needs the server's copy. Without it, the local message is left as it
        // was and nothing is published.
        if (backBean == null) return
        if (TextUtils.equals("invite_certification", relationType)) { // 发送完认证邀请成功
            TimoToast.showResMessage(R.string.qD)
            // The invite time is recorded under the current conversation id, or under an empty id
            // when the conversation-id result is missing or a failure.
            MessageKVUtils.setMessageInviteRealTime(getConversationIdResult().value?.getOrNull() ?: "")
        }

        // LiveData.setValue must be called on the main thread, so this method has to be reached
        // from there.
        latestMessageLiveData.value = backBean
        sentMessageCount++

        if (message != null) {
            if (TextUtils.equals("normal_text", message.contentType) || TextUtils.equals("image", message.contentType) || TextUtils.equals("voice", message.contentType)) {
                removeRechargeTip(message.conversationId, rawText, checkedList)
            }
        }
        val backBeanContent = backBean.getHBMessageContentBean()
        if (message != null) {
            // The local message takes the server's msgId, and the server copy keeps the local
            // isShowTime. The row keeps its time divider, and later lookups by the local object
            // find the server id.
            message.msgId = backBean.msgId
            backBean.isShowTime = message.isShowTime
            val bean = message.getHBMessageContentBean()
            if (backBeanContent is MessageChatImageBean && bean is MessageChatImageBean) {
                // An image row keeps its local file path after the server copy replaces it.
                backBeanContent.localImageUrl = bean.localImageUrl
            }
        }
        if (backBeanContent is MessageChatTextBean
            || backBeanContent is MessageChatImageBean
        ) {
            // Text and image beans are both cast to MessageChatPayBean here. A tipType of "danger"
            // or "call_warning" writes the sent extra and image JSON back into the content,
            // re-serializes it, and sets sendStatus -2, the value finishSendingMessage gives a
            // failed send.
            if ("danger" == (backBeanContent as MessageChatPayBean).tipType ?: "" || "call_warning" == backBeanContent.tipType ?: "") {
                backBeanContent.extraJson = extraJson
                backBeanContent.imgJson = imgJson
                backBean.msgContent = GsonUtils.getGson().toJson(backBeanContent)
                backBean.sendStatus = -2
            }
        }
        val shareAppViewModel = ShareAppViewModel.getInstance()
        // For a user new within 24 hours, the first-message event is reported once per day,
        // because markSendPmToday makes the check false for the rest of the day.
        if (shareAppViewModel.isNewUserWithin24h() && !shareAppViewModel.isSendPmShownToday()) {
            TrackEventBean("First_sendmessage_male").reportEvent()
            shareAppViewModel.markSendPmToday()
        }
        if (TextUtils.equals("game_qa_reply", backBean.contentType)) {
            // The reply is recorded before the reply-pending flag is cleared, so the tracking call
            // still reads the state of this reply.
            GameQAHelper.recordReply(backBean)
            MessageTrackUtils.trackInteractGameReply(GameQAHelper.isReplyReceived(), true, MessageGameQAErrReason.none)
            GameQAHelper.setReplyPending(false) // 收到了游戏问答回复
        }
        MessageKVUtils.saveFirstChatCardTip(backBean)
        // A null receiver is passed as an empty string.
        ChatCoinProcessingHelper.processCoinSend(backBean, backBean.receiverUuid ?: "")
    }

    private var _intimacyUpgradeGuide: IntimacyUpgradeGuideBean? = null

    private var _guideShown = false

    private var _isBusy = false

    private var _matchHiSwitchInfo: MatchHiSwitchInfoBean? = null

    private val atomicCounter = AtomicInteger()

    private val minePinsRepoLazy: Lazy<MinePinsRepository> = lazy { MinePinsRepository() }

    private val _pmChatTaskFloatFlow = MutableStateFlow<PmChatTaskFloatInfoBean?>(null)

    private val _msgMoneyFlow = MutableStateFlow(0f)

    lateinit var currentChatUuid: String

    private val intimacyInfoHelperLazy: Lazy<IntimacyInfoHelper> = lazy { IntimacyInfoHelper() }

    private val intimacyViewHelperLazy: Lazy<IntimacyViewHelper> = lazy { IntimacyViewHelper() }

    private val _rtcLabelFlow = MutableStateFlow<RtcLabelInfoBean?>(null)

    private val _badgeCountFlow = MutableStateFlow(0)

    internal fun updateRtcCardOnResult(
        success: Boolean,
        data: List<HBMessageContentDO>?,
        convId: String?,
        targetUuid: String?,
        requestException: RequestException
    ): Boolean {
        // A countdown starts only after a success and while no other countdown job exists. The
        // last exclusive_card_reward message in data supplies the card, and its expirationTime is
        // passed as the first argument of startCallCountdown, which treats it as an end time in
        // ms. A missing time becomes 0, which startCallCountdown returns on.
        if (success && activityJob == null) {
            val rtcCardMsg = data?.findLast {
                it.contentType == "exclusive_card_reward"
            }?.getHBMessageContentBean(
                MessageChatRtcCardInfoBean::class.java
            )
            if (rtcCardMsg != null && rtcCardMsg.rtcCardInfoBean?.isValidCounter == true) {
                val counter = rtcCardMsg.rtcCardInfoBean?.userCardDTO?.expirationTime ?: 0L
                startCallCountdown(counter, convId, targetUuid, data)
            }
        }

        // rtcCardResultFlow gets requestException as a failure on every call, after the countdown
        // check, and the method returns true.
        rtcCardResultFlow.value = Result.failure(requestException)
        return true
    }

    private fun getBaseRepository(): BaseRepository {
        return baseRepoLazy.value
    }

    private fun requestIntimacyPermissionInfo(targetUuid: String) {
        // Runs four steps in one request, in order: permission group, pending-runnable check,
        // upgrade guide, intimacy level. A throw in any step skips the rest, and the error handler
        // returns true without acting. The last step launches its own request, so its failure
        // never comes back here.
        launchRequest(
            viewModelScope,
            block = {
                val hasCard = awaitIntimacyPermission(targetUuid)
                checkLongDistance(targetUuid, hasCard)
                fetchIntimacyGuide(targetUuid, failureTips = null)
                requestIntimacyUpgradeInfo(targetUuid)
            },
            error = {
                true
            }
        )
    }

    internal fun resetLoadingOnError(): Boolean {
        hideLoading()
        return false
    }

    internal fun hideLoadingAndConsume(): Boolean {
        hideLoading()
        return true
    }

    internal fun <T> hideLoadingAndNotifyEmpty(callback: (T?) -> Unit): Boolean {
        // Hides the loading layer and tells the callback null, whatever T is.
        hideLoading()
        callback.invoke(null)
        return true
    }

    internal fun hideLoadingAndNotifyMatchHi(callback: (MatchHiSwitchInfoBean?) -> Unit): Boolean {
        hideLoading()
        // Hands the callback the private _matchHiSwitchInfo field. This is not the
        // matchHiSwitchInfo that checkTabMatchHiShowState caches.
        callback.invoke(_matchHiSwitchInfo)
        return true
    }

    internal fun refreshTargetOnError(targetUuid: String): Boolean {
        refreshTargetInfo(targetUuid)
        return true
    }

    internal fun resetSendingAndNotify(
        callback: ((RequestException) -> Unit),
        requestException: RequestException
    ): Boolean {
        // Clears the photo-paying flag before the callback sees the exception, so a new payment
        // may start from inside that callback.
        isMsgMoneyLoaded = false
        callback.invoke(requestException)
        return true
    }

    internal fun clearGreetingsOnError(): Boolean {
        // An error leaves an empty list here, while getConversationInfo's own error path sets
        // null.
        greetingList.value = ArrayList()
        return true
    }

    internal fun resetCoupleDressLoading(): Boolean {
        coupleDressLoading = false
        return true
    }

    internal fun toastOnError(requestException: RequestException): Boolean {
        TimoToast.showToast(requestException.responseMsg)
        return true
    }

    internal fun updateBadgeCount(count: Int) {
        badgeCountFlow.value = count
    }

    internal fun onCountDownTick(
        convId: String?,
        targetUuid: String?,
        messages: List<HBMessageContentDO>?,
        seconds: Int
    ) {
        // Stores the tick's remaining seconds in countDown from a coroutine on viewModelScope.
        viewModelScope.launch {
            countDown = seconds
        }
    }

    internal fun saveSentMessage(onSaved: () -> Unit, message: HBMessageContentDO) {
        // Saved before onSaved runs, so the callback already finds the message in the store.
        messageContentDataStore.saveMessage(message)
        onSaved.invoke()
    }

    internal fun sendPrivateMsgWithCallback(
        hbmcdo: HBMessageContentDO?,
        messageEnv: HashMap<String, String>?,
        contentType: String?,
        onSuccess: (HBMessageContentDO) -> Unit,
        onFailure: (RequestException) -> Unit,
        loadCallback: MessageLoadCallback
    ) {
        // Launched in ShareAppViewModel's scope instead of this viewModelScope. This
        // viewModelScope is cancelled when the view model is cleared, and the send is not tied to
        // it.
        launchRequest(
            ShareAppViewModel.getInstance().viewModelScope,
            block = {
                sendPrivateMsgRequest(hbmcdo, messageEnv, loadCallback, contentType, onSuccess)
            },
            error = {
                onSendPrivateMsgFailed(hbmcdo, messageEnv, loadCallback, contentType, onFailure, it)
            }
        )
    }

    internal fun onSendPrivateMsgFailed(
        hbmcdo: HBMessageContentDO?,
        messageEnv: HashMap<String, String>?,
        callback: MessageLoadCallback,
        contentType: String?,
        onFailure: (RequestException) -> Unit,
        requestException: RequestException
    ): Boolean {
        // The local message is marked failed and handed to the list before tracking and before
        // onFailure runs. A null messageEnv is passed as an empty map.
        finishSendingMessage(requestException.responseStatus, hbmcdo, messageEnv ?: HashMap(), callback)
        // 消息类型: 01 文本, 02 图片, 05 语音
        var type = "01"
        // normal_text keeps "01", image gives "02", voice gives "05". Any other content type,
        // including null, is also reported as "01".
        if (!TextUtils.equals("normal_text", contentType)) {
            if (TextUtils.equals("image", contentType)) {
                type = "02"
            } else if (TextUtils.equals("voice", contentType)) {
                type = "05"
            }
        }
        val bean = TrackEventBean("act_SendMessage_request")
        bean.ignoreAdjustTrackPlatform()
        bean.params("type", type)
        bean.params("success_if", "0")
        EventUploadUtils.uploadEvent(bean)
        onFailure.invoke(requestException)
        return false
    }

    internal fun handleStatusError(hbmcdo: HBMessageContentDO?, response: RequestException) {
        // Same status table as handleSendErrorStatus, with these additions: it drops the message's
        // pending id, clears the text review result, and tracks a failed game reply by reason. Its
        // recharge tip carries the message id and create time. B03001 goes to
        // sensitiveWordLiveData together with the message instead of a toast.
        if (hbmcdo != null && pendingMsgIds.contains(hbmcdo.msgId ?: "")) {
            pendingMsgIds.remove(hbmcdo.msgId ?: "")
        }
        val responseStatus = response.responseStatus
        val responseMsg = response.responseMsg
        if (TextUtils.equals(hbmcdo?.contentType, "normal_text")) {
            clearReviewTextInfo()
        }
        if (TextUtils.equals("game_qa_reply", hbmcdo?.contentType)){
            // Every branch sets the reply state to false; only the tracked reason differs: noMoney
            // for B00003, conditionNotMet for codes in ignoredStatusCodes, other for the rest.
            if(TextUtils.equals("B00003", responseStatus)){
                MessageTrackUtils.trackInteractGameReply(GameQAHelper.currentQuestion(), false,
                    MessageGameQAErrReason.noMoney)
                GameQAHelper.updateReplyState(false)
            }
            else if(RespStatusConstants.ignoredStatusCodes.contains(responseStatus)){
                MessageTrackUtils.trackInteractGameReply(GameQAHelper.currentQuestion(), false,
                    MessageGameQAErrReason.conditionNotMet)
                GameQAHelper.updateReplyState(false)
            }
            else{
                MessageTrackUtils.trackInteractGameReply(GameQAHelper.currentQuestion(), false,
                    MessageGameQAErrReason.other)
                GameQAHelper.updateReplyState(false)
            }
        }
        if (TextUtils.equals("B03003", responseStatus)) {
            TimoToast.showToast(responseMsg)
        } else if (TextUtils.equals("B03006", responseStatus)) {
            TimoToast.showToast(responseMsg)
        } else if (TextUtils.equals("B00003", responseStatus)) {
            rechargeTipLiveData.value = Result.success(
                RechargeTipBean(
                    "B00003",
                    responseMsg,
                    hbmcdo?.msgId,
                    hbmcdo?.createTime
                )
            )
        } else if (TextUtils.equals("B03007", responseStatus)) {
            TimoToast.showToast(responseMsg)
        } else if (TextUtils.equals(
                "B03001",
                responseStatus
            )
        ) {
            sensitiveWordLiveData.value = Result.success(SensitiveWordEvent(hbmcdo, responseMsg))
        } else if (TextUtils.equals("B03002", responseStatus)) {
            TimoToast.showToast(responseMsg)
        } else if (TextUtils.equals("B03014", responseStatus)) {
            // setOrPost lets this table run off the main thread, unlike the recharge-tip and
            // sensitive-word branches, which assign .value directly.
            chatUuidLiveData.setOrPost("B03014")
            _chatUuidLiveData.setOrPost("B03014")
            TimoToast.showToast(responseMsg)
        } else if (TextUtils.equals(
                "B27018",
                responseStatus
            )
        ) {
            XEventBus.post(DistributeChatCardEvent(responseMsg))
        } else if ("B27028" == responseStatus) {
            XEventBus.post(StrangerMsgSendFailureEvent())
        } else {
            TimoToast.showToast(responseMsg)
        }
    }

    internal fun handleSendErrorStatus(exception: RequestException) {
        // The status table for a failure without a message. The recharge tip has no id or time,
        // and B03001 is a plain toast.
        val responseStatus = exception.responseStatus
        val responseMsg = exception.responseMsg
        if (TextUtils.equals("B03003", responseStatus)) {
            TimoToast.showToast(responseMsg)
        } else if (TextUtils.equals("B03006", responseStatus)) {
            TimoToast.showToast(responseMsg)
        } else if (TextUtils.equals("B00003", responseStatus)) {
            rechargeTipLiveData.value = Result.success(
                RechargeTipBean("B00003", responseMsg, null, null)
            )
        } else if (TextUtils.equals("B03007", responseStatus)) {
            TimoToast.showToast(responseMsg)
        } else if (TextUtils.equals("B03001", responseStatus)) {
            TimoToast.showToast(responseMsg)
        } else if (TextUtils.equals("B03002", responseStatus)) {
            TimoToast.showToast(responseMsg)
        } else if (TextUtils.equals("B03014", responseStatus)) {
            chatUuidLiveData.setOrPost("B03014")
            _chatUuidLiveData.setOrPost("B03014")
            TimoToast.showToast(responseMsg)
        } else if (TextUtils.equals("B27018", responseStatus)) {
            XEventBus.post(DistributeChatCardEvent(responseMsg))
        } else if ("B27028" == responseStatus) {
            XEventBus.post(StrangerMsgSendFailureEvent())
        } else {
            TimoToast.showToast(responseMsg)
        }
    }

    var chatStatus = 0

    var chatScene = 0

    val TAG = "ChatPageViewModel"

    val requestCount = AtomicInteger(0)

    val lazyBaseRepository: Lazy<BaseRepository> = lazy { BaseRepository() }

    val followLiveData = MutableLiveData<Boolean>()

    val rechargeTipData = MutableLiveData<Result<RechargeTipBean>>()

    val enabledFlow = MutableStateFlow(false)

    val activeFlow = MutableStateFlow(false)

    val lazyPinsRepository: Lazy<MinePinsRepository> = lazy { MinePinsRepository() }

    val lazyIntimacyViewHelper: Lazy<IntimacyViewHelper> = lazy { IntimacyViewHelper() }

    val lazyIntimacy: Lazy<IntimacyInfoHelper> = lazy { IntimacyInfoHelper() }

    val giftFlow = MutableSharedFlow<GiftBean>()

    fun requestFemaleCallInviteTaskInfo(
        chatUuid: String,
        canRetry: Boolean,
        successBlock: (FemaleCallInviteTaskInfoBean?) -> Unit
    ) {
        // On failure the callback receives null; isBusy is cleared only when canRetry is true.
        viewModelScope.launchRequest({
            fetchFemaleCallInviteTaskInfo(canRetry, chatUuid, successBlock)
        }) {
            handleErrorWithCallback(canRetry, this@ChatPageViewModel, successBlock, it)
        }
    }

    fun sendGreetingMessage(docSource: Int, targetUuid: String, id: Int) {
        // Fire and forget: no callback and no error handler are passed, so the caller learns
        // nothing about the result.
        viewModelScope.launchSafe({
            messageRepository.sendGreeting(docSource, targetUuid, id)
        })
    }

    /**
     * 向男生发送心动礼物
     */
    fun sendHeartUpGiftToMale(
        conversationId: String,
        chatUuid: String,
        callBack: (List<HBMessageContentDO?>?) -> Unit
    ) {
        // Either id empty means no request, no loading layer and no callback.
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(chatUuid)) return

        viewModelScope.launchRequest({
            // Loading is hidden on the success path before the results are stored. On failure,
            // hiding it is left to the error handler.
            showLoading()
            val messageContent =
                messageRepository.fetchChatMessages(conversationId, chatUuid)
            hideLoading()
            // Messages are stored in list order with isOrderMessage true, and null entries are
            // skipped. The callback still receives the list with its nulls.
            messageContent?.forEach {
                if (it != null) {
                    messageContentDataStore.storeMessage(it, isOrderMessage = true)
                }
            }
            callBack.invoke(messageContent)
        }) {
            hideLoading()
            handleRequestFailure(this@ChatPageViewModel, it)
        }
    }

    fun getPinsRepository(): MinePinsRepository {
        return lazyPinsRepository.value
    }

    fun requestFollowUser(uuid: String) {
        // The loading layer is shown before launching, so both paths hide it. The follow call gets
        // 1, both trackers get 9 and the uuid, and the toast and the followLiveData post run only
        // after followUser has returned.
        showLoading()
        viewModelScope.launchRequest({
            getBaseRepositoryFrom(this@ChatPageViewModel).followUser(uuid, 1)
            CommonTrackUtils.trackFollow(9, uuid)
            CommonShuTrackUtils.trackFollow(9, uuid)
            TimoToast.show(hb.hwsj.module_str.R.string.jm)
            hideLoading()
            getPageRefreshData(this@ChatPageViewModel).postValue(true)
        }) {
            hideLoading()
            handleUserRelationFailure(this@ChatPageViewModel, uuid, it)
        }
    }

    fun getMessageRepo(): MessageRepository {
        return messageRepository
    }

    fun sendInviteCompleteInfo(uuid: String, type: String, callback: () -> Unit) {
        viewModelScope.launchRequest({
            messageRepository.sendInviteCompleteInfo(uuid, type)
            // The callback runs only when the request succeeded; a failure is dropped by
            // ignoreError.
            callback.invoke()
        }) {
            ignoreError(it)
        }
    }

    fun requestGirlCardUsingInfo() {
        // Only a female account asks. For other accounts cardPropFlow keeps its current state,
        // Empty at first.
        if (!AccountHelper.isCurrentUserFemale()) {
            return
        }
        viewModelScope.launchRequest({
            // The repository is asked with "3"; the answer replaces cardPropFlow as Success.
            val infoBean = messageRepository.fetchCardUsingInfo("3")
            cardPropFlow.value = UiState.Success(infoBean)
        }) {
            handleUiStateFailure(this@ChatPageViewModel, it)
        }
    }

    @JvmName("userCardInfo2Value")
    fun getUserCardInfo2() = userCardInfo

    val repository: MessageRepository by lazy { MessageRepository() }

    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    private val _privateChatAward = MutableStateFlow(MessagePrivateChatAwardBean())

    var flag = false

    private val _chatUuidLiveData: MutableLiveData<String> = MutableLiveData()

    @JvmName("chatUuidData")
    fun getChatUuidLiveData(): MutableLiveData<String> {
        return _chatUuidLiveData
    }

    // 发布聊天信息
    fun sendMessageContent(
        msgToUuid: String,
        fromUuid: String?,
        contentType: String,
        imgJson: String,
        extraJson: String,
        content: HBMessageContentDO?,
        authorToken:List<HBMessageContentDO>?,
    ) {
        // check 判断自己 不能与自己聊天
        if (TextUtils.equals(msgToUuid, AccountHelper.getUuid())) {
            TimoToast.show(R.string.LA)
            return
        }

        // Read before the send starts. onMessageSendResult later overwrites content.msgId with the
        // server's id, and this captured value is unaffected.
        val messageId = content?.msgId ?: ""

        sendChatMessage(
            chatUuid = msgToUuid,
            fromUuid = fromUuid ?: "",
            contentType = contentType,
            imgJson = extraJson,
            messageContent = content,
            extra = null,
            onSuccess = { result ->
                onMessageSendResult(content, contentType, messageId, authorToken, extraJson, imgJson, result)
            },
            onError = {
                handleSendError(content, this, it)
            })
    }

    fun getPartyInviteEnterDialogInfo(successBlock: (info: PartyInviteEnterDialogInfoBean?) -> Unit) {
        // Returns without a callback while an earlier request is running.
        if (inviteInProgress) return
        launchRequest(viewModelScope, {
            showLoading()
            // The flag is set inside the coroutine, after showLoading. It returns to false after
            // successBlock, or in handleInviteError on failure.
            inviteInProgress = true
            val repo = getMessageRepository()
            val result = repo.getPartyInviteEnterDialogInfo()
            partyInviteEnterDialogInfo = result
            hideLoading()
            // successBlock gets the stored field, so later readers of partyInviteEnterDialogInfo
            // see the same answer.
            successBlock(partyInviteEnterDialogInfo)
            inviteInProgress = false
        }, {
            hideLoading()
            handleInviteError(this@ChatPageViewModel, it)
        })
    }

    fun requestGirlGrowthTask4Message(isMessageTask: Boolean) {
        // Only female accounts ask. A failure only hides the loading layer, and the result is not
        // stored here.
        if (AccountHelper.isFemale()) {
            launchRequest(viewModelScope, {
                getMessageRepository().requestGirlGrowthTask(isMessageTask)
            }){
                stopLoadingOnError(this@ChatPageViewModel, it)
            }
        }
    }

    fun addFailedMessageId(failureMessageId: String) {
        // Empty ids are ignored; duplicates collapse because the set holds each id once.
        if (StringUtils.isNotEmpty(failureMessageId)) {
            pendingMsgIds.add(failureMessageId)
        }
    }

    fun getSendingState(): MutableStateFlow<Boolean?> {
        // Returns isShowingFlow itself, so an emit through this getter is an emit to that field.
        return isShowingFlow
    }

    /**
     * 发布群邀请入群信息
     */
    fun sendPartyInviteEnterInfo(
        chatUuid: String,
        msgCode: String,
        content: String,
        partyRoomId: Long?
    ) {
        launchRequest(
            viewModelScope,
            {
                showLoading()
                val result = getMessageRepository().sendPartyInviteMessage(
                    chatUuid = chatUuid,
                    msgCode = msgCode,
                    content = content,
                    partyRoomId = partyRoomId
                )
                hideLoading()
                // Extras are read into the returned message before it is added, so the list shows
                // it fully parsed. A failure only resets the loading layer.
                result?.doExtra(null)
                getMessageContentDataStore().addMessage(result)
            },
            { resetLoadingOnError(this@ChatPageViewModel, it) }
        )
    }

    /**
     * 邀请入群信息回复
     */
    fun sendPartyInviteEnterReplyInfo(
        chatUuid: String,
        content: String,
        isAccepted: Boolean, // true 同意 false 不同意
        block: (param: Int) -> Unit
    ) {
        launchRequest(
            viewModelScope,
            {
                showLoading()
                // A reply always goes out with msgCode "71" and no party room id, whether accepted
                // or not.
                val result = getMessageRepository().sendPartyInviteMessage(
                    chatUuid = chatUuid,
                    msgCode = "71",
                    content = content
                )
                hideLoading()
                // 本地插入
                PmMessageCheckHelper.insertMessage(getMessageContentDataStore(), result)
                // Only a refusal shows a toast; an acceptance is inserted without one.
                if (!isAccepted) {
                    TimoToast.show(R.string.GU)
                }
            },
            { stopLoadingOnFailure(this@ChatPageViewModel, it) }
        )
    }

    fun checkPmChatManMsgReward(
        conversationId: String,
        chatUuid: String,
        messages: List<HBMessageContentDO>?
    ) {
        // Only a male account asks; a failure is dropped by consumeResultError.
        if (AccountHelper.isMale()) {
            launchRequest(
                viewModelScope,
                {
                    getMessageRepository().checkPmChatManMsgReward(conversationId, chatUuid, messages)
                }
            ) {
                consumeResultError(it)
            }
        }
    }

    /***
     * 获取亲密度权限信息
     */
    fun requestIntimacyPermissionInfo(
        targetUuid: String,
        callback: () -> Unit
    ) {
        // Registers a retry only when none is pending. The retry repeats this request with an
        // empty callback, so whatever the first callback did is not repeated.
        if (IntimacyControllerHelper.getPendingRunnable() == null) {
            IntimacyControllerHelper.setPendingRunnable {
                requestIntimacyPermissionInfo(targetUuid) {}
            }
        }
        launchRequest(
            viewModelScope,
            {
                val repo: MessagePinsRepository = getMessageRepository()
                val result = repo.getIntimacyPermission(targetUuid)
                // The group is stored before the callback runs. On failure the callback never runs
                // and the error is dropped.
                IntimacyControllerHelper.setPermissionGroup(result)
                callback.invoke()
            }
        ) {
            consumeTimeoutError(it)
        }
    }

    fun cancelPendingJob() {
        // Cancels only the startCountDown job; the call countdown in activityJob keeps running.
        countDownJob?.cancel()
        countDownJob = null
    }

    @JvmName("rechargeTipData")
    fun getRechargeTipLiveData(): MutableLiveData<Result<RechargeTipBean>> {
        return rechargeTipLiveData
    }

    suspend fun checkCardMessageExist(msgId: String): Boolean {
        // The lookup runs on the IO dispatcher. Any exception, including a missing row source, is
        // answered as false.
        return try {
            withContext(Dispatchers.IO) {
                checkCardMessageExistQuery(msgId)
            }
        } catch (e: Exception) {
            false
        }
    }

    // ========== 礼物事件 ==========

    private val _giftEventFlow2 = MutableSharedFlow<GiftBean>(
        replay = 1,
    )

    fun requestIntimacyUpgradeGuide(successBlock: (IntimacyUpgradeGuideBean?) -> Unit) {
        // A stored guide is handed back without a request. A null answer is not kept, so the next
        // call asks again. On failure only the loading layer is hidden and successBlock is not
        // called.
        if (intimacyUpgradeGuide != null) {
            successBlock.invoke(intimacyUpgradeGuide)
        } else {
            launchRequest(viewModelScope, {
                showLoading()

                intimacyUpgradeGuide = messageRepository.requestIntimacyUpgradeGuide()
                hideLoading()

                successBlock.invoke(intimacyUpgradeGuide)
            }, { requestException: RequestException ->
                hideLoading()
                false
            })
        }
    }

    /**
     * 发送派对消息
     * @param inviterUuid 邀请者UUid
     * @param inviteId 邀请Id
     * @param msgId 云信息息Id
     * @param isJoin 是否参加派对
     */
    fun sendPartyMemberJoinStateInfo(
        inviterUuid: String,
        inviteId: Long,
        msgId: String,
        isJoin: Boolean
    ) {
        launchRequest(viewModelScope, {
            showLoading()

            // The local message's join state changes only after the server accepted it. The toast
            // shows the answer's successMsg, or an empty text when missing.
            val bean = messageRepository.sendPartyMemberJoinStateInfo(inviterUuid, inviteId, msgId, isJoin)
            hideLoading()

            PmMessageCheckHelper.updatePartyJoinState(messageContentDataStore, msgId, isJoin)
            TimoToast.showText(bean?.successMsg ?: "")
        }, { requestException: RequestException ->
            hideLoading()
            false
        })
    }

    /**
     * 是否显示 发起心动
     */
    internal fun checkTabMatchHiShowState(successBlock: (MatchHiSwitchInfoBean?) -> Unit) {
        // 未登录用户 不显示发起心动入口
        if(AccountHelper.isVisitor()){
            successBlock.invoke(null)
            return
        }
        // 数据 已拉取 之前已拉去过
        if (matchHiSwitchInfo != null) {
            // Answered from the cache once a request has stored a non-null value.
            successBlock.invoke(matchHiSwitchInfo)
        } else {
            launchRequest(viewModelScope, {
                showLoading()

                matchHiSwitchInfo = messageRepository.requestMatchHiSwitchInfo()
                hideLoading()
                successBlock.invoke(matchHiSwitchInfo)
            }, { requestException: RequestException ->
                val errorCode = requestException.code
                hideLoading()
                // For error code 10005 the callback still runs, with matchHiSwitchInfo, which is
                // null in this branch because the cache was empty. Any other error never calls
                // successBlock.
                if (errorCode == 10005) {
                    // 展示 不可发起 入口一直存在
                    successBlock.invoke(matchHiSwitchInfo)
                }
                false
            })
        }
    }

    @JvmName("booleanResultData")
    fun getBooleanResult(): MutableLiveData<Result<Boolean>> {
        return booleanResult
    }

    @JvmName("currentConversationIdValue")
    fun getCurrentConversationId(): String {
        return currentConversationId
    }

    /**
     * 用户点击定向 爱心铃铛 消息后 置灰 定向爱心铃铛 按钮
     */
    fun requestLoveBellExpire(conversationId: String, targetUuid: String) {
        val messageKvUtils = MessageKVUtils
        // Does nothing unless the love-bell flag of this conversation is set.
        val isLoveBellExpire = messageKvUtils.isLoveBellExpire(conversationId)
        if (isLoveBellExpire) {
            launchRequest(viewModelScope, {
                val loveBellContentDO =
                    messageRepository.getLastMessageByType(targetUuid, "love_bell_msg")
                loveBellContentDO?.let { contentDO ->
                    if (StringUtils.isNotEmpty(contentDO.conversationId)) {
                        if (TextUtils.equals(conversationId, contentDO.conversationId)) {
                            // 消息未读数量 清零 并未读消息全部已读
                            messageContentDataStore.updateMessageContent(contentDO, isUpdate = true)
                            XEventBus.post(MessageEventUpdateIncome())
                        }
                    }
                }
            }, { requestException: RequestException ->
                false
            })

            // Cleared right after launching, not after the request ends, so a failed or empty
            // lookup is not tried again for this conversation.
            messageKvUtils.setLoveBellExpire(conversationId, false)
        }
    }

    internal fun sendChatMessage(
        msgTo: String,
        content: String,
        msgType: String,
        extra: String,
        reviewId: String?,
        bean: HBMessageContentDO?,
        onSuccess: (HBMessageContentDO) -> Unit,
        onError: (RequestException) -> Unit
    ) {
        // The message type becomes msgCode. normal_text gives 53 when its bean is a common-words
        // text, otherwise 1. voice gives 54 or 3 the same way. image 2, video 4, msg_gift 5,
        // invite_certification 19, game_punish_text 31, private_photo 37, game_qa_reply 46. Any
        // other type falls back to 1.
        val messageTypeCode: Int =
            if (TextUtils.equals("normal_text", msgType)) { // 普通文本
                if (bean != null && bean.hbMessageContentBean is MessageChatTextBean && (bean.hbMessageContentBean as MessageChatTextBean).isCommonWords) {
                    53
                } else 1
            } else if (TextUtils.equals("image", msgType)) { // 图片
                2
            } else if (TextUtils.equals("msg_gift", msgType)) { // 送礼物
                5
            } else if (TextUtils.equals("video", msgType)) { // 视频
                4
            } else if (TextUtils.equals("voice", msgType)) { // 语音
                // 常用话术
                if (bean != null && bean.hbMessageContentBean is MessageChatVoiceBean && (bean.hbMessageContentBean as MessageChatVoiceBean).isCommonWords) {
                    54
                } else 3
            } else if (TextUtils.equals("invite_certification", msgType)) { // 邀请双人认证
                19
            } else if (TextUtils.equals("game_punish_text", msgType)) { // 私聊惩罚
                31
            } else if (TextUtils.equals("private_photo", msgType)) { // 私聊消息（人脸和裸体照）
                37
            } else if (TextUtils.equals("game_qa_reply", msgType)) { //回复猜题
                46
            } else {
                1
            }
        // The request map the send carries: ticket, recipient, msgCode, content and extra always,
        // and reviewId only when given.
        val params = HashMap<String, String>()
        params["ticket_id"] = AccountHelper.getTicketId()
        params["msgTo"] = msgTo
        params["msgCode"] = messageTypeCode.toString()
        params["content"] = content
        // An empty or null extra is sent as an empty string.
        val extraData: String = if (!TextUtils.isEmpty(extra)) { // 拓展字段
            extra
        } else {
            ""
        }
        params["extra"] = extraData
        if (reviewId != null) {
            params["reviewId"] = reviewId
        }

        //回复请求参数特殊处理下
        if (TextUtils.equals("game_qa_reply", msgType) && bean != null && bean.hbMessageContentBean is MessageChatGameQaBean) {
            var mcqb:MessageChatGameQaBean = bean.hbMessageContentBean as MessageChatGameQaBean
            params["content"] = mcqb.content
            params["extra"] = mcqb.answerData
        }

        ShareAppViewModel.getInstance().reportEvent("7dFirst_SendMsg")


        // The message is updated in the store first. The send starts from the store's callback
        // with the stored message, which sendPrivateMessage receives last.
        messageContentDataStore.updateMessageContent(bean) {
            sendPrivateMessage(bean, params, msgType, onSuccess, onError, it)
        }

    }

    /**
     * 清空文本检测结果
     */
    fun clearReviewTextInfo() {
        reviewTextInfo = null
    }

    fun getSensitiveWordResult(): MutableLiveData<Result<SensitiveWordEvent>> {
        return sensitiveWordLiveData
    }

    fun incrementTapCount() {
        // getAndIncrement returns the value before the increment. Calls one to five see 0 to 4 and
        // do nothing; the sixth sees 5 and sets loadingLiveData to true, as does every call after
        // it.
        val finalCount = requestCounter.getAndIncrement()
        if (finalCount >= 5) {
            loadingLiveData.value = true
        }
    }

    fun getCountState(): MutableStateFlow<Int> {
        // The same flow that startCountDown ticks into and that updateSimpleModeEmojiViewMarginEnd
        // writes.
        return countFlow
    }

    fun requestMsgMoney(msgToUuid: String) {
        launchRequest(viewModelScope, {
            showLoading()

            val msgMoneyBean: MsgMoneyBean? =
                messageRepository.requestMsgMoney(msgToUuid)
            // also runs even when the bean or its msgMoney is null. Both cases store -999f, the
            // value isScaleValid reports as not set.
            msgMoneyBean?.msgMoney.also { msgMoney ->
                scaleFlow.value = msgMoney
                    ?: -999.0f
            }
            hideLoading()
        }, { requestException: RequestException ->
            hideLoading()
            false
        })
    }

    internal fun startCallCountdown(
        second: Long?,
        inviterUuid: String?,
        msgId: String?,
        bellDownUuid: List<HBMessageContentDO>?
    ) {
        // A null or zero end time starts nothing and posts nothing.
        if (second == null || second == 0L) { return }
        val endTime = second
        lastActiveTime = ServerTime.currentTimeMillis()

        // diff is the end time minus the server's now, in ms. Partial seconds round up: 2500 gives
        // 2 + 1 = 3 and 3000 gives 3, while -200 gives 0 and posts the finished event.
        val diff = endTime - lastActiveTime
        // 剩余秒数，不足一秒按一秒计
        val duration = (diff / 1000 + if (diff % 1000 > 0) 1 else 0).toInt()

        if (duration <= 0) {
            // 倒计时 时间 已结束
            XEventBus.post(
                MessageRtcCallCardCounterEvent(
                    0,
                    NumberFormatUtil.getFormatTimeBySeconds(0)
                )
            )
            return
        }

        // duration cycles, one per 1000 ms, on viewModelScope. Each cycle hands its value to
        // startCountDownTask, and errors are dropped by ignoreCoroutineError.
        activityJob = launchCountDown(cycleTimes =
            duration, period = 1000, scope = viewModelScope, block = {
            startCountDownTask(inviterUuid, msgId, bellDownUuid, it)
        }) {
            ignoreCoroutineError(it)
        }
    }

    protected val loadingLiveData2 = MutableLiveData<Boolean>()

    fun sendChatMessageWithLoading(
        chatUuid: String,
        conversationId: String,
        sendType: String,
        senderUuid: String,
        message: HBMessageContentDO,
        extra: String,
        onSuccess: (HBMessageContentDO) -> Unit,
        onError: (RequestException) -> Unit
    ) {
        isBusy = true
        // Set only when not already true, so observers are not woken twice for one busy period.
        if (loadingLiveData2.value != true) {
            loadingLiveData2.value = true
        }
        booleanResult.value = Result.success(true)
        // The message's own content is sent as the text and extra as the request's extra.
        sendChatMessage(
            chatUuid = chatUuid,
            fromUuid = senderUuid,
            contentType = sendType,
            imgJson = extra,
            messageContent = message,
            extra = null,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun requestMultiRoundAwardStatus(
        conversationId: String,
        targetUuid: String
    ) {
        // Either id empty means no request. On success the award flow takes the answer, null
        // included, asked with "1".
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(targetUuid)) return
        launchRequest(viewModelScope, {
            privateChatAwardStateOf(this@ChatPageViewModel).value =
                messageRepository.getMultiRoundAwardStatus(conversationId, "1", targetUuid)
        }) {
            consumeRetryError(it)
        }
    }

    fun sendRtcInviteCall(
        chatUuid: String,
        conversationId: String,
        isVideoCall: Boolean,
        callback: (RtcInviteCallMsgBean) -> Unit
    ) {
        launchRequest(viewModelScope, {
            // The call type is tracked only after the server accepted the invite, and the callback
            // runs after the loading layer is hidden.
            showLoading()
            val originalBean =
                messageRepository.sendRtcInviteCall(chatUuid, conversationId, isVideoCall)
            MessageTrackUtils.trackRequestCallType(isVideoCall)
            hideLoading()
            callback.invoke(originalBean)
        }) {
            stopLoadingOnTimeout(this@ChatPageViewModel, it)
        }
    }

    fun removeRechargeTip(
        conversationId: String?,
        uuid: String?,
        messages: List<HBMessageContentDO>?
    ) {
        // A null uuid removes nothing. It is compared with the recharge bean's relationId, not
        // with a message id.
        if (uuid == null) return
        // The last matching recharge tip in the list wins
        val existing = messages?.lastOrNull { msg ->
            if (TextUtils.equals("recharge_tip_text", msg.contentType) && TextUtils.equals(
                    msg.conversationId,
                    conversationId
                )
            ) {
                val bean =
                    msg.getHBMessageContentBean(MessageChatRechargeBean::class.java)
                return@lastOrNull bean != null && TextUtils.equals(bean.relationId, uuid)
            }
            false
        }

        // Only a match with a msgId is deleted; a tip without an id stays in the list.
        if (existing?.msgId != null) {
            messageContentDataStore.deleteMessage(existing)
        }
    }

    fun requestOnMikePartyV2(targetUuid: String) {
        launchRequest(viewModelScope, {
            val party = messageRepository.getOnMikePartyV2(targetUuid)
            // emit on a StateFlow drops a value equal to the current one, so the same party twice
            // does not notify again.
            mikePartyStateOf(this@ChatPageViewModel).emit(party)
        }) {
            ignoreRequestFailure(it)
        }
    }

    fun shareContent(
        uuid: String,
        contentJson: String,
        shareType: String,
        conversationId: String,
        successBlock: () -> Unit
    ) {
        // An empty or unsupported share type sends nothing and never calls successBlock. On
        // success the returned message is stored and then successBlock runs; a failure goes
        // through handleStatusError without a message.
        if (StringUtils.isNotEmpty(shareType) && ShareTypeScene.isSupportedType(shareType)) {
            messageRepository.sendShareMessage(
                uuid,
                contentJson,
                shareType,
                { saveMessageThenInvoke(this, successBlock, it) },
                { handleStatusError(this, it) })
        }
    }

    fun handleJump(context: Context, jumpUrl: String, chatUuid: String) {
        // "Notification" opens settings only while notifications are off, "Follow" follows the
        // chat partner, and any other value is routed as a link. The alert jump is marked handled
        // in all three cases.
        if (TextUtils.equals(jumpUrl, "Notification")) {
            if (!NotificationUtils.areNotificationsEnabled()) {
                NotificationUtils.openNotificationSettings()
            }
        } else if (TextUtils.equals(jumpUrl, "Follow")) {
            requestFollowUser(chatUuid)
        } else {
            RouterLaunch.launch(context, jumpUrl)
        }
        MessageKVUtils.markAlertJumpHandled()
    }

    fun requestPartyMembershipSwitchInfo(targetUuid: String) {
        launchRequest(viewModelScope, {
            // With the KV switch off, or a switch answer that is not true, the chat alert is asked
            // instead. A failure also falls back to it, through retryAfterError.
            if (!MessageKVUtils.isPartyMembershipSwitchOn()) {
                requestChatAlertInfo(targetUuid)
                return@launchRequest
            }
            val infoBean = messageRepository.getPartyRelationshipSwitchInfo()
            if (infoBean?.value == true) {
                getSendingState().emit(true)
            } else {
                requestChatAlertInfo(targetUuid)
            }
        }) {
            retryAfterError(this, targetUuid, it)
        }
    }

    fun handleMaleSendToFemale(
        cardDOs: List<HBMessageContentDO>?,
        aiCardDO: HBMessageContentDO?
    ) {
        // The stores run in maleSendToFemaleBlock, which does nothing unless both arguments are
        // non-null.
        launchOnMessageMain(maleSendToFemaleBlock(cardDOs, aiCardDO))
    }

    fun finishSendingMessage(
        code: String?,
        resultMsgDO: HBMessageContentDO?,
        jsonMap: HashMap<String, String>,
        callback: MessageLoadCallback
    ) {
        // A null message leaves the list untouched.
        val msgDo = resultMsgDO ?: return
        try {
            val bean = msgDo.hbMessageContentBean
            if (bean != null) {
                // A key missing from jsonMap sets that field to null before the content is
                // re-serialized.
                bean.extraJson = jsonMap["extra"]
                bean.imgJson = jsonMap["img"]
                msgDo.msgContent = GsonUtils.getDefaultGson().toJson(bean)
            }
            // B03001 leaves sendStatus 0; every other code, null included, gives -2. The callback
            // gets the same (true, false, -1) as the success path in sendPrivateMsgRequest.
            if (TextUtils.equals("B03001", code)) {
                msgDo.sendStatus = 0
            } else {
                msgDo.sendStatus = -2
            }
            callback.onLoadMessage(msgDo, true, false, -1)
        } catch (e: Exception) {
            // Any exception is only printed, and then the callback is never reached.
            e.printStackTrace()
        }
    }

    fun buildCardMessage(targetId: String, conversationId: String, infoBean: MessageChatCardInfoBean): HBMessageContentDO {
        val msgDO =
            ImMessageHelper.getSendBaseInfo(targetId, false, infoBean)
        msgDO.conversationId = conversationId
        msgDO.contentType = "card_info_v2"
        val json = GsonUtils.getGson().toJson(infoBean)
        msgDO.setHBMessageContentBean(infoBean)
        msgDO.msgContent = json
        // Both times are set to 0, not to now.
        msgDO.createTime = 0L
        msgDO.sortCreateTime = 0L
        return msgDO
    }

    /**
     * Shared by startCountDown's ticks and updateSimpleModeEmojiViewMarginEnd; getCountState and
     * countState return this object.
     */
    private val countFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * -999F means not loaded. scaleFlow and getScaleFlow are this same flow, and isScaleValid
     * compares against the sentinel.
     */
    private val msgMoneyFlow: MutableStateFlow<Float> = MutableStateFlow(-999F)

    val getBadgeFlow: MutableStateFlow<Int?>
        get() = badgeCountFlow

    val getScaleFlow: MutableStateFlow<Float>
        get() = msgMoneyFlow

    val getProgressFlow: MutableStateFlow<Pair<String, Float>>
        get() = progressFlow

    fun requestPrivatePhotoCostMoney(
        msgId: String,
        conversationId: String,
        receiverUuid: String,
        callback: (() -> Unit),
        errCallback: ((RequestException) -> Unit)
    ) {
        // The paying flag is set inside the coroutine and cleared before callback on success or
        // before errCallback on failure. A call while it is true does nothing and calls neither
        // callback.
        if (!isPhotoPaying()) {
            viewModelScope.launchRequest({
                setPhotoPaying(true)
                messageRepository.costPrivatePhoto(msgId, conversationId, receiverUuid)
                setPhotoPaying(false)
                callback.invoke()
            }, {
                setPhotoPaying(false)
                errCallback.invoke(it)
                false
            })
        }
    }

    /**
     * 请求隐私照片状态
     * params：[conversationId] 当前会话id
     * params：[chatList] 消息列表
     */
    fun requestPrivacyPhotoState(conversationId: String, chatList: List<HBMessageContentDO>?) {
        // Not logged in, or an empty conversation id, means no request.
        if (!AccountHelper.isLoggedIn() || !StringUtils.isNotEmpty(conversationId)) {
            return
        }
        // 仅包含尚未查看过的隐私照片
        val msgIdList = chatList?.filter { privatePicBean ->
            privatePicBean.contentType == "private_photo"
                    && StringUtils.isNotBlank(privatePicBean.msgId)
                    && privatePicBean.getHBMessageContentBean(MessageChatImageBean::class.java)?.isHasChatViewed != true
        }?.map {
            it.msgId
        }?.toList() ?: emptyList()
        if (msgIdList.isEmpty()) return
        viewModelScope.launchRequest({
            // Ids are joined with commas, so "a" and "b" go out as "a,b". An empty filtered list
            // has already returned.
            val hbMsgIds = msgIdList.joinToString(",")
            ChatPrivateImageHandlerHelper.handlePrivacyPhotoState(
                messageRepository.fetchPrivacyPhotoState(conversationId, hbMsgIds)
            )
        }, {
            false
        })
    }

    private val giftMultiplierFlow: MutableStateFlow<GiftMultipliersBean?> = MutableStateFlow(
        null
    )

    @JvmName("rtcCardInfoValue")
    fun setRtcCardInfo(bean: RtcCardInfoBean?) {
        rtcCardInfo = bean
    }

    @JvmName("userCardInfoValue")
    fun setUserCardInfo(bean: UserCardInfoBean?) {
        userCardInfo = bean
    }

    fun isPhotoPaying(): Boolean {
        return isMsgMoneyLoaded
    }

    fun setPhotoPaying(paying: Boolean) {
        isMsgMoneyLoaded = paying
    }

    @JvmName("chatReadyValue")
    fun setChatReady(ready: Boolean) {
        chatReady = ready
    }

    fun setUserPartyRoom(bean: CheckUserPartyRoomBean?) {
        partyRoomCheck = bean
    }

    fun isScaleValid(): Boolean {
        // False only while the value is exactly the -999f sentinel; any fetched amount, 0f
        // included, counts as valid.
        return msgMoneyFlow.value != -999f
    }

    fun insertMessageContent(messageContent: HBMessageContentDO?) {
        // A null message or list inserts nothing; an insert failure is dropped by returning false
        // from its handler.
        if (messageContent != null) {
            launchSafely({
                HBMessageDBHelper.insertMessageContent(messageContent)
            }, {
                false
            })
        }
    }

    fun insertMessageContentList(list: List<HBMessageContentDO>?) {
        if (list != null) {
            launchSafely({
                HBMessageDBHelper.insertMessageContentList(list)
            }, {
                false
            })
        }
    }

    /**
     * 按到期时间（毫秒）开始倒计时，先取消上一次倒计时
     */
    fun startCountDown(expirationTime: Long) {
        // The old job is cancelled even when the new time is not positive, so a zero time stops a
        // running countdown.
        countDownJob?.cancel()
        if (expirationTime <= 0L) {
            return
        }
        // Seconds are truncated: 2500 ms ahead gives 2, and under 1000 ms gives 0, which starts no
        // job and leaves countFlow at its last value.
        val seconds = ((expirationTime - ServerTime.currentTimeMillis()) / 1000).toInt()
        if (seconds > 0) {
            countDownJob = countdownTimer(
                seconds,
                scope = viewModelScope,
                onTick = { remaining: Int -> countFlow.value = remaining },
                onError = { _: Throwable -> }
            )
        }
    }

    fun getConversationInfo(uuid: String) {
        // Stored before any request, so currentUuid holds the uuid even when the requests fail.
        currentUuid = uuid
        if (AccountHelper.hasAccount()) {
            viewModelScope.launchRequest({
                messageRepository.fetchUserAudioState(uuid)
                    ?.let { userAudioStateLiveData.value = Result.success(it) }
            }, { false })
        }
        viewModelScope.launchRequest({
            // On error greetingList becomes null.
            greetingList.value = messageRepository.fetchGreetingList(uuid)
        }, {
            greetingList.value = null
            false
        })

        if (AccountHelper.hasAccount()) {
            // Same key form as requestRTCCardInfo's write. A parse failure leaves rtcCardInfo as
            // it was.
            val key = "$KEY_CACHE_RTC_CARD_INFO-${AccountHelper.getUserId()}-${uuid}"
            try {
                val json = KVCacheUtils.get(key, "")
                rtcCardInfo = GsonUtils.getGson().fromJson(json, RtcCardInfoBean::class.java)
            } catch (err: Throwable) {
                // 缓存内容无法解析时保持原值
            }
        }
    }

    fun requestRTCCardInfo(
        targetUuid: String,
        conversationId: String,
        isFree: Boolean,
        messageContentList: List<HBMessageContentDO>?
    ) {
        // An empty target or no account means no request and no cached write.
        if (!StringUtils.isNotEmpty(targetUuid) || !AccountHelper.hasAccount()) return
        val key = "$KEY_CACHE_RTC_CARD_INFO-${AccountHelper.getUserId()}-${targetUuid}"
        viewModelScope.launchRequest({
            val bean = messageRepository.fetchRtcCardInfo(targetUuid)
            // 如果是有效的名片
            if (bean != null && bean.isValidCounter) {
                // This keeps the new card for the fallback countdown of a later failed request.
                setRtcCardInfo(bean)
                // 取消倒计时
                countDownJob?.cancel()
                countDownJob = null
                val time = bean.userCardDTO?.expirationTime ?: 0L
                refreshRtcCard(time, targetUuid, conversationId, messageContentList)
            } else {
                // 取消倒计时
                countDownJob?.cancel()
                countDownJob = null
                // Without a valid card the free tag of this conversation is told false.
                XEventBus.post(ShowCallFreeTagEvent(false, conversationId))
            }
            // The state takes the answer even when it is null, and only a non-null card is cached.
            getRtcCardState().value = Result.success(bean)
            if (bean != null) {
                KVCacheUtils.put(key, GsonUtils.toJson(bean))
            }
        }, {
            // On failure, a free chat counts down from the last card in memory, possibly the
            // cached one from getConversationInfo. With no card the time is 0 and nothing starts.
            if (isFree) {
                refreshRtcCard(
                    rtcCardInfo?.userCardDTO?.expirationTime ?: 0L,
                    targetUuid,
                    conversationId,
                    messageContentList
                )
            }
            false
        })
    }

    @JvmName("operateActivityState")
    fun getOperateActivityFlow() = operateActivityFlow

    //第三方用户信息
    var userCardInfo2: UserCardInfoBean? = null

    var isLoaded = false

    private val mRequestThreadCount = AtomicInteger()

    private val userRepository: BaseRepository by lazy {
        BaseRepository()
    }

    val maxCount: Int by lazy {
        BuildConfig.MESSAGE_CHAT_MAX_HIDDEN_COUNT
    }

    val statusLiveData = MutableLiveData<Boolean>()

    val resultLiveData = MutableLiveData<Result<Boolean>>()

    val statusFlow = MutableStateFlow(false)

    // 聊天背景图片及透明度
    val textColorFlow = MutableStateFlow(Pair("", 0f))

    val rtcLabelState = MutableStateFlow(RtcLabelInfoBean())

    val rtcCardInfoFlow = MutableStateFlow<Result<RtcCardInfoBean>?>(null)

    /**
     * 获取聊天页RTC功能
     */
    fun requestRTCLabelInfo(targetUuid: String) {
        // An empty target or safe mode means no request.
        if (!StringUtils.isNotEmpty(targetUuid) || SafeModeHelper.isSafeModeEnabled()) return
        viewModelScope.launchRequest({
            val labelInfo = messageRepository.requestRtcLabelInfo(targetUuid)
            // 延迟1秒
            delay(1000)
            rtcLabelState.value = labelInfo
        }, { consumeUploadError(it) })
    }

    fun requestServerTimeSync() {
        // ServerTime.sync runs in a request coroutine; its failure is dropped by
        // consumeCancelError.
        viewModelScope.launchRequest(serverTimeSyncBlock(), { consumeCancelError(it) })
    }

    fun setChatBackground(imageUrl: String, isVideoDress: Boolean, conversationId: String, needSave: Boolean = false) {
        // An empty url leaves the background and the cache unchanged.
        if (!StringUtils.isNotEmpty(imageUrl)) return
        if (isVideoDress) {
            // Both branches publish the url with alpha 0.64; they differ only in the static
            // resource flag handed to the card row.
            textColorFlow.value = Pair(imageUrl, 0.64f)
            MessageChatNewCardInfoV3FromMeViewHolder.setChatBackIsResource(true)
        } else {
            MessageChatNewCardInfoV3FromMeViewHolder.setChatBackIsResource(false)
            textColorFlow.value = Pair(imageUrl, 0.64f)
        }
        if (needSave) {
            // Same key form that applyUserCardInfo reads back on the next open.
            KVCacheUtils.putString("ChatBgInfo-${conversationId}-${AccountHelper.getAccountUuid()}", imageUrl)
        }
    }

    fun getCoupleDressInfo(
        context: Context,
        uuid: String,
        conversationId: String,
        refreshCallback: (Boolean) -> Unit
    ) {
        Loger.log(logTag, "getCoupleDressInfo")
        //当上一次请求未结束 再进行下一次请求 则直接返回
        if (coupleDressLoading) return
        viewModelScope.launchRequest({
            // Set inside the coroutine, so two calls in a row before it starts can both pass the
            // guard.
            coupleDressLoading = true
            val response = messageRepository.requestCoupleDressInfo(uuid)
            // A valid dress sets both users' frames and effects, picks the background, saves the
            // bubble pictures, updates the partner's account row and preloads the bubbles. Only
            // this branch calls refreshCallback.
            if (response.isValid()) {
                //赋值个人装扮加载
                ChatUserDressInfoHelper.setLoginUserDressInfo(MessageUserDressInfoBean(
                    AccountHelper.getAccountUuid(),
                    response.avatarFrameStaticIcon ?: "",
                    (response.effectsId ?: 0L).toString(),
                    response.getMeAvatarFrameDiyText()
                ))

                //赋值对方装扮加载
                ChatUserDressInfoHelper.setChatUserDressInfo(MessageUserDressInfoBean(
                    uuid,
                    response.leftAvatarFrameStaticIcon ?: "",
                    (response.leftEffectsId ?: 0L).toString(),
                    response.getChatUserAvatarFrameDiyText()
                ))

                //设置个人和对方的装扮背景
                if (StringUtils.isNotEmpty(response.backgroundPicture ?: ""))
                    // A backgroundPicture is a video dress from the public webp path. Without one,
                    // the avatar background picture from the album path is used as a plain image.
                    // Either is saved for this conversation.
                    setChatBackground(ChatWebpUtil.buildWebpUrl(response.backgroundPicture ?: "", "COMMON_PUBLIC"), true,
                        conversationId, true)
                else setChatBackground(
                    ChatWebpUtil.buildImageUrl(response.avatarBackgroundPic ?: "", "USER_ALBUM"),
                    false,
                    conversationId,
                    true
                )

                ChatUserDressInfoHelper.saveBubblePictures(
                    response.messageBubbleLeftPicture ?: "",
                    response.messageBubbleRightPicture ?: ""
                )
                //设置chat表装扮聊天气泡
                val dbChat = HBMessageAccountHelper.getInstance().getAccountInfo(uuid)
                // The partner's row stores left as the partner's bubble and right as the login
                // user's, then goes back to the database only when the row exists.
                dbChat?.setChatUserBubblePath(response.messageBubbleLeftPicture ?: "")
                dbChat?.setLoginUserBubblePath(response.messageBubbleRightPicture ?: "")
                dbChat?.let {
                    NewMessageHelper.getDbHelper().updateAccountInfo(it)
                }
                // Preloading runs in its own coroutine and does not hold up refreshCallback.
                viewModelScope.launchDefault(coupleDressInfoBlock(response, context))
                //私聊加载完成
                refreshCallback.invoke(true)
            } else {
                //赋值个人装扮加载
                ChatUserDressInfoHelper.setLoginUserDressInfo(MessageUserDressInfoBean(
                    AccountHelper.getAccountUuid(),
                    "",
                    "",
                    ""))
                //赋值对方装扮加载
                ChatUserDressInfoHelper.setChatUserDressInfo(MessageUserDressInfoBean(
                    uuid,
                    "",
                    "",
                    ""
                ))
                //设置对方背景
                val otherBg = userCardInfo2?.avatar ?: ""
                // Without a valid dress, the background is userCardInfo2's avatar, or else the
                // partner's avatar from the account row, or else an empty url.
                val currentBg = if (StringUtils.isEmpty(otherBg)) {
                    HBMessageAccountHelper.getInstance().getAccountInfo(uuid)?.avatar ?: ""
                } else {
                    otherBg
                }
                setChatBackground(
                    ChatWebpUtil.buildImageUrl(currentBg, "USER_ALBUM"),
                    false,
                    conversationId,
                    true
                )
            }
            // Reached only at the end of the block; a throw instead resets the flag through
            // clearRequestingFlag.
            coupleDressLoading = false
        }, { clearRequestingFlag(it) })
    }

    fun requestTargetUserRelation(uuid: String) {
        viewModelScope.launchRequest({
            // The loading layer is hidden only on success; on failure a toast is shown with the
            // server's message.
            setUserRelation(userRepository.requestTargetUserRelation(uuid))
            hideLoading()
        }, { showErrorToast(it) })
    }

    fun setPageIndex(index: Int?) {
        // Stores index in countDown, null included, the same field onCountDownTick writes.
        countDown = index
    }

    // region 私聊本房礼物墙数据
    fun notifyGiftWallRefreshData(giftBean: GiftBean) {
        // Emits in a new coroutine; launchCatching takes the block only, with no error handler
        // given here.
        viewModelScope.launchCatching({ giftEventFlow.emit(giftBean) })
    }

    fun setPrivateChatAward(award: MessagePrivateChatAwardBean?) {
        privateChatAwardFlow.value = award
    }

    val currentConversationId2: String
        get() = this.currentChatUuid

    fun obtainGiftMultipliersConfig(type: String, uuid: String) {
        viewModelScope.launchRequest({
            val response = messageRepository.requestGiftMultipliersConfig(type, uuid)
            // The answer, null included, replaces the multiplier state; a failure keeps the
            // previous value.
            giftMultipliersFlow.emit(response)
        }, { consumeCheckError(it) })
    }

    private val counter = AtomicInteger()

    val activityBannerFlow = MutableStateFlow<OperateActivityBean?>(null)

    val rtcCardInfoResultFlow = MutableStateFlow<Result<RtcCardInfoBean>?>(null)

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Counts each resume of the observed lifecycle owner, after the base class handled it.
        giftCount++

    }

    override fun onCleared() {
        // Reading these lazy helpers creates them if they were never used, just to release them.
        // Both countdown jobs are cancelled before the base class clears.
        intimacyViewHelper.release()
        intimacyInfoHelper.release()
        activityJob?.cancel()
        activityJob = null
        countDownJob?.cancel()
        countDownJob = null
        super.onCleared()
    }

    /**
     * 调整简洁模式表情按钮 - 结束边距
     */
    fun updateSimpleModeEmojiViewMarginEnd(marginEnd:Int) {
        viewModelScope.launch {
            // Emits marginEnd plus maxCount into countFlow: a margin of 16 with a maxCount of 2
            // emits 18.
            countState.emit(marginEnd + maxCount)
        }
    }

    /**
     * 使用道具
     */
    fun useCardProp() {
        // Only a Success state whose bagUuid and propType are both set sends a request; any other
        // state does nothing.
        val state = UiState.getSuccessOrNull(cardPropFlow.value)
        if (state?.bagUuid != null && state.propType != null) {
            viewModelScope.launchRequest(block = {
                showLoading()
                val result = minePinsRepository.useProp(state.bagUuid.toString(), state.propType.toString())
                cardPropFlow.value = UiState.Success(result)
                hideLoading()
            }, onError = {
                resetOnRequestError(it)
            })
        }
    }

    /**
     * 预缓存资源
     */
    fun preCacheResource(
        entranceType: String,
        roomId: Long,
        onSuccess: () -> Unit,
        onFailure: () -> Unit,
    ) {
        // floatJob keeps the job. A failure goes to onPreCacheError with entranceType and roomId
        // as the url and size fields.
        floatJob = viewModelScope.launchCatching({
            preCacheResourceInto(entranceType, roomId, onSuccess, onFailure)
        }, onError = { e ->
            this.logPreCacheFailure(entranceType, roomId, onFailure, e)
        })
    }

    /**
     * 获取用户小视频信息
     */
    fun requestUserChatShortVideoInfo(chatUuid: String) {
        // Only writes one info line naming chatUuid under logTag; no request is sent.
        viewModelScope.launchRequest(block = {
            requestUserChatShortVideoInfo(chatUuid, logTag)
        }, onError = {
            acceptAnyRequestFailure(it)
        })
    }

    /**
     * 查询一条消息的多轮奖励信息
     */
    fun queryMultiRoundAward(conversationId: String, msgId: String, callBack: (MessageMultiRoundRewardBean) -> Unit) {
        // Empty ids or a guest account means no request, and a null answer never calls the
        // callback.
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(msgId) || AccountHelper.isGuest()) return
        viewModelScope.launchRequest(block = {
            val response: MessageMultiRoundRewardBean? = messageRepository.queryMultiRoundAward(conversationId, msgId)
            if (response != null) callBack.invoke(response)
        }, onError = {
            acceptAnyRequestException(it)
        })
    }

    /**
     * 获取聊天页面用户的亲密度信息
     */
    fun requestUserIntimacyInfoNew(uuid: String) {
        // intimacyInfoHelper2 is intimacyInfoHelper. It and the view helper from getIntimacyHelper
        // are both updated before the flow emits, so a collector sees helpers that match the
        // answer. A null experience counts as 0.0.
        viewModelScope.launchRequest(block = {
            val response = messageRepository.getUserIntimacyInfo(uuid)
            val infoHelper = intimacyInfoHelper2
            infoHelper.update(response.level, response.percent, response.intimacyExperience ?: 0.0)
            infoHelper.refresh()
            getIntimacyHelper().update(response.level, response.percent, response.intimacyExperience ?: 0.0, response.newStage)
            intimacyInfoFlow.emit(response)
        }, onError = {
            acceptAnyRequestResult(it)
        })
    }

    /**
     * 获取私信页活动轮播数据，已关闭时清空
     */
    fun requestActivityBanner() {
        // While the banner is hidden by the KV flag, the flow is cleared and nothing is asked.
        if (KVCacheUtils.getBoolean(CommonConstants.hideChatBannerKey, false)) {
            activityBannerFlow.value = null
            return
        }
        viewModelScope.launchRequest(block = {
            activityBannerFlow.emit(getBaseRepository().getOperateActivity(BaseAppBannerKeyBean.PRIVATE_MESSAGE_LIST.value))
        }, onError = {
            true
        })
    }

    val messageContentLiveData = MutableLiveData<HBMessageContentDO>()

    val intimacyInfoHelper2: IntimacyInfoHelper
        get() = intimacyInfoHelper

    val pmChatTaskFloatFlowOwner = MutableStateFlow<PmChatTaskFloatInfoBean?>(null)

    /**
     * Each call adds an observer to the card LiveData bound to owner's lifecycle, and every
     * emission runs applyUserCardInfo again. translateCallback runs inside a request coroutine,
     * and a throw from it is dropped.
     */
    fun requestUserCardInfo(
        context: Context,
        uuid: String,
        conversationId: String,
        owner: LifecycleOwner,
        callback: (MessageChatCardInfoBean) -> Unit,
        refreshCallback: (Boolean) -> Unit,
        translateCallback: () -> Unit
    ) {
        //监听
        MinePinsRouter.getMineService().getUserCardInfo(uuid).observe(owner) { data ->
            applyUserCardInfo(
                uuid,
                conversationId,
                context,
                refreshCallback,
                callback,
                data
            )
        }
        viewModelScope.launchRequest(
            block = {
                translateCallback.invoke()
            },
            onError = {
                acceptAnyRequestError(it)
            }
        )
    }

    private var requestJob: Job? = null

    private var timestamp = 0L

    private var count = 0

    private val tag: String = javaClass.simpleName

    /**
     * 请求用户新卡片信息
     */
    fun requestUserNewCardInfo(
        uuid: String,
        conversationId: String,
        existCallback: (Boolean) -> Unit,
        callback: (NewChatUserCardInfoBean?, Boolean) -> Unit,
    ) {
        // existCallback always runs first. The new card is fetched only when hasIntimacy is false,
        // and a failure reports (null, false) to callback.
        launchRequest(viewModelScope, {
            val hasIntimacy = awaitIntimacyPermission(conversationId)
            existCallback(hasIntimacy)
            if (!hasIntimacy) {
                val cardInfo = messageRepository.fetchUserNewCardInfo(uuid)
                callback(cardInfo, hasIntimacy)
            }
        }, { invokeOnRequestError(callback, it) })
    }

    fun getIntimacyHelper(): IntimacyViewHelper {
        return intimacyViewHelper
    }

    @JvmName("rtcCardInfoValue")
    fun getRtcCardInfo(): RtcCardInfoBean? {
        return rtcCardInfo
    }

    fun requestChatAlertInfo(targetUuid: String) {
        // When the alert is not due, or it came back without content, the task float is asked
        // instead. A failure does the same through refreshOnFollowError.
        launchRequest(viewModelScope, {
            if (!MessageKVUtils.isPMChatAlertDue()) {
                requestChatTaskFloatInfo(targetUuid)
            } else {
                val infoBean = messageRepository.fetchChatAlertInfo()
                if (StringUtils.isNotEmpty(infoBean?.content)) {
                    alertTextFlow.emit(infoBean)
                } else {
                    requestChatTaskFloatInfo(targetUuid)
                }
            }
        }, { refreshOnFollowError(targetUuid, it) })
    }

    fun sendChatInputStatus(uuid: String, isVoice: Boolean, isEnd: Boolean) {
        launchRequest(viewModelScope, {
            // Input start and end go out as reports, and failures are dropped.
            messageRepository.reportChatInputStatus(uuid, isVoice, isEnd)
        }, { acceptAnyRequestFault(it) })
    }

    @JvmName("mikePartyState")
    fun getMikeParty(): StateFlow<MessageMikeParty?> {
        return mikeParty
    }

    @JvmName("giftMultipliersState")
    fun getGiftMultipliers(): MutableStateFlow<GiftMultipliersBean?> {
        return giftMultipliersFlow
    }

    fun requestChatTaskFloatInfo(targetUuid: String) {
        // Not due, an invalid answer, or a Notification float while notifications are on all clear
        // the float and fall through to the on-mike party.
        launchRequest(viewModelScope, {
            if (!MessageKVUtils.isPMChatFloatDue()) {
                // A StateFlow emit of null while it is already null does not notify collectors
                // again.
                pmChatTaskFloatFlow.emit(null)
                requestOnMikeParty(targetUuid)
                return@launchRequest
            }
            // The float time is marked before the fetch, so a failed fetch also starts the waiting
            // time.
            setHasUnreadNotice(true)
            val infoBean = messageRepository.fetchChatTaskFloatInfo(targetUuid)
            if (infoBean?.isValid() != true) {
                pmChatTaskFloatFlow.emit(null)
                requestOnMikeParty(targetUuid)
            } else {
                //如果是通知进来的设置此时已开启通知则隐藏
                val isNotification = TextUtils.equals(infoBean.jumpUrl, "Notification")
                if (isNotification && NotificationUtils.areNotificationsEnabled()) {
                    pmChatTaskFloatFlow.emit(null)
                    requestOnMikeParty(targetUuid)
                } else {
                    pmChatTaskFloatFlow.emit(infoBean)
                }
            }
        }, { handleChatTaskFloatInfoError(targetUuid, it) })
    }

    fun sendGameMessage(
        uuid: String,
        msgCode: Int,
        callback: (HBMessageContentDO?) -> Unit,
        errorCallback: (() -> Unit)?,
    ) {
        // Sending to oneself is refused with a toast and no callback.
        if (TextUtils.equals(uuid, AccountHelper.getUuid())) {
            TimoToast.show(R.string.LA)
            return
        }
        val isTribeInvite = msgCode == 62
        launchRequest(viewModelScope, {
            showLoading()
            var response: HBMessageContentDO
            if (!isTribeInvite) {
                response = messageRepository.sendGameMessageByCode(uuid, msgCode)
            } else {
                response = messageRepository.sendTribeInviteMessage(uuid)
            }
            // Extras are read into the returned message before any helper or listener sees it.
            response.readDBDoExtra()
            hideLoading()
            //发送消息成功
            ChatCoinProcessingHelper.processSentMessage(response)
            val sendSuccessEvent = MessageSendSuccessEvent()
            sendSuccessEvent.setMessage(response)
            // Game messages are flagged true and tribe invites false on the event.
            sendSuccessEvent.setGameMessage(!isTribeInvite)
            ChatCoinProcessingHelper.recordSentMessage(response, response.receiverUuid ?: "")
            XEventBus.post(sendSuccessEvent)
            // 游戏问答消息发送成功埋点
            if (msgCode == 45) {
                MessageTrackUtils.trackInteractGameSent(true, MessageGameQAErrReason.none)
            }
            MessageKVUtils.saveFirstChatCardTip(response)
            callback(response)
        }, {
            hideLoading()
            // The loading layer is hidden before the status table, which may call errorCallback on
            // B27027.
            handleSendMessageError(msgCode, isTribeInvite, errorCallback, it)
        })
    }

    // ────────────────────────────────────────────────────────
    //  What the members above call under these names: the lazy values' factories, the
    //  error handlers of their requests and the steps of the sends.
    // ────────────────────────────────────────────────────────

    private fun createPrivateMinePinsRepository(): MinePinsRepository = MinePinsRepository()

    private fun createMinePinsRepository(): MinePinsRepository = MinePinsRepository()

    private fun createBaseRepository(): BaseRepository = BaseRepository()

    private fun createMessageShuTrackUtil(): MessageShuTrackUtil = MessageShuTrackUtil()

    private fun createIntimacyViewHelper(): IntimacyViewHelper = IntimacyViewHelper()

    private fun createIntimacyInfoHelper(): IntimacyInfoHelper = IntimacyInfoHelper()

    /** Size of the input bar's icons, in dp. */
    private fun getIconSizeDp(): Int = 24

    /** The module's hidden-count setting (maxCount reads the same, lazily). */
    @JvmName("maxHiddenCount")
    private fun getMaxCount(): Int = BuildConfig.MESSAGE_CHAT_MAX_HIDDEN_COUNT

    /** A send or an invitation is over (it failed): the page is no longer busy. */
    private fun clearBusy() {
        // The only reset of isBusy in this class; the error handlers of sends, invites and
        // relations call it.
        isBusy = false
    }

    /** The uuid of the user the page last asked the conversation information of. */
    var currentUuid: String = ""

    /**
     * A second name for msgMoneyFlow, written by requestMsgMoney.
     */
    private val scaleFlow: MutableStateFlow<Float>
        get() = msgMoneyFlow

    /**
     * A second name for countFlow; JvmName keeps its getter distinct for Java callers.
     */
    private val countState: MutableStateFlow<Int>
        @JvmName("countStateFlow") get() = countFlow

    /** The call card's last answer (a card that is not valid any more: success with null). */
    private val rtcCardStateFlow = MutableStateFlow<Result<RtcCardInfoBean?>?>(null)

    fun getRtcCardState(): MutableStateFlow<Result<RtcCardInfoBean?>?> = rtcCardStateFlow

    /** The call card's state as the chat rows read it. */
    @get:JvmName("rtcCardStateProperty")
    val rtcCardState: MutableStateFlow<Result<RtcCardInfoBean?>?>
        get() = rtcCardStateFlow

    /** Counts the call card down to [expirationTime]. */
    private fun refreshRtcCard(
        expirationTime: Long,
        targetUuid: String,
        conversationId: String,
        messages: List<HBMessageContentDO>?
    ) {
        // Positions, not parameter names, carry the conversation id and target uuid through
        // startCallCountdown and startCountDownTask into onCountDownTick.
        startCallCountdown(expirationTime, conversationId, targetUuid, messages)
    }

    private fun startCountDownTask(convId: String?, targetUuid: String?, messages: List<HBMessageContentDO>?, seconds: Int) {
        onCountDownTick(convId, targetUuid, messages, seconds)
    }

    @JvmName("userRelationOf")
    private fun setUserRelation(relation: UserRelationBean?) {
        userRelation = relation
    }

    /** The relation to [targetUuid] is asked again. */
    private fun refreshTargetInfo(targetUuid: String) {
        requestTargetUserRelation(targetUuid)
    }

    /**
     * A missing DAO counts as not found.
     */
    private suspend fun checkCardMessageExistQuery(msgId: String): Boolean =
        MessageImDbUtil.instance.getMessageContentDao()?.getByMsgId(msgId) != null

    // The request handlers that only mark the failure handled.
    private fun consumeResultError(it: RequestException): Boolean = true
    private fun consumeTimeoutError(it: RequestException): Boolean = true
    private fun consumeRetryError(it: RequestException): Boolean = true
    private fun consumeUploadError(it: RequestException): Boolean = true
    private fun consumeCancelError(it: RequestException): Boolean = true
    private fun consumeCheckError(it: RequestException): Boolean = true
    private fun ignoreRequestFailure(it: RequestException): Boolean = true
    private fun ignoreCoroutineError(it: Throwable) {}
    private fun acceptAnyRequestFailure(it: RequestException): Boolean = true
    private fun acceptAnyRequestException(it: RequestException): Boolean = true
    private fun acceptAnyRequestResult(it: RequestException): Boolean = true
    private fun acceptAnyRequestError(it: RequestException): Boolean = true
    private fun acceptAnyRequestFault(it: RequestException): Boolean = true

    /**
     * Resets coupleDressLoading through resetCoupleDressLoading and returns its true.
     */
    private fun clearRequestingFlag(it: RequestException): Boolean = resetCoupleDressLoading()

    private fun showErrorToast(it: RequestException): Boolean = toastOnError(it)

    private fun resetOnRequestError(it: RequestException): Boolean = resetLoadingOnError()

    /** No chat alert could be had: the task float is asked instead. */
    private fun refreshOnFollowError(targetUuid: String, it: RequestException): Boolean {
        requestChatTaskFloatInfo(targetUuid)
        return true
    }

    private fun invokeOnRequestError(callback: (NewChatUserCardInfoBean?, Boolean) -> Unit, it: RequestException): Boolean {
        // Reports (null, false) to the card callback, the same pair that invokeOnRequestError's
        // caller would get for no card.
        callback(null, false)
        return true
    }

    private fun logPreCacheFailure(videoUrl: String, cacheKSize: Long, failureBlock: () -> Unit, e: Throwable): Boolean {
        // Routes to the companion's onPreCacheError with this view model, then marks the failure
        // handled.
        onPreCacheError(this, videoUrl, cacheKSize, failureBlock, e)
        return true
    }

    private fun serverTimeSyncBlock(): suspend CoroutineScope.() -> Unit = { ServerTime.sync() }

    /**
     * The permission group of the intimacy with [targetUuid], kept by IntimacyControllerHelper
     * (a failed request throws to the caller's error handler).
     */
    private suspend fun awaitIntimacyPermission(targetUuid: String): Boolean {
        // The fetched group is stored on IntimacyControllerHelper before returning.
        IntimacyControllerHelper.setPermissionGroup(messageRepository.fetchIntimacyPermissionGroup(targetUuid))
        return true
    }

    /** Without a permission group, the next permission check asks for it again. */
    private fun checkLongDistance(targetUuid: String, hasCard: Boolean) {
        // A retry is registered only without a card and only when none is pending.
        if (!hasCard && IntimacyControllerHelper.getPendingRunnable() == null) {
            IntimacyControllerHelper.setPendingRunnable { requestIntimacyPermissionInfo(targetUuid) {} }
        }
    }

    /** The rules of the intimacy upgrade guide (kept for requestIntimacyUpgradeGuide); [failureTips] is shown when none came. */
    private suspend fun fetchIntimacyGuide(targetUuid: String, failureTips: String?) {
        // The guide is replaced with every call, even by null; requestIntimacyUpgradeGuide answers
        // from this field afterwards.
        intimacyUpgradeGuide = messageRepository.requestIntimacyUpgradeGuide()
        if (intimacyUpgradeGuide == null && failureTips != null) {
            TimoToast.showToast(failureTips)
        }
    }

    private fun requestIntimacyUpgradeInfo(targetUuid: String) {
        // Launches its own request, so this returns before the intimacy answer arrives.
        requestUserIntimacyInfoNew(targetUuid)
    }

    /**
     * The form sendMessageContent calls: the text is the message's own content, [imgJson] goes
     * out as the request's extra and [extra] as the review id.
     */
    private fun sendChatMessage(
        chatUuid: String,
        fromUuid: String,
        contentType: String,
        imgJson: String,
        messageContent: HBMessageContentDO?,
        extra: String?,
        onSuccess: (HBMessageContentDO) -> Unit,
        onError: (RequestException) -> Unit
    ) {
        // The content text is the bean's content, or an empty string when the message or its bean
        // is null.
        sendChatMessage(
            chatUuid,
            messageContent?.hbMessageContentBean?.content ?: "",
            contentType,
            imgJson,
            extra,
            messageContent,
            onSuccess,
            onError
        )
    }

    /** Sends [bean] (shown and stored already as [message]); the list follows the answer. */
    private fun sendPrivateMessage(
        bean: HBMessageContentDO?,
        params: HashMap<String, String>,
        msgType: String,
        onSuccess: (HBMessageContentDO) -> Unit,
        onError: (RequestException) -> Unit,
        message: HBMessageContentDO
    ) {
        // The callback writes the server's copy into the store; a null result leaves the store
        // unchanged.
        sendPrivateMsgWithCallback(bean, params, msgType, onSuccess, onError, object : MessageLoadCallback {
            override fun onLoadMessage(
                result: HBMessageContentDO?,
                ignoreUnReadCount: Boolean,
                ignoreInsertConversationDb: Boolean,
                sequence: Int
            ) {
                result ?: return
                messageContentDataStore.updateMessageContent(result)
            }
        })
    }

    /**
     * The send request: the server's copy of the message (stored by the repository) takes the
     * place of the local one in the list, sent, then goes to [onSuccess].
     */
    private suspend fun sendPrivateMsgRequest(
        hbmcdo: HBMessageContentDO?,
        messageEnv: HashMap<String, String>?,
        loadCallback: MessageLoadCallback,
        contentType: String?,
        onSuccess: (HBMessageContentDO) -> Unit
    ) {
        // A message without an id adds an empty string to pendingMsgIds.
        if (hbmcdo != null) pendingMsgIds.add(hbmcdo.msgId ?: "")
        val backBean = messageRepository.sendChatMessage(messageEnv ?: HashMap())
        backBean.readDBDoExtra()
        // The server's copy is marked as sent before it reaches the list.
        backBean.sendStatus = 0
        if (hbmcdo != null) {
            // An answer without a conversation id takes the local one, so the store files it in
            // this chat.
            if (StringUtils.isEmpty(backBean.conversationId)) backBean.conversationId = hbmcdo.conversationId
            if (!TextUtils.equals(hbmcdo.msgId, backBean.msgId)) {
                // a copy: the store's delete reads the id later, after onSuccess gave hbmcdo the server's id
                messageContentDataStore.deleteContent(hbmcdo.clone() as HBMessageContentDO)
            }
        }
        // The local copy is deleted before the server copy is loaded and before onSuccess runs, so
        // the list never shows both.
        loadCallback.onLoadMessage(backBean, true, false, -1)
        onSuccess(backBean)
    }

    /** Runs the stores of a man's first messages to a woman on the message main thread. */
    private fun maleSendToFemaleBlock(
        cardDOs: List<HBMessageContentDO>?,
        aiCardDO: HBMessageContentDO?
    ): suspend CoroutineScope.() -> Unit = {
        if (cardDOs != null && aiCardDO != null) {
            // The stores run on the IO dispatcher inside the main-thread launch.
            withContext(Dispatchers.IO) { sendMaleMessageToFemale(cardDOs, aiCardDO) }
        }
    }

    /** The cards a man's first message put into the chat with a woman, and her card: stored and shown. */
    internal fun sendMaleMessageToFemale(messageList: List<HBMessageContentDO>, femaleMsg: HBMessageContentDO) {
        // The cards are stored in list order, and the woman's message goes last.
        messageList.forEach { messageContentDataStore.storeMessage(it, isOrderMessage = true) }
        messageContentDataStore.storeMessage(femaleMsg, isOrderMessage = true)
    }

    /** Preloads the chat's bubble pictures once the couple dress is known. */
    private fun coupleDressInfoBlock(response: ChatCoupleDressInfoBean, context: Context): suspend CoroutineScope.() -> Unit = {
        listOf(response.messageBubbleLeftPicture, response.messageBubbleRightPicture)
            .filter { StringUtils.isNotEmpty(it) }
            .forEach { url ->
                runCatching {
                    // get() blocks until each download ends. runCatching drops a failed one, and
                    // the next url is still tried.
                    Glide.with(context.applicationContext).downloadOnly()
                        .load(ChatWebpUtil.getWebpUrl(url, "COMMON_PUBLIC")).submit().get()
                }
            }
    }

    /**
     * The short-video float of the chat with [chatUuid]; [tag] names the log. The float is
     * ChatPageViewModelRequestUserChatShortVideoInfo.kt, kept out of the build until
     * widget/ChatFloatVideoView is in (excluded-sources.txt): until then no float shows.
     */
    private suspend fun requestUserChatShortVideoInfo(chatUuid: String, tag: String) {
        Loger.info(tag, "requestUserChatShortVideoInfo $chatUuid: no short-video float in this build")
    }

    /** Caches the start of [uri] without a failure block (the short-video float). */
    /** The woman's call-invite task ([showLoading]: with the loading layer), handed to [successBlock]. */
    private suspend fun fetchFemaleCallInviteTaskInfo(
        showLoading: Boolean,
        chatUuid: String,
        successBlock: (FemaleCallInviteTaskInfoBean?) -> Unit
    ) {
        requestFemaleCallInviteTaskInfo(showLoading, chatUuid, successBlock)
    }

    /** The card form requestUserCardInfo applies ([applyUserCardInfo] on this view model). */
    private fun applyUserCardInfo(
        chatUuid: String,
        conversationId: String,
        context: Context,
        refresh: (isPre: Boolean) -> Unit,
        addCard: (messageCardInfo: MessageChatCardInfoBean) -> Unit,
        entity: UserCardInfoBean
    ) {
        // Forwards to the companion form with this view model as model.
        applyUserCardInfo(this, chatUuid, conversationId, context, refresh, addCard, entity)
    }

    /** Without a task float, the party the user is on the mike of is asked instead. */
    internal fun requestOnMikeParty(targetUuid: String) {
        // Forwards to requestOnMikePartyV2, which emits the answer into mikePartyFlow.
        requestOnMikePartyV2(targetUuid)
    }

    /** The task float was asked: it waits for its cooling time before it is due again. */
    private fun setHasUnreadNotice(asked: Boolean) {
        // Only true marks the time; false does nothing.
        if (asked) MessageKVUtils.setPMChatFloatTime()
    }

    internal fun ignoreDefaultArgs(uri: String, cacheKSize: Long, successBlock: () -> Unit) {
        // Passes null as the failure block, so a failed cache runs no callback here.
        viewModelScope.launch { preCacheResourceInto(uri, cacheKSize, successBlock, null) }
    }

    // The call invitation a woman's task counts: gifts received against the count last asked.
    var femaleCallInviteGiftCount = 0
    /**
     * -1 until setSendCount stores a count.
     */
    var femaleCallInviteTaskRequestCount = -1
    internal fun setSendCount(count: Int) {
        femaleCallInviteTaskRequestCount = count
    }
    val femaleCallInviteTask: FemaleCallInviteTaskInfoBean?
        get() = femaleCallInviteTaskInfo

    internal val secondaryMinePinsRepository: MinePinsRepository
        get() = minePinsRepoLazy.value

    val girlGrowthTaskFlow: MutableStateFlow<TimoGrowthTaskAllInfoBean?>
        get() = growthTaskInfoFlow

    // ────────────────────────────────────────────────────────
    //  What MessageChatActivity reads under these names
    // ────────────────────────────────────────────────────────

    @JvmName("userCardInfoOf")
    fun getUserCardInfo(): UserCardInfoBean? = userCardInfo

    val intimacyHelper: IntimacyViewHelper
        @JvmName("intimacyHelperValue") get() = intimacyViewHelper

    /**
     * No replay: only collectors active at emit time see it.
     */
    private val userInfoUpdateFlow = MutableSharedFlow<Boolean>()

    /** Emits each time the partner's card was applied (the title bar reads getUserCardInfo() again). */
    fun getUserInfoUpdateFlow(): SharedFlow<Boolean> = userInfoUpdateFlow

    fun getUserCardInfoFlow(): StateFlow<UserCardInfoBean?> = userCardFlow

    fun getConversationIdLiveData(): MutableLiveData<Result<String>> = getConversationIdResult()

    /** The chat background (picture or video dress) and the dark layer's alpha over it. */
    fun getChatBgFlow(): StateFlow<Pair<String, Float>> = textColorFlow

    /** The picture of each gift sent in this chat (the page plays its default animation). */
    fun getGiftAnimationFlow(): Flow<String> = giftEventFlow.map { it.icon.orEmpty() }

    /**
     * Same guard as getCoupleDressInfo: ignored while a dress request is running.
     */
    fun loadChatDress(context: Context, uuid: String, conversationId: String, loaded: (Boolean) -> Unit) {
        getCoupleDressInfo(context, uuid, conversationId, loaded)
    }

    fun changeChatBackground(imageUrl: String, isVideoDress: Boolean, conversationId: String, needSave: Boolean) {
        // Forwards to setChatBackground unchanged; an empty url is ignored there.
        setChatBackground(imageUrl, isVideoDress, conversationId, needSave)
    }
}
