package com.pridatra.message.ui.chat.vm

import android.content.Context
import android.text.TextUtils
import androidx.annotation.OptIn
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import com.hb.lib.base.bean.CheckUserPartyRoomBean
import com.hb.lib.base.bean.UserCardInfoBean
import com.hb.lib.base.constants.ShareTypeScene
import com.hb.lib.base.extension.launchOnMessageMain
import com.hb.lib.base.message.callback.MessageLoadCallback
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.message.api.bean.UserIntimacyInfoBean
import com.pridatra.message.api.track.MessageTrackUtils
import com.pridatra.message.bean.ChatAlertTextInfoBean
import com.pridatra.message.bean.GreetingRespBean
import com.pridatra.message.bean.MessageChatCardInfoBean
import com.pridatra.message.bean.MessageChatRechargeBean
import com.pridatra.message.bean.chat.RtcInviteCallMsgBean
import com.pridatra.message.helper.ImMessageHelper
import com.pridatra.message.repository.MessageRepository
import com.pridatra.message.util.MessageKVUtils
import hb.message.db.entity.HBMessageContentDO
import hb.utils.GsonUtils
import hb.utils.NotificationUtils
import hb.utils.StringUtils
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

@OptIn(UnstableApi::class)
class ChatPageViewModel : BaseChatPageViewModel() {

    private val requestCounter = AtomicInteger()
    private val logTag = ""
    private val lazyRepository by lazy { MessageRepository() }
    var isBusy = false

    protected val loadingLiveData2 = MutableLiveData<Boolean>()
    protected val booleanResult = MutableLiveData<Result<Boolean>>()
    val greetingList = MutableLiveData<List<GreetingRespBean>>()
    val loadingFlow = MutableStateFlow(false)

    val alertTextFlow = MutableStateFlow(ChatAlertTextInfoBean())
    val userCardFlow = MutableStateFlow(UserCardInfoBean())
    private val intimacyViewHolder by lazy { mutableSetOf<Any>() }
    private val intimacyInfoHolder by lazy { mutableSetOf<Any?>() }

    var currentChatUuid = ""
    val intimacyInfoFlow = MutableStateFlow(UserIntimacyInfoBean())

    var activityJob: Job? = null

    var countDown = 10

    var giftCount: Int? = null

    var partyRoomCheck: CheckUserPartyRoomBean? = null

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
        // setValue needs the main thread, so this method must be called from it. The value is set
        // only when it is not already true, so observers are not notified twice.
        if (loadingLiveData2.value != true) {
            loadingLiveData2.value = true
        }
        booleanResult.value = Result.success(true)
        // sendChatMessage takes extra before message, the reverse of this method's parameter
        // order.
        sendChatMessage(
            chatUuid,
            conversationId,
            sendType,
            senderUuid,
            extra,
            message,
            onSuccess,
            onError
        )
    }

    fun requestMultiRoundAwardStatus(
        conversationId: String,
        targetUuid: String
    ) {
        // An empty id skips the request entirely.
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
            showLoading()
            val originalBean =
                messageRepository.sendRtcInviteCall(chatUuid, conversationId, isVideoCall)
            MessageTrackUtils.trackRequestCallType(isVideoCall)
            // If the invite request throws, this line is skipped, so hiding the loader is left to
            // the error handler.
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
        // A null uuid skips deletion. A null conversationId matches only tips whose conversationId
        // is also null, since TextUtils.equals treats two nulls as equal.
        if (uuid == null) return
        // The last matching recharge tip in the list wins
        val existing = messages?.lastOrNull { msg ->
            if (TextUtils.equals("recharge_tip_text", msg.contentType) && TextUtils.equals(
                    msg.conversationId,
                    conversationId
                )
            ) {
                // A tip whose content does not parse into the recharge bean never matches.
                val bean =
                    msg.getHBMessageContentBean(MessageChatRechargeBean::class.java)
                return@lastOrNull bean != null && TextUtils.equals(bean.relationId, uuid)
            }
            false
        }

        // A null message list, no match, or a match without a msgId deletes nothing.
        if (existing?.msgId != null) {
            messageContentDataStore.deleteMessage(existing)
        }
    }

    fun requestOnMikePartyV2(targetUuid: String) {
        launchRequest(viewModelScope, {
            val party = messageRepository.getOnMikePartyV2(targetUuid)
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
        // An empty or unsupported share type sends nothing, and successBlock is never called.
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
        // Only "Notification" and "Follow" are handled here; any other value is passed to the
        // router. Settings open only while notifications are off.
        if (TextUtils.equals(jumpUrl, "Notification")) {
            if (!NotificationUtils.areNotificationsEnabled()) {
                NotificationUtils.openNotificationSettings()
            }
        } else if (TextUtils.equals(jumpUrl, "Follow")) {
            requestFollowUser(chatUuid)
        } else {
            RouterLaunch.launch(context, jumpUrl)
        }
        // This runs after every branch, even when nothing was opened.
        MessageKVUtils.markAlertJumpHandled()
    }

    fun requestPartyMembershipSwitchInfo(targetUuid: String) {
        launchRequest(viewModelScope, {
            // With the switch off, no relationship request is made and the alert info is fetched
            // instead.
            if (!MessageKVUtils.isPartyMembershipSwitchOn()) {
                requestChatAlertInfo(targetUuid)
                return@launchRequest
            }
            val infoBean = messageRepository.getPartyRelationshipSwitchInfo()
            // A null response or a false value falls back to fetching the alert info.
            if (infoBean?.value == true) {
                sendingState.emit(true)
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
        // The block is built on the caller's thread before launchOnMessageMain runs it.
        launchOnMessageMain(maleSendToFemaleBlock(cardDOs, aiCardDO))
    }

    fun finishSendingMessage(
        code: String?,
        resultMsgDO: HBMessageContentDO?,
        jsonMap: HashMap<String, String>,
        callback: MessageLoadCallback
    ) {
        // A null result message returns here and the callback is never called.
        val msgDo = resultMsgDO ?: return
        // Any exception while rebuilding the content is printed and swallowed, so the callback is
        // then not called either.
        try {
            val bean = msgDo.hbMessageContentBean
            if (bean != null) {
                // A missing "extra" or "img" key sets that field to null before the bean is
                // serialised back into msgContent.
                bean.extraJson = jsonMap["extra"]
                bean.imgJson = jsonMap["img"]
                msgDo.msgContent = GsonUtils.getDefaultGson().toJson(bean)
            }
            // Only code "B03001" gives sendStatus 0; any other code, null included, gives -2.
            if (TextUtils.equals("B03001", code)) {
                msgDo.sendStatus = 0
            } else {
                msgDo.sendStatus = -2
            }
            callback.onMessageLoaded(msgDo, true, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun buildCardMessage(targetId: String, conversationId: String, infoBean: MessageChatCardInfoBean): HBMessageContentDO {
        val msgDO =
            ImMessageHelper.getSendBaseInfo(targetId, false, infoBean)
        msgDO.conversationId = conversationId
        msgDO.contentType = "card_info_v2"
        val json = GsonUtils.getGson().toJson(infoBean)
        msgDO.hbMessageContentBean = infoBean
        msgDO.msgContent = json
        msgDO.createTime = 0L
        msgDO.sortCreateTime = 0L
        return msgDO
    }
}
