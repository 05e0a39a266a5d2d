package com.pridatra.message.ui.chat.vm

import android.text.TextUtils
import androidx.annotation.OptIn
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.extension.launchCountDown
import com.hb.lib.base.message.MessageContentDataStore
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.TimoToast
import com.pridatra.message.api.bean.IntimacyUpgradeGuideBean
import com.pridatra.message.bean.MessageChatGameQaBean
import com.pridatra.message.bean.MessageChatTextBean
import com.pridatra.message.bean.MessageChatVoiceBean
import com.pridatra.message.bean.MsgMoneyBean
import com.pridatra.message.bean.match.MatchHiSwitchInfoBean
import com.pridatra.message.event.MessageEventUpdateIncome
import com.pridatra.message.event.MessageRtcCallCardCounterEvent
import com.pridatra.message.helper.pm.PmMessageCheckHelper
import com.pridatra.message.util.MessageKVUtils
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.message.db.entity.HBMessageContentDO
import hb.utils.StringUtils
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.HashMap

@OptIn(markerClass = [UnstableApi::class])
class ChatPageViewModel : BaseChatPageViewModel() {

    companion object

    fun requestIntimacyUpgradeGuide(successBlock: (IntimacyUpgradeGuideBean?) -> Unit) {
        // A cached guide is reused without a request. A failed request leaves the cache null, so
        // the next call fetches again.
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

            val bean = messageRepository.sendPartyMemberJoinStateInfo(inviterUuid, inviteId, msgId, isJoin)
            hideLoading()

            // The local join state changes only after the request succeeds; with no successMsg the
            // toast text is empty.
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
                // Only error 10005 still answers the callback, with whatever is cached. Other
                // errors leave the callback uncalled.
                if (errorCode == 10005) {
                    // 展示 不可发起 入口一直存在
                    successBlock.invoke(matchHiSwitchInfo)
                }
                false
            })
        }
    }

    fun getBooleanResult(): MutableLiveData<Result<Boolean>> {
        return booleanResult
    }

    fun getCurrentConversationId(): String {
        return currentConversationId
    }

    /**
     * 用户点击定向 爱心铃铛 消息后 置灰 定向爱心铃铛 按钮
     */
    fun requestLoveBellExpire(conversationId: String, targetUuid: String) {
        val messageKvUtils = MessageKVUtils
        val isLoveBellExpire = messageKvUtils.isLoveBellExpire(conversationId)
        if (isLoveBellExpire) {
            launchRequest(viewModelScope, {
                val loveBellContentDO =
                    messageRepository.getLastMessageByType(targetUuid, "love_bell_msg")
                loveBellContentDO?.let { contentDO ->
                    if (StringUtils.isNotEmpty(contentDO.conversationId)) {
                        // Only the last love bell message of this conversation is updated; one
                        // from another conversation with the same target is left as is.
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

            // The flag is cleared right after the request is launched, not when it finishes, so a
            // failed request is not retried for this conversation.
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
        // The common-words codes 53 and 54 apply only when the bean's content carries
        // isCommonWords. Any unlisted type falls back to 1, the plain-text code.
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
        val params = HashMap<String, String>()
        params["ticket_id"] = AccountHelper.getTicketId()
        params["msgTo"] = msgTo
        params["msgCode"] = messageTypeCode.toString()
        params["content"] = content
        // The extra key is always sent, as an empty string when nothing is given.
        val extraData: String = if (!TextUtils.isEmpty(extra)) { // 拓展字段
            extra
        } else {
            ""
        }
        params["extra"] = extraData
        // reviewId is sent only when present, so the key is absent rather than empty.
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


        // The message is sent only from the store update's callback, which receives the callback's
        // value.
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
        // The check uses the value from before the increment, so loading turns on once the counter
        // had already reached 5.
        val finalCount = requestCounter.getAndIncrement()
        if (finalCount >= 5) {
            loadingLiveData.value = true
        }
    }

    fun getCountState(): MutableStateFlow<Int> {
        return countFlow
    }

    fun requestMsgMoney(msgToUuid: String) {
        launchRequest(viewModelScope, {
            showLoading()

            val msgMoneyBean: MsgMoneyBean? =
                messageRepository.requestMsgMoney(msgToUuid)
            // When the bean or its amount is missing, -999.0f is written instead.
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
        inviterUuid: String,
        msgId: String,
        bellDownUuid: List<HBMessageContentDO>
    ) {
        // A null or zero end time starts no countdown and posts no event.
        if (second == null || second == 0L) { return }
        val endTime = second
        lastActiveTime = ServerTime.currentTimeMillis()

        // The end time is compared in milliseconds against server time, and a partial second
        // rounds up: a difference of 2001 ms gives 2 + 1 = 3 countdown ticks, while exactly 2000
        // ms gives 2.
        val diff = endTime - lastActiveTime
        // 剩余秒数，不足一秒按一秒计
        val duration = (diff / 1000 + if (diff % 1000 > 0) 1 else 0).toInt()

        // An end time already reached posts a single zero event and starts no job.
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

        // The job ticks once per second, as many times as the remaining seconds. activityJob keeps
        // only the latest job.
        activityJob = launchCountDown(cycleTimes =
            duration, period = 1000, scope = viewModelScope, block = {
            startCountDownTask(inviterUuid, msgId, bellDownUuid, it)
        }) {
            ignoreCoroutineError(it)
        }
    }
}
