/*
 * Builds analytics events for the messaging screens and sends each one through
 * EventUploadUtils.trackEvent. Each method fills a fresh JSONObject and hands it to trackClick,
 * which adds action 2, or to trackExposure, which adds action 1; both then call reportEvent. A few
 * methods call reportEvent directly, so their events either have no action key or set it
 * themselves. Yes/no values are mostly sent as 1 for true and 2 for false.
 */
package com.pridatra.message.api.track

import com.hb.lib.base.bean.CallType
import com.hb.lib.base.shushutrack.message.items.MessageGameQAErrReason
import com.hb.lib.base.utils.EventUploadUtils
import hb.utils.StringUtils
import org.json.JSONObject

object MessageTrackUtils {

    /**
     * Event names passed as eventName to reportEvent; one constant can be shared by several
     * methods, as messageFemaleRequestCall is.
     */
    const val socialMessageReceive = "social_message_receive"
    const val socialMessageSend = "social_message_send"

    // 页面曝光事件
    const val messageFriendsTab = "message_friends_tab"
    const val messageCallsTab = "message_calls_tab"

    // 聊天-添加关系
    const val socialMakeFriends = "social_makefriends"

    // 接收到消息事件
    const val activityBotMessageArrival = "activity_bot_message_arrival"

    // 游戏埋点
    const val messageInteractGameSentReply = "message_interact_game_sent_reply"
    const val messageInteractGameSent = "message_interact_game_sent"

    const val messageSentPrivatePhoto = "message_sent_private_photo"
    const val messageSentPrivatePhotoWatch = "message_sent_private_photo_watch"

    // 视频相关
    const val messageFemaleRequestCall = "message_female_request_call"

    // 消息入口曝光
    const val messageExposure = "message_exposure"

    // 消息入口点击
    const val messageClick = "message_click"

    /**
     * 消息入口点击
     */
    fun trackMessageClick(source: Int) {
        val params = JSONObject().apply {
            put("source", source)
        }
        trackClick(params,messageClick)
    }

    fun trackMessageExposure(isIdCard: Boolean, sourceStr: String, roomId: String = "") {
        val params = JSONObject().apply {
            // Example: isIdCard false sends id_card 2. chat_room_id is added only when roomId is
            // non-empty, so the default "" leaves the key out.
            put("id_card", if (isIdCard) 1 else 2)
            put("source", sourceStr)
            if (StringUtils.isNotEmpty(roomId)) {
                put("chat_room_id", roomId)
            }
        }
        trackExposure(params,messageExposure)
    }

    /**
     * 请求通话点击
     */
    fun trackRequestCall(callType: CallType, source: Int, failureReason: Int? = null) {
        val params = JSONObject().apply {
            // Sends callType.value here, while trackRequestCallType sends the strings "1" or "2"
            // under the same key and event name.
            put("request_call_type", callType.value)
            put("Source", source)
            // invite_failure_reason is present only when the caller passes a non-null
            // failureReason.
            if (failureReason != null){
                put("invite_failure_reason", failureReason)
            }
        }
        trackClick(params,messageFemaleRequestCall)
    }

    /**
     * 聊天页-添加关系
     * source 入口位置
     * make friends type 操作类型
     */
    fun trackMakeFriends(source: Int, type: Int) {
        val params = JSONObject().apply {
            // trackClick writes action 2 again, so the value sent is 2 either way.
            put("action", 2)
            put("makefriends_type", type)  // 操作类型
            put("source", source)
        }
        trackClick(params,socialMakeFriends)
    }

    /**
     * 请求通话类型上报
     */
    fun trackRequestCallType(isCall: Boolean) {
        val params = JSONObject().apply {
            // Example: isCall true sends "1"; false sends "2".
            put("request_call_type", if (isCall) "1" else "2")
        }
        trackClick(params,messageFemaleRequestCall)
    }

    /**
     * 发送私密照点击
     */
    fun trackSentPrivatePhoto() {
        trackClick(JSONObject(),messageSentPrivatePhoto)
    }

    // 私密照查看点击
    fun trackSentPrivatePhotoWatch() {
        trackClick(JSONObject(),messageSentPrivatePhotoWatch)
    }

    // 游戏相關
    // 互动游戏发送
    fun trackInteractGameSent(isSuccess: Boolean, err: MessageGameQAErrReason) {
        val params = JSONObject().apply {
            put("success_if", if (isSuccess) "1" else "2")
            // failed_reason is read from err only on failure, but callers must still pass an err
            // when isSuccess is true.
            if (!isSuccess){
                put("failed_reason", err.source)
            }
        }
        trackClick(params,messageInteractGameSent)
    }

    // 互动游戏回复，非发起方带上点击动作
    fun trackInteractGameReply(isSponsor:Boolean,isSuccess: Boolean, err: MessageGameQAErrReason) {
        // This event goes to reportEvent, not trackClick, so only the non-sponsor branch gets
        // action 2; a sponsor's event has no action key.
        val params = JSONObject().apply {
            if (isSponsor){
                put("game_sponser_if", "1")
            }else{
                put("action", 2)
                put("game_sponser_if", "2")
            }
            put("success_if", if (isSuccess) "1" else "2")
            // failed_reason is sent on success too.
            put("failed_reason", err.source)
        }
        reportEvent(params,messageInteractGameSentReply)
    }

    // 机器人消息到达
    fun trackBotMessageArrival(pushId:String) {
        val params = JSONObject().apply {
            put("push_id", pushId)
        }
        // Reported without an action key.
        reportEvent(params,activityBotMessageArrival)
    }

    /**
     * 消息发送
     */
    fun trackMessageSend(sendType: Int) {
        val params = JSONObject().apply {
            put("send_type", sendType)
        }
        trackClick(params,socialMessageSend)
    }

    /**
     * 最终上报方法
     */
    fun reportEvent(params: JSONObject,eventName:String) {
        // Every event built by this object ends here.
        EventUploadUtils.trackEvent(eventName, params)
    }

    /**
     * 点击埋点统一处理
     */
    fun trackClick(params: JSONObject, eventName: String) {
        // Writes into the caller's JSONObject and replaces any action value already in it, so the
        // passed object is changed after the call.
        params.put("action", 2)
        reportEvent(params,eventName)
    }

    /**
     * 曝光埋点统一处理
     */
    fun trackExposure(params: JSONObject, eventName: String) {
        params.put("action", 1)
        reportEvent(params,eventName)
    }

    // 通话页面曝光
    fun trackCallsTabExposure() {
        // The payload is empty, so the event carries only action 1.
        trackExposure(JSONObject(),messageCallsTab)
    }

    // 好友页面曝光
    fun trackFriendsTabExposure() {
        trackExposure(JSONObject(),messageFriendsTab)
    }

    // 消息接收事件
    fun trackMessageReceive(receiveType: Int, isSystemAuto: Boolean) {
        val params = JSONObject().apply {
            put("receive_type", receiveType)
            put("is_system_auto", if (isSystemAuto) "1" else "2")
        }
        // Reported directly, so no action key is sent.
        reportEvent(params,socialMessageReceive)
    }
}
