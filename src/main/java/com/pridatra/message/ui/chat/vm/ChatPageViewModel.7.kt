package com.pridatra.message.ui.chat.vm

import androidx.annotation.OptIn
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import com.hb.lib.base.bean.CheckUserPartyRoomBean
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.bean.UserCardInfoBean
import com.hb.lib.base.extension.countdownTimer
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.gift.bean.GiftMultipliersBean
import com.pridatra.api.bean.GiftBean
import com.pridatra.message.api.bean.IntimacyUpgradeGuideBean
import com.pridatra.message.api.bean.UserIntimacyInfoBean
import com.pridatra.message.bean.MessageChatImageBean
import com.pridatra.message.bean.RtcCardInfoBean
import com.pridatra.message.bean.RtcLabelInfoBean
import com.pridatra.message.bean.UserAudioStateBean
import com.pridatra.message.event.ShowCallFreeTagEvent
import com.pridatra.message.helper.pm.ChatPrivateImageHandlerHelper

import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.message.db.HBMessageDBHelper
import hb.message.db.entity.HBMessageContentDO
import hb.utils.GsonUtils
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

@OptIn(UnstableApi::class)
class ChatPageViewModel : BaseChatPageViewModel() {

    val userAudioStateLiveData: MutableLiveData<Result<UserAudioStateBean>> = MutableLiveData()
    private val operateActivityFlow: MutableStateFlow<OperateActivityBean?> = MutableStateFlow(
        null
    )
    private val loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val progressFlow: MutableStateFlow<Pair<String, Float>> = MutableStateFlow(
        Pair("", 0f)
    )
    private val countFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * -999F marks a value that has not been loaded yet. isScaleValid() checks for exactly this
     * number.
     */
    private val msgMoneyFlow: MutableStateFlow<Float> = MutableStateFlow(-999F)
    private val intimacyInfoFlow: MutableStateFlow<UserIntimacyInfoBean?> = MutableStateFlow(
        null
    )
    private val giftEventFlow: MutableSharedFlow<GiftBean?> = MutableSharedFlow()
    /**
     * This is a read-only view of giftEventFlow for collectors.
     */
    val giftEventFlow2: SharedFlow<GiftBean?> = giftEventFlow
    private val rtcLabelFlow: MutableStateFlow<RtcLabelInfoBean?> = MutableStateFlow(
        null
    )
    private val badgeCountFlow: MutableStateFlow<Int?> = MutableStateFlow(0)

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
        // Only one private-photo payment may run at a time. A call made while isPhotoPaying() is
        // true does nothing and invokes neither callback.
        if (!isPhotoPaying()) {
            viewModelScope.launchRequest({
                setPhotoPaying(true)
                messageRepository.costPrivatePhoto(msgId, conversationId, receiverUuid)
                setPhotoPaying(false)
                callback.invoke()
            }, {
                // Clear the paying flag on failure too, so the user can retry.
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
        // This does nothing when logged out or when there is no conversation id.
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
        // No request is made if there are no unviewed private photos with an id.
        if (msgIdList.isEmpty()) return
        viewModelScope.launchRequest({
            // The message ids are sent as a single comma-separated string.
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
    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    var coupleDressLoading: Boolean = false

    fun setRtcCardInfo(bean: RtcCardInfoBean?) {
        rtcCardInfo = bean
    }

    fun setUserCardInfo(bean: UserCardInfoBean?) {
        userCardInfo = bean
    }

    private var isMsgMoneyLoaded = false
    private var rtcCardInfo: RtcCardInfoBean? = null

    fun isPhotoPaying(): Boolean {
        // The photo-paying state is stored in isMsgMoneyLoaded.
        return isMsgMoneyLoaded
    }

    fun setPhotoPaying(paying: Boolean) {
        isMsgMoneyLoaded = paying
    }

    private var isBusy = false
    private var guideShown = false

    companion object {
        const val KEY_CACHE_RTC_CARD_INFO = "RTCCardInfo9009"
    }

    private var partyRoomCheck: CheckUserPartyRoomBean? = null

    private var chatReady = false

    fun setChatReady(ready: Boolean) {
        chatReady = ready
    }

    fun setUserPartyRoom(bean: CheckUserPartyRoomBean?) {
        partyRoomCheck = bean
    }

    private var countDownJob: Job? = null
    private var userCardInfo: UserCardInfoBean? = null

    private val requestCounter: AtomicInteger = AtomicInteger(0)
    var currentConversationId = ""
    private var intimacyUpgradeGuide: IntimacyUpgradeGuideBean? = null

    private val logTag: String = "ChatPageViewModel"

    fun isScaleValid(): Boolean {
        return msgMoneyFlow.value != -999f
    }

    fun insertMessageContent(messageContent: HBMessageContentDO?) {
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
        // Cancel first, so that an expiration of 0 or one already in the past still stops the
        // previous countdown.
        countDownJob?.cancel()
        if (expirationTime <= 0L) {
            return
        }
        // Integer division truncates. For example, expiration 1_000_065_900 minus now
        // 1_000_000_000 gives 65 s. A time less than 1 s away gives 0, so no timer starts.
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
        // currentUuid is updated before any request starts, whether or not an account exists.
        currentUuid = uuid
        if (AccountHelper.hasAccount()) {
            viewModelScope.launchRequest({
                messageRepository.fetchUserAudioState(uuid)
                    ?.let { userAudioStateLiveData.value = Result.success(it) }
            }, { false })
        }
        // The greeting list is fetched even without an account. On failure it is set to null, so
        // an earlier list is not kept.
        viewModelScope.launchRequest({
            getGreetingList().value = messageRepository.fetchGreetingList(uuid)
        }, {
            getGreetingList().value = null
            false
        })

        if (AccountHelper.hasAccount()) {
            // This key must match the one built in requestRTCCardInfo, because that method writes
            // the entry read here. It is scoped to both the account and the peer.
            val key = "$KEY_CACHE_RTC_CARD_INFO-${AccountHelper.getUserId()}-${uuid}"
            // Unparseable cached JSON leaves rtcCardInfo unchanged.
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
        if (!StringUtils.isNotEmpty(targetUuid) || !AccountHelper.hasAccount()) return
        val key = "$KEY_CACHE_RTC_CARD_INFO-${AccountHelper.getUserId()}-${targetUuid}"
        viewModelScope.launchRequest({
            val bean = messageRepository.fetchRtcCardInfo(targetUuid)
            // 如果是有效的名片
            if (bean != null && bean.isValidCounter) {
                // This saves the previous card result before it is overwritten with the new bean
                // below.
                setRtcCardInfo(getRtcCardState().value?.getOrNull())
                // 取消倒计时
                countDownJob?.cancel()
                countDownJob = null
                val time = bean.userCardDTO?.expirationTime ?: 0L
                refreshRtcCard(time, targetUuid, conversationId, messageContentList)
            } else {
                // 取消倒计时
                countDownJob?.cancel()
                countDownJob = null
                XEventBus.post(ShowCallFreeTagEvent(false, conversationId))
            }
            getRtcCardState().value = Result.success(bean)
            if (bean != null) {
                // Only non-null responses are cached, so a null response keeps the last stored
                // card.
                KVCacheUtils.put(key, GsonUtils.toJson(bean))
            }
        }, {
            // If the request fails in free mode, refresh using the last known card's expiration,
            // or 0 if there is none.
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

    fun getOperateActivityFlow() = operateActivityFlow
}
