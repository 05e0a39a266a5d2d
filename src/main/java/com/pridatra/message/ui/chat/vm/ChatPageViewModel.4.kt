package com.pridatra.message.ui.chat.vm

import android.text.TextUtils
import androidx.annotation.OptIn
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import com.hb.lib.base.utils.TimoToast
import com.pridatra.api.bean.GiftBean
import com.pridatra.message.api.repository.MessagePinsRepository
import com.pridatra.message.bean.MessagePrivateChatAwardBean
import com.pridatra.message.bean.PartyInviteEnterDialogInfoBean
import com.pridatra.message.bean.ReviewTextInfoBean
import com.pridatra.message.bean.RtcCardInfoBean
import com.pridatra.message.bean.RtcLabelInfoBean
import com.pridatra.message.bean.chat.RechargeTipBean
import com.pridatra.message.helper.pm.IntimacyControllerHelper
import com.pridatra.message.helper.pm.PmMessageCheckHelper
import com.pridatra.message.repository.MessageRepository
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.message.db.entity.HBMessageContentDO
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

@OptIn(UnstableApi::class)
class ChatPageViewModel : BaseChatPageViewModel() {
    /**
     * The repository is created on first access, not when the view model is built.
     */
    val repository: MessageRepository by lazy { MessageRepository() }
    val logTag = "ChatPageViewModel"
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    private val rechargeTipLiveData: MutableLiveData<Result<RechargeTipBean>> = MutableLiveData()

    private val _privateChatAward = MutableStateFlow(MessagePrivateChatAwardBean())
    val privateChatAward: StateFlow<MessagePrivateChatAwardBean> = _privateChatAward

    var reviewTextInfo: ReviewTextInfoBean? = null
    // 发送失败的消息 id
    private val pendingMsgIds = HashSet<String>()
    val requestCounter: AtomicInteger = AtomicInteger(0)
    var countDownJob: Job? = null
    var flag = false

    // 群邀请接口请求状态
    private var inviteInProgress = false

    private val isShowingFlow = MutableStateFlow(false)

    private val _chatUuidLiveData: MutableLiveData<String> = MutableLiveData()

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
            // Sending to one's own uuid shows a toast and sends nothing.
            TimoToast.show(R.string.LA)
            return
        }

        // A null content gives an empty message id, which is then passed to the result handler.
        val messageId = content?.msgId ?: ""

        sendChatMessage(
            chatUuid = msgToUuid,
            fromUuid = fromUuid ?: "",
            contentType = contentType,
            imgJson = extraJson,
            messageContent = content,
            extra = null,
            onSuccess = { result ->
                onMessageSendResult(content, this, contentType, messageId, authorToken, extraJson, imgJson, result)
            },
            onError = {
                handleSendError(content, this, it)
            })
    }

    fun getPartyInviteEnterDialogInfo(successBlock: (info: PartyInviteEnterDialogInfoBean) -> Unit) {
        // Returns without a request while an earlier one is still running. The flag is set only
        // inside the request block and cleared only after successBlock returns.
        if (inviteInProgress) return
        launchRequest(viewModelScope, {
            showLoading()
            inviteInProgress = true
            val repo = getMessageRepository()
            val result = repo.getPartyInviteEnterDialogInfo()
            partyInviteEnterDialogInfo = result
            hideLoading()
            // Passes the stored field rather than the local result, so the callback sees whatever
            // was just assigned.
            successBlock(partyInviteEnterDialogInfo)
            inviteInProgress = false
        }, { handleInviteError(this@ChatPageViewModel, it) })
    }

    fun requestGirlGrowthTask4Message(isMessageTask: Boolean) {
        // Only female accounts send this request. Other accounts do nothing.
        if (AccountHelper.isFemale()) {
            launchRequest(viewModelScope, {
                getMessageRepository().requestGirlGrowthTask(isMessageTask)
            }){
                stopLoadingOnError(this@ChatPageViewModel, it)
            }
        }
    }

    fun addFailedMessageId(failureMessageId: String) {
        // Empty ids are skipped, and the set keeps only one copy of each id.
        if (StringUtils.isNotEmpty(failureMessageId)) {
            pendingMsgIds.add(failureMessageId)
        }
    }

    fun getSendingState(): MutableStateFlow<Boolean> {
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
                result?.doExtra(null)
                // The result goes to the data store after doExtra runs on it. doExtra is skipped
                // when the result is null.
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
                val result = getMessageRepository().sendPartyInviteMessage(
                    chatUuid = chatUuid,
                    msgCode = "71",
                    content = content
                )
                hideLoading()
                // 本地插入
                PmMessageCheckHelper.insertMessage(getMessageContentDataStore(), result)
                // A toast appears only when the invite is declined. Accepting shows nothing here.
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
        // Only male accounts check the reward. Other accounts do nothing.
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
        // Registers a retry only when none is pending, so repeated calls never replace the first
        // stored runnable. The retry passes an empty callback, so the caller's callback runs only
        // from this call.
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
                IntimacyControllerHelper.setPermissionGroup(result)
                callback.invoke()
            }
        ) {
            consumeTimeoutError(it)
        }
    }

    fun cancelPendingJob() {
        // Clearing the reference after cancelling makes a second call a no-op.
        countDownJob?.cancel()
        countDownJob = null
    }

    fun getRechargeTipLiveData(): MutableLiveData<Result<RechargeTipBean>> {
        return rechargeTipLiveData
    }

    /**
     * Any exception from the query yields false, so a failed lookup reads the same as an absent
     * card. The query runs on the IO dispatcher.
     */
    suspend fun checkCardMessageExist(msgId: String): Boolean {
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
    /**
     * The backing flow replays the latest gift, so a collector that subscribes late still gets the
     * most recent event once.
     */
    val giftEventFlow2: SharedFlow<GiftBean> = _giftEventFlow2

    // ===== RTC 卡片 =====
    val rtcLabelFlow: MutableStateFlow<RtcLabelInfoBean> = MutableStateFlow(RtcLabelInfoBean.DefaultRtcLabel)

    val rtcCardResultFlow: MutableStateFlow<Result<RtcCardInfoBean>?> = MutableStateFlow(null)
}
