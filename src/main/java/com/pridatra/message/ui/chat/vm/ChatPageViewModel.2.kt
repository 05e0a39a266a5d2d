package com.pridatra.message.ui.chat.vm

import android.text.TextUtils
import androidx.annotation.OptIn
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.constants.RespStatusConstants
import com.hb.lib.base.kt.setOrPost
import com.hb.lib.base.message.callback.MessageLoadCallback
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.shushutrack.message.items.MessageGameQAErrReason
import com.hb.lib.base.utils.EventUploadUtils
import com.hb.lib.base.utils.TimoToast
import com.pridatra.api.bean.GiftBean
import com.pridatra.message.api.bean.IntimacyUpgradeGuideBean
import com.pridatra.message.api.helper.IntimacyInfoHelper
import com.pridatra.message.api.helper.IntimacyViewHelper
import com.pridatra.message.api.track.MessageTrackUtils
import com.pridatra.message.bean.FemaleCallInviteTaskInfoBean
import com.pridatra.message.bean.GreetingRespBean
import com.pridatra.message.bean.MessageChatRtcCardInfoBean
import com.pridatra.message.bean.MessagePrivateChatAwardBean
import com.pridatra.message.bean.PmChatTaskFloatInfoBean
import com.pridatra.message.bean.RtcCardInfoBean
import com.pridatra.message.bean.RtcLabelInfoBean
import com.pridatra.message.bean.chat.RechargeTipBean
import com.pridatra.message.bean.match.MatchHiSwitchInfoBean
import com.pridatra.message.event.DistributeChatCardEvent
import com.pridatra.message.event.StrangerMsgSendFailureEvent
import com.pridatra.message.helper.pm.GameQAHelper
import com.pridatra.mine.api.repository.MinePinsRepository
import hb.message.db.entity.HBMessageContentDO
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

@OptIn(markerClass = [UnstableApi::class])
class ChatPageViewModel : BaseChatPageViewModel() {

    companion object

    /**
     * Null until the first countdown tick.
     */
    var countDown: Int? = null

    private var countDownJob: Job? = null

    private var activityJob: Job? = null

    private var isMsgMoneyLoaded = false

    private var coupleDressLoading = false

    private var _intimacyUpgradeGuide: IntimacyUpgradeGuideBean? = null

    private var _guideShown = false

    private var femaleCallInviteTaskInfo: FemaleCallInviteTaskInfoBean? = null

    private var _isBusy = false

    private var _matchHiSwitchInfo: MatchHiSwitchInfoBean? = null

    /**
     * The hash code tells apart log lines from separate instances.
     */
    val logTag = "ChatPageViewModel@" + hashCode()

    private val atomicCounter = AtomicInteger()

    /**
     * Created on first use only.
     */
    private val minePinsRepoLazy: Lazy<MinePinsRepository> = lazy { MinePinsRepository() }

    private val eventLiveData = MutableLiveData<Any>()

    val rechargeTipLiveData = MutableLiveData<Result<RechargeTipBean>>()

    private val sensitiveWordLiveData = MutableLiveData<Result<SensitiveWordEvent>>()

    // 打招呼列表
    private val greetingList = MutableLiveData<List<GreetingRespBean>>()

    private val privateChatAwardFlow = MutableStateFlow<MessagePrivateChatAwardBean?>(null)

    private val chatUuidLiveData = MutableLiveData<String>()

    private val _pmChatTaskFloatFlow = MutableStateFlow<PmChatTaskFloatInfoBean?>(null)

    private val _msgMoneyFlow = MutableStateFlow(0f)

    lateinit var currentChatUuid: String

    private val baseRepoLazy: Lazy<BaseRepository> = lazy { BaseRepository() }

    private val intimacyInfoHelperLazy: Lazy<IntimacyInfoHelper> = lazy { IntimacyInfoHelper() }

    private val intimacyViewHelperLazy: Lazy<IntimacyViewHelper> = lazy { IntimacyViewHelper() }

    private val pendingMsgIds = HashSet<String>()

    private lateinit var giftEventFlow2: SharedFlow<GiftBean>

    private val _rtcLabelFlow = MutableStateFlow<RtcLabelInfoBean?>(null)

    val rtcCardResultFlow = MutableStateFlow<Result<RtcCardInfoBean>?>(null)

    private val _badgeCountFlow = MutableStateFlow(0)

    internal fun updateRtcCardOnResult(
        success: Boolean,
        data: List<HBMessageContentDO>?,
        convId: String?,
        targetUuid: String?,
        requestException: RequestException
    ): Boolean {
        // Skipped when activityJob is set, so a countdown already running is not started again.
        if (success && activityJob == null) {
            // Only the latest exclusive_card_reward message counts; null data or no match starts
            // no countdown.
            val rtcCardMsg = data?.findLast {
                it.contentType == "exclusive_card_reward"
            }?.getHBMessageContentBean(
                MessageChatRtcCardInfoBean::class.java
            )
            if (rtcCardMsg != null && rtcCardMsg.rtcCardInfoBean?.isValidCounter == true) {
                // A missing expirationTime becomes 0L and is still passed on as the countdown
                // value.
                val counter = rtcCardMsg.rtcCardInfoBean?.userCardDTO?.expirationTime ?: 0L
                startCallCountdown(counter, convId, targetUuid, data)
            }
        }

        rtcCardResultFlow.value = Result.failure(requestException)
        return true
    }

    private fun getBaseRepository(): BaseRepository {
        return baseRepoLazy.value
    }

    private fun requestIntimacyPermissionInfo(targetUuid: String) {
        // The steps run in order and hasCard feeds checkLongDistance; an exception in one step
        // skips the rest, and the error handler swallows it with no feedback.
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

    /**
     * Returns false, unlike the other error helpers here, which return true.
     */
    internal fun resetLoadingOnError(): Boolean {
        hideLoading()
        return false
    }

    internal fun hideLoadingAndConsume(): Boolean {
        hideLoading()
        return true
    }

    /**
     * Passes null so the caller still gets a reply when the request fails.
     */
    internal fun <T> hideLoadingAndNotifyEmpty(callback: (T?) -> Unit): Boolean {
        hideLoading()
        callback.invoke(null)
        return true
    }

    internal fun hideLoadingAndNotifyMatchHi(callback: (MatchHiSwitchInfoBean?) -> Unit): Boolean {
        hideLoading()
        // Hands over the cached value, which is null until one has been stored.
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
        // Cleared before notifying, so the flag is not left set after a failed request.
        isMsgMoneyLoaded = false
        callback.invoke(requestException)
        return true
    }

    internal fun clearGreetingsOnError(): Boolean {
        // Emits an empty list rather than leaving the old one, so observers always get a value on
        // failure.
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
        _badgeCountFlow.value = count
    }

    internal fun onCountDownTick(
        convId: String?,
        targetUuid: String?,
        messages: List<HBMessageContentDO>?,
        seconds: Int
    ) {
        // Written inside a coroutine on viewModelScope, so the new value lands after this call
        // returns and is dropped once the scope is cancelled.
        viewModelScope.launch {
            countDown = seconds
        }
    }

    internal fun saveSentMessage(onSaved: () -> Unit, message: HBMessageContentDO) {
        // Saved before onSaved runs, so the callback can rely on the stored message.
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
        // Runs on the shared app-level scope instead of this page's viewModelScope, so the send is
        // not tied to this page's viewModelScope and its callbacks can fire after this ViewModel
        // is cleared.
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
        // Sending is finished before tracking and before onFailure, so the callback sees the
        // message already out of the sending state.
        finishSendingMessage(requestException.responseStatus, hbmcdo, messageEnv, callback)
        // 消息类型: 01 文本, 02 图片, 05 语音
        var type = "01"
        // normal_text and any unrecognised type both report "01"; for example "video" is tracked
        // as text.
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
        // "0" marks this upload as a failed send.
        bean.params("success_if", "0")
        EventUploadUtils.uploadEvent(bean)
        onFailure.invoke(requestException)
        return false
    }

    internal fun handleStatusError(hbmcdo: HBMessageContentDO?, response: RequestException) {
        // A null msgId is looked up and removed as "".
        if (hbmcdo != null && pendingMsgIds.contains(hbmcdo.msgId ?: "")) {
            pendingMsgIds.remove(hbmcdo.msgId ?: "")
        }
        val responseStatus = response.responseStatus
        val responseMsg = response.responseMsg
        if (TextUtils.equals(hbmcdo?.contentType, "normal_text")) {
            clearReviewTextInfo()
        }
        // Every branch marks the reply as failed; only the tracked reason differs. B00003 is
        // checked first, so it reports noMoney even if ignoredStatusCodes also contains it.
        if (TextUtils.equals("game_qa_reply", hbmcdo?.contentType)){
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
        // Most codes only toast the server message. B00003 raises a recharge tip, B03001 raises a
        // sensitive-word event without a toast, B03014 also pushes "B03014" to chatUuidLiveData,
        // and B27018/B27028 post bus events without a toast. Unknown codes fall back to a toast.
        if (TextUtils.equals("B03003", responseStatus)) {
            TimoToast.showToast(responseMsg)
        } else if (TextUtils.equals("B03006", responseStatus)) {
            TimoToast.showToast(responseMsg)
        } else if (TextUtils.equals("B00003", responseStatus)) {
            // LiveData.value must be set on the main thread, so this method must be called there;
            // chatUuidLiveData uses setOrPost instead.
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
            chatUuidLiveData.setOrPost("B03014")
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

    /**
     * Same mapping as handleStatusError, but with no message: the recharge tip carries null msgId
     * and createTime, and B03001 only toasts instead of raising a sensitive-word event.
     */
    internal fun handleSendErrorStatus(exception: RequestException) {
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
            TimoToast.showToast(responseMsg)
        } else if (TextUtils.equals("B27018", responseStatus)) {
            XEventBus.post(DistributeChatCardEvent(responseMsg))
        } else if ("B27028" == responseStatus) {
            XEventBus.post(StrangerMsgSendFailureEvent())
        } else {
            TimoToast.showToast(responseMsg)
        }
    }
}
