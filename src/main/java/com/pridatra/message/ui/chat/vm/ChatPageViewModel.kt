package com.pridatra.message.ui.chat.vm

import android.app.Application
import android.text.TextUtils
import androidx.annotation.OptIn
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.CheckUserPartyRoomBean
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.bean.UiState
import com.hb.lib.base.bean.UserCardInfoBean
import com.hb.lib.base.bean.UserRelationBean
import com.hb.lib.base.constants.RespStatusConstants
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.shushutrack.message.items.MessageGameQAErrReason
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.gift.bean.GiftMultipliersBean
import com.pridatra.api.bean.GiftBean
import com.pridatra.common.api.utils.UserRelationExceptionHelper
import com.pridatra.message.api.bean.IntimacyUpgradeGuideBean
import com.pridatra.message.api.bean.UserIntimacyInfoBean
import com.pridatra.message.api.track.MessageTrackUtils
import com.pridatra.message.bean.ChatAlertTextInfoBean
import com.pridatra.message.bean.FemaleCallInviteTaskInfoBean
import com.pridatra.message.bean.GreetingRespBean
import com.pridatra.message.bean.MessageChatImageBean
import com.pridatra.message.bean.MessageChatTextBean
import com.pridatra.message.bean.MessageMikeParty
import com.pridatra.message.bean.MessagePrivateChatAwardBean
import com.pridatra.message.bean.PartyInviteEnterDialogInfoBean
import com.pridatra.message.bean.PmChatTaskFloatInfoBean
import com.pridatra.message.bean.ReviewTextInfoBean
import com.pridatra.message.bean.RtcCardInfoBean
import com.pridatra.message.bean.RtcLabelInfoBean
import com.pridatra.message.bean.UserAudioStateBean
import com.pridatra.message.bean.chat.RechargeTipBean
import com.pridatra.message.bean.match.MatchHiSwitchInfoBean
import com.pridatra.message.event.DistributeChatCardEvent
import com.pridatra.message.event.StrangerMsgSendFailureEvent
import com.pridatra.message.helper.pm.ChatCoinProcessingHelper
import com.pridatra.message.helper.pm.GameQAHelper
import com.pridatra.message.util.MessageKVUtils
import com.pridatra.mine.api.bean.MineCollectionsItemBean
import com.pridatra.mine.api.bean.TimoGrowthTaskAllInfoBean
import com.pridatra.mine.api.repository.MinePinsRepository
import hb.hwsj.module_str.R
import hb.kotlin_extension.lazyInit
import hb.message.db.entity.HBMessageContentDO
import hb.message.expand.bean.MessageChatPayBean
import hb.utils.GsonUtils
import hb.xrequest.RequestException
import hb.xstatic.tools.XEventBus
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@OptIn(UnstableApi::class)
class ChatPageViewModel(app: Application) : BaseChatPageViewModel(app) {

    private val requestCounter  = AtomicInteger(0)
    private val lazyRepository  = lazyInit { createPrivateMinePinsRepository() }
    private val minePinsRepo    by lazyRepository

    val flagLiveData = MutableLiveData<Boolean>()

    val eventLiveData = MutableLiveData<Any>()

    val switchLiveData = MutableLiveData<Boolean>()

    /** 最新一条消息 */
    val latestMessageLiveData = MutableLiveData<HBMessageContentDO>()


    var currentConversationId: String = ""

    val giftMultipliersFlow = MutableStateFlow<GiftMultipliersBean?>(null)
    /**
     * Same instance as giftMultipliersFlow, so a write through either name is seen by both.
     */
    val giftMultipliers: MutableStateFlow<GiftMultipliersBean?> = giftMultipliersFlow

    val rechargeTipLiveData = MutableLiveData<Result<RechargeTipBean>>()


    /** 对话中发现违禁文字时，携带原因提示 */
    val sensitiveWordLiveData  = MutableLiveData<Result<SensitiveWordEvent>>()

    val booleanResult : MutableLiveData<Result<Boolean>>  = MutableLiveData()



    val userAudioStateLiveData: MutableLiveData<Result<UserAudioStateBean?>>  = MutableLiveData ()


    val greetingList: MutableLiveData<List<GreetingRespBean>>  = MutableLiveData()


    /** 当前运营活动信息 */
    val operateActivityFlow = MutableStateFlow<OperateActivityBean?>(null)


    private val privateChatAwardFlow = MutableStateFlow<MessagePrivateChatAwardBean?>(null)
    val privateChatAward: StateFlow<MessagePrivateChatAwardBean?> =
        privateChatAwardFlow


    val chatUuidLiveData = MutableLiveData<String?>()

    val loadingFlow: MutableStateFlow<Boolean?> = MutableStateFlow(null)


    val progressFlow: MutableStateFlow<Pair<String, Float>> =
        MutableStateFlow("" to 1f)

    /** 当前麦位派对房信息 */
    private var mikePartyFlow = MutableStateFlow<MessageMikeParty?>(null)
    /**
     * Read-only view. Updates go through mikePartyFlow.
     */
    val mikeParty: StateFlow<MessageMikeParty?> = mikePartyFlow.asStateFlow()


    /** 侧边任务浮层展示数据 */
    val pmChatTaskFloatFlow = MutableStateFlow<PmChatTaskFloatInfoBean?>(null)


    /** 私信区域顶部告警文案 */
    val alertTextFlow = MutableStateFlow<ChatAlertTextInfoBean?>(null)


    val isShowingFlow = MutableStateFlow<Boolean?>(null)


    /* ---------------- 用户属性 ---------------- */

    /** 用户卡片信息 */
    private val userCardFlow = MutableStateFlow<UserCardInfoBean?>(null)


    private val lazyCountLimit = lazy { getIconSizeDp() }

    val maxCountFlow = MutableStateFlow(getMaxCount())

    val growthTaskInfoFlow = MutableStateFlow<TimoGrowthTaskAllInfoBean?>(null)

    // -999 表示尚未赋值
    val floatValueFlow = MutableStateFlow(-999f)

    private var giftCount = 0

    var countDown: Int? = null
    private var countDownJob: Job? = null

    private var activityJob: Job? = null


    /** Rtc连麦房间信息 */
    var rtcCardInfo: RtcCardInfoBean? = null

    var isMsgMoneyLoaded: Boolean = false

    var coupleDressLoading = false

    /** 关系升级引导弹窗规则 */
    private var intimacyUpgradeGuide: IntimacyUpgradeGuideBean? = null



    var reviewTextInfo: ReviewTextInfoBean? = null

    private var guideShown = false

    private var lastActiveTime = 0L

    var pendingCount = 0

    /** 女性用户任务邀请电话基本信息 */
    private var femaleCallInviteTaskInfo: FemaleCallInviteTaskInfoBean? = null

    private var isBusy = false

    var chatReady = false

    private var partyInviteEnterDialogInfo: PartyInviteEnterDialogInfoBean? = null

    var sentMessageCount = 0
    private var inviteInProgress = false

    var matchHiSwitchInfo: MatchHiSwitchInfoBean? = null

    private var floatJob: Job? = null

    private var chatUuid = ""

    private val baseRepoLazy = lazy { createBaseRepository() }


    private val lazyCountdown = lazy { createMinePinsRepository() }
    private val minePinsRepository
        get() = lazyCountdown.value

    private val lazyNotifier      = lazy { createMessageShuTrackUtil() }
    private val messageShuTrackUtil by lazyNotifier

    private val intimacyViewHolder = lazy { createIntimacyViewHelper() }
    val intimacyViewHelper by intimacyViewHolder

    private val intimacyInfoHolder = lazy { createIntimacyInfoHelper() }
    val intimacyInfoHelper by intimacyInfoHolder


    private val pendingMsgIds = HashSet<String>()

    //亲密度数据
    val intimacyInfoFlow = MutableStateFlow<UserIntimacyInfoBean?>(null)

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
    private val logTag = "ChatPageViewModel"

    companion object {
        const val INPUT_TYPE_VOICE = 1
        const val INPUT_TYPE_TEXT = 2
    }

    /**
     * Failures show up as UiState.Failed on cardPropFlow. The false return leaves the error
     * unmarked as handled.
     */
    private fun handleUiStateFailure(it: RequestException) : Boolean {
        cardPropFlow.value = UiState.Failed(it)
        return false
    }

    /**
     * Exactly one branch of the when runs. A status matching none of them, including a null
     * status, shows responseMsg as a toast.
     */
    private fun handleSendMessageError(
        key: Int,
        allowRetry: Boolean,
        onRetry: (() -> Unit)?,
        it: RequestException
    ) : Boolean {
        // The busy flag is cleared first, so no status branch can leave it set.
        clearBusy()
        val status: String? = it.responseStatus
        val msg: String? = it.responseMsg
        // Runs before the status dispatch below, so for key 45 a failure is tracked as a game QA
        // send in addition to whatever the status triggers. B00003 is tracked as noMoney, ignored
        // status codes as conditionNotMet, and anything else as other.
        if (key == 45) {
            if (TextUtils.equals("B00003", status)) {
                MessageTrackUtils.trackInteractGameSent(false, MessageGameQAErrReason.noMoney)
            } else {
                MessageTrackUtils.trackInteractGameSent(
                    false, if (RespStatusConstants.getIgnoredStatusCodes().contains(status)) {
                        MessageGameQAErrReason.conditionNotMet
                    } else {
                        MessageGameQAErrReason.other
                    }
                )
            }
        }
        when {
            // B27027 calls onRetry only when allowRetry is set. Without allowRetry, it falls
            // through to the default toast.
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
                // Publishes the status string itself through chatUuidLiveData, not a uuid, so
                // observers can tell this failure apart.
                chatUuidLiveData.updateValue("B03014")
                TimoToast.showMessage(msg)
            }

            TextUtils.equals("B27018", status) -> {
                XEventBus.post(DistributeChatCardEvent(msg))
            }

            "B27028" == status -> {
                XEventBus.post(StrangerMsgSendFailureEvent())
            }

            else -> {
                TimoToast.showMessage(msg)
            }
        }
        // Always returns true, whatever the status. The other handlers return false, except
        // ignoreError and the task float handler.
        return true
    }

    /**
     * Resets inviteInProgress so a later invite can start after a failure.
     */
    private fun handleInviteError(it: RequestException) : Boolean {
        clearBusy()
        inviteInProgress = false
        return false
    }

    /**
     * Every failure starts a new request in a fresh coroutine, and the error is reported as
     * handled.
     */
    private fun handleChatTaskFloatInfoError(uuid: String, it: RequestException) : Boolean {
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
        // The busy flag is cleared only when asked. The callback always receives null, so callers
        // get a reply either way.
        if (shouldClear) {
            clearBusy()
        }
        callback(null)
        return false
    }

    private fun handleUserRelationFailure(uuid: String,  it: RequestException) : Boolean {
        clearBusy()
        // The return value comes from UserRelationExceptionHelper, not from this class.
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
        // Runs before the null check on backBean, so the message leaves pendingMsgIds even when no
        // server copy comes back. A null msgId looks up the empty string.
        message?.let {
            if (pendingMsgIds.contains(it.msgId ?: "")) {
                pendingMsgIds.remove(it.msgId ?: "")
            }
        }
        // Also runs before the backBean null check. It only acts when the returned copy is
        // normal_text.
        if (TextUtils.equals("normal_text", backBean?.contentType)) {
            clearReviewTextInfo()
        }
        // Nothing after this point runs without a server copy: no latest message, no count, no
        // tracking.
        if (backBean == null) return
        if (TextUtils.equals("invite_certification", relationType)) { // 发送完认证邀请成功
            TimoToast.showResMessage(R.string.qD)
            // Saves an empty string when the conversation id result is missing or failed.
            MessageKVUtils.setMessageInviteRealTime(getConversationIdResult().value?.getOrNull() ?: "")
        }

        latestMessageLiveData.value = backBean
        // Counts only sends that produced a backBean.
        sentMessageCount++

        if (message != null) {
            // The recharge tip is removed only for text, image and voice sends.
            if (TextUtils.equals("normal_text", message.contentType) || TextUtils.equals("image", message.contentType) || TextUtils.equals("voice", message.contentType)) {
                removeRechargeTip(message.conversationId, rawText, checkedList)
            }
        }
        val backBeanContent = backBean.getHBMessageContentBean()
        if (message != null) {
            // The local message takes the server msgId, and the server copy keeps the local
            // isShowTime, so both agree on id and time-divider state.
            message.msgId = backBean.msgId
            backBean.isShowTime = message.isShowTime
            val bean = message.getHBMessageContentBean()
            if (backBeanContent is MessageChatImageBean && bean is MessageChatImageBean) {
                // Keeps the local file path on the returned image so it can show without the
                // remote url.
                backBeanContent.localImageUrl = bean.localImageUrl
            }
        }
        // Only text and image contents are cast to MessageChatPayBean. Other content types skip
        // the tipType check entirely.
        if (backBeanContent is MessageChatTextBean
            || backBeanContent is MessageChatImageBean
        ) {
            // For danger and call_warning tips, the extras are written onto the content and
            // re-serialized into msgContent. Changing the content object alone would not persist
            // them.
            if ("danger" == (backBeanContent as MessageChatPayBean).tipType ?: "" || "call_warning" == backBeanContent.tipType ?: "") {
                backBeanContent.extraJson = extraJson
                backBeanContent.imgJson = imgJson
                backBean.msgContent = GsonUtils.getGson().toJson(backBeanContent)
                backBean.sendStatus = -2
            }
        }
        val shareAppViewModel = ShareAppViewModel.getInstance()
        // Reported at most once per day, and only while the user counts as new within 24 hours.
        // markSendPmToday stops repeats the same day.
        if (shareAppViewModel.isNewUserWithin24h() && !shareAppViewModel.isSendPmShownToday()) {
            TrackEventBean("First_sendmessage_male").reportEvent()
            shareAppViewModel.markSendPmToday()
        }
        if (TextUtils.equals("game_qa_reply", backBean.contentType)) {
            GameQAHelper.recordReply(backBean)
            MessageTrackUtils.trackInteractGameReply(GameQAHelper.isReplyReceived(), true, MessageGameQAErrReason.none)
            GameQAHelper.setReplyPending(false) // 收到了游戏问答回复
        }
        MessageKVUtils.saveFirstChatCardTip(backBean)
        // An empty string is passed when receiverUuid is null.
        ChatCoinProcessingHelper.processCoinSend(backBean, backBean.receiverUuid ?: "")
    }


}
