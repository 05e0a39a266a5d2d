package com.pridatra.message.ui.chat.vm

import android.text.TextUtils
import androidx.annotation.OptIn
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import com.hb.lib.base.shushutrack.message.items.MessageGameQAErrReason
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.gift.bean.GiftMultipliersBean
import com.pridatra.message.api.helper.IntimacyViewHelper
import com.pridatra.message.api.track.MessageTrackUtils
import com.pridatra.message.bean.GreetingRespBean
import com.pridatra.message.bean.MessageMikeParty
import com.pridatra.message.bean.NewChatUserCardInfoBean
import com.pridatra.message.bean.RtcCardInfoBean
import com.pridatra.message.event.MessageSendSuccessEvent
import com.pridatra.message.helper.pm.ChatCoinProcessingHelper
import com.pridatra.message.util.MessageKVUtils
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.message.db.entity.HBMessageContentDO
import hb.utils.NotificationUtils
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@OptIn(markerClass = [UnstableApi::class])
class ChatPageViewModel : BaseChatPageViewModel() {

    companion object {
        const val INPUT_TYPE_VOICE = 1
        const val INPUT_TYPE_TEXT = 2
    }

    private val giftMultiplierFlow: MutableStateFlow<GiftMultipliersBean?> = MutableStateFlow(null)
    private val loadingFlow = MutableStateFlow(false)
    private val greetingList = MutableLiveData<List<GreetingRespBean>>()
    private var isBusy = false
    private val requestCounter = AtomicInteger(0)
    private val mikeParty: StateFlow<MessageMikeParty?> = MutableStateFlow(null)
    private var floatJob: Job? = null
    private var requestJob: Job? = null
    private var rtcCardInfo: RtcCardInfoBean? = null
    private var timestamp = 0L
    private var count = 0
    private val tag: String = javaClass.simpleName
    /**
     * Built lazily on first use. It is handed viewModelScope, which ties it to this view model's
     * lifetime.
     */
    private val intimacyViewHelper by lazy {
        IntimacyViewHelper(viewModelScope)
    }

    /**
     * 请求用户新卡片信息
     */
    fun requestUserNewCardInfo(
        uuid: String,
        conversationId: String,
        existCallback: (Boolean) -> Unit,
        callback: (NewChatUserCardInfoBean?, Boolean) -> Unit,
    ) {
        launchRequest(viewModelScope, {
            val hasIntimacy = awaitIntimacyPermission(conversationId)
            // existCallback always gets the intimacy result first. The card is fetched only
            // without intimacy, so callback's second argument is always false here.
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

    fun getRtcCardInfo(): RtcCardInfoBean? {
        return rtcCardInfo
    }

    fun requestChatAlertInfo(targetUuid: String) {
        launchRequest(viewModelScope, {
            // The alert takes priority. When it is not due, or comes back with empty content, the
            // task float request runs instead.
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
            messageRepository.reportChatInputStatus(uuid, isVoice, isEnd)
        }, { acceptAnyRequestFault(it) })
    }


    fun getMikeParty(): StateFlow<MessageMikeParty?> {
        return mikeParty
    }

    /**
     * This returns the mutable flow itself, so callers can set the multipliers directly.
     */
    fun getGiftMultipliers(): MutableStateFlow<GiftMultipliersBean?> {
        return giftMultiplierFlow
    }


    fun requestChatTaskFloatInfo(targetUuid: String) {
        launchRequest(viewModelScope, {
            if (!MessageKVUtils.isPMChatFloatDue()) {
                pmChatTaskFloatFlow.emit(null)
                // Every path that hides the float falls through to the mike-party request. Showing
                // a float skips it, so each call drives only one of the two.
                requestOnMikeParty(targetUuid)
                return@launchRequest
            }
            // This is set only when the float is due, and before the fetch, so it stays set even
            // if the fetch fails or returns an invalid bean.
            setHasUnreadNotice(true)
            val infoBean = messageRepository.fetchChatTaskFloatInfo(targetUuid)
            if (infoBean?.isValid() != true) {
                pmChatTaskFloatFlow.emit(null)
                requestOnMikeParty(targetUuid)
            } else {
                //如果是通知进来的设置此时已开启通知则隐藏
                val isNotification = TextUtils.equals(infoBean.jumpUrl, "Notification")
                // A float whose jumpUrl is "Notification" is dropped once notifications are
                // already enabled, and is then handled like having no float.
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
        // Sending to one's own uuid is rejected before any request starts or loading is shown.
        if (TextUtils.equals(uuid, AccountHelper.getUuid())) {
            TimoToast.show(R.string.LA)
            return
        }
        // Code 62 goes through the tribe-invite endpoint and is posted with the game-message flag
        // false. Every other code goes through the game-message endpoint.
        val isTribeInvite = msgCode == 62
        launchRequest(viewModelScope, {
            showLoading()
            var response: HBMessageContentDO
            if (!isTribeInvite) {
                response = messageRepository.sendGameMessageByCode(uuid, msgCode)
            } else {
                response = messageRepository.sendTribeInviteMessage(uuid)
            }
            response.readDBDoExtra()
            // Loading is hidden here only once both the send and readDBDoExtra have returned
            // without throwing.
            hideLoading()
            //发送消息成功
            ChatCoinProcessingHelper.processSentMessage(response)
            val sendSuccessEvent = MessageSendSuccessEvent()
            sendSuccessEvent.setMessage(response)
            sendSuccessEvent.setGameMessage(!isTribeInvite)
            // A missing receiver uuid is recorded as an empty string rather than skipped.
            ChatCoinProcessingHelper.recordSentMessage(response, response.receiverUuid ?: "")
            XEventBus.post(sendSuccessEvent)
            // 游戏问答消息发送成功埋点
            if (msgCode == 45) {
                MessageTrackUtils.trackInteractGameSent(true, MessageGameQAErrReason.none)
            }
            MessageKVUtils.saveFirstChatCardTip(response)
            callback(response)
        }, { handleSendMessageError(msgCode, isTribeInvite, errorCallback, it) })
    }
}
