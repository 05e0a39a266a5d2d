/*
 * Builds JSON analytics payloads for calls, sign-in, rewards, masks, the home page and chat rooms,
 * and hands each one to one of the shared trackCallEvent, trackClickEvent or trackExposureEvent
 * helpers under a fixed event name. Most methods build a fresh JSONObject inside apply and
 * dispatch it from there, so nothing is kept between calls. The exception is the mutable call
 * state held on the object: trackCallEnd reads isUseCard, callResource, callHangUp,
 * callHangUpReason and propType, so callers must set them before it runs, and it clears propType
 * afterwards. The four call-lifecycle methods send only while AccountHelper reports a logged-in
 * user.
 */
package com.pridatra.call.api.track

import android.text.TextUtils
import com.hb.lib.base.extension.trackCallEvent
import com.hb.lib.base.extension.trackClickEvent
import com.hb.lib.base.extension.trackExposureEvent
import com.pridatra.call.api.bean.CallEndTrackBean
import hb.common.data.AccountHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * A Kotlin object, so one instance holds every var below and every caller reads and writes the
 * same values.
 */
object CallShuTrackUtil {
    /**
     * These four names are sent only through trackCallEvent; the click and exposure helpers never
     * receive them.
     */
    const val callStartEvent = "call_start"
    const val callConnectEvent = "call_connect"
    const val callDurationEvent = "call_duration"
    const val callEndEvent = "call_end"
    /**
     * Used by trackRoamCountryListExposure and trackRoamCountryChooseClick below, so their event
     * names are kept in one place.
     */
    const val roamCountryListExposureEvent = "roam_country_list_exposure"
    const val roamCountryChooseClickEvent = "roam_country_choose_click"

    // 是否使用卡
    var isUseCard = false

    // 道具类型，call_end 上报后重置
    var propType: Int? = null

    /**
     * Like every var here, this is global to the process and survives from one call to the next
     * until something overwrites it.
     */
    var callStartTime: Long? = null

    // 视频通话入口来源
    var callResource = 9

    var callLimit: Int = 6

    // call_hang_up，为 1 时额外上报 call_hang_up_uuid
    var callHangUp = 2

    // call_hang_up_reason
    var callHangUpReason = 3

    var callRecordUrl = ""

    // 房间id
    var callRoomId = ""

    // 最长的等待时间
    var maxWaitTime = 10000

    /**
     * The popup type is sent as 1 or 2, not as a boolean. Android's JSONObject.put drops the key
     * when the value is null, so a null funChatIdentity, videoUrl or traceId leaves that field out
     * rather than sending null.
     */
    fun trackAutomaticCallExposure(
        isPopupTypeTwo: Boolean, femaleUuid: String,
        funChatIdentity: String?, videoUrl: String?, traceId: String?,
    ) {
        JSONObject().apply {
            put("automatic_call_popup_type", if (isPopupTypeTwo) 2 else 1)
            put("female_uuid", femaleUuid)
            put("fun_chat_identity", funChatIdentity)
            put("video_url", videoUrl)
            put("trace_id", traceId)
            trackExposureEvent(this, "automatic_call_exposure")
        }
    }

    /**
     * Same base fields as trackAutomaticCallExposure, plus the request result, sent as a click
     * event.
     */
    fun trackAutomaticCallResult(
        isPopupTypeTwo: Boolean, femaleUuid: String,
        funChatIdentity: String?, videoUrl: String?, traceId: String?, clickData: String,
        failReason: String?,
    ) {
        JSONObject().apply {
            put("automatic_call_popup_type", if (isPopupTypeTwo) 2 else 1)
            put("female_uuid", femaleUuid)
            put("fun_chat_identity", funChatIdentity)
            put("video_url", videoUrl)
            put("trace_id", traceId)
            put("automatic_call_request_result", clickData)
            // The failure reason is attached only when clickData is exactly "2". For example,
            // clickData "1" with failReason "timeout" sends no reason, and "2" with a null reason
            // also omits the key.
            if (TextUtils.equals("2", clickData)) {
                put("automatic_call_faile_reason", failReason)
            }
            trackClickEvent(this, "automatic_call_result")
        }
    }

    /**
     * 注册奖励
     */
    fun trackRegRewardExposure() {
        // Exposure with an empty payload; the event name alone carries the meaning.
        trackExposureEvent(JSONObject(), "reg_reward_exp")
    }

    /**
     * 签到
     */
    fun trackSignInPopupExposure(isAdReward: Boolean) {
        // Shares its one key with trackSignInResultPopupExposure; the two differ only in event
        // name.
        JSONObject().apply {
            put("is_ad_reward", isAdReward)
            trackExposureEvent(this, "sign_in_popup_exposure")
        }
    }

    /**
     * 签到结果
     */
    fun trackSignInResultPopupExposure(isAdReward: Boolean) {
        JSONObject().apply {
            put("is_ad_reward", isAdReward)
            trackExposureEvent(this, "sign_in_result_popup_exposure")
        }
    }

    // 点击按钮
    fun trackChatButtonClick(expName: String, expGroupName: String) {
        // The exp_name and exp_group_name pair is also sent by trackNearbyListExposure.
        JSONObject().apply {
            put("exp_name", expName)
            put("exp_group_name", expGroupName)
            trackClickEvent(this, "chat_button_clk")
        }
    }

    /** Where the current call was started from (the page that placed it). */
    fun callSource(): Int = callResource

    /**
     * The callee acted on an incoming call ([operation] 2: refused); same fields as call_connect.
     */
    fun trackCallOperation(
        callType: Int, callScene: Int, callResource: Int,
        recieveUuid: String, operation: Int, callId: String, callPrice: String,
    ) {
        // Reuses the connect payload with operation placed in call_status, so this is recorded
        // under the call_connect event name rather than under an event of its own.
        trackCallConnect(callType, callScene, callResource, recieveUuid, operation, callId, callPrice)
    }

    /**
     * 通话连接打点
     */
    fun trackCallConnect(
        callType: Int, callScene: Int, callResource: Int,
        recieveUuid: String, callStatus: Int, callId: String, callPrice: String,
    ) {
        // Nothing is sent when no user is logged in. The callResource parameter shadows the
        // object's field, so the field is not read here.
        if (AccountHelper.isLoggedIn()) {
            JSONObject().apply {
                put("call_type", callType)
                put("call_scene", callScene)
                put("call_resource", callResource)
                put("recieve_uuid", recieveUuid)
                put("call_status", callStatus)
                put("call_id", callId)
                put("call_price", callPrice)
                trackCallEvent(this, callConnectEvent)
            }
        }
    }

    /**
     * 通话时长打点
     */
    fun trackCallDuration(
        callType: Int, callScene: Int, callResource: Int,
        recieveUuid: String, callId: String, callPrice: String,
    ) {
        // Same login gate and fields as trackCallConnect, minus call_status.
        if (AccountHelper.isLoggedIn()) {
            JSONObject().apply {
                put("call_type", callType)
                put("call_scene", callScene)
                put("call_resource", callResource)
                put("call_id", callId)
                put("recieve_uuid", recieveUuid)
                put("call_price", callPrice)
                trackCallEvent(this, callDurationEvent)
            }
        }
    }

    /**
     * call_end 结束通話
     */
    fun trackCallEnd(
        bean: CallEndTrackBean, waitDuration: Long,
    ) {
        // Unlike the other call methods, call_resource, is_use_card, call_hang_up,
        // call_hang_up_reason and prop_type come from the object's fields, not from arguments, so
        // callers must set those fields before calling. With the defaults, callHangUp is 2 and
        // callHangUpReason is 3.
        if (AccountHelper.isLoggedIn()) {
            JSONObject().apply {
                put("call_type", bean.callType)
                put("call_scene", bean.callScene)
                put("call_resource", callResource)
                put("call_id", bean.callId)
                put("recieve_uuid", bean.recieveUuid)
                put("call_duration", bean.callDuration)
                put("is_use_card", isUseCard)
                put("is_vip_discount", bean.isVipDiscount)
                put("call_coin_cost", bean.callCoinCost)
                put("call_diamond_recieve", bean.callDiamondRecieve)
                put("call_hang_up", callHangUp)
                // The hang-up uuid is sent only when callHangUp is 1. With the default of 2 the
                // key is omitted.
                if (callHangUp == 1) {
                    put("call_hang_up_uuid", bean.callHangUpUuid)
                }
                put("call_hang_up_reason", callHangUpReason)
                put("to_country", bean.toCountry)
                put("error_code", bean.errorCode)
                put("call_mode", bean.mode)
                // A null propType removes the key, so prop_type appears only when a prop was set
                // for this call.
                put("prop_type", propType)
                put("wait_duration", waitDuration)
                trackCallEvent(this, callEndEvent)
                // Cleared after dispatch so the next call_end does not repeat this call's prop. It
                // sits inside the login check, so a logged-out call_end leaves propType set.
                propType = null
            }
        }
    }


    fun trackCallStart(
        callType: Int, callScene: Int,
        callResource: Int, recieveUuid: String, callResult: Int, callId: String,
    ) {
        // Gated on login like the other call events.
        if (AccountHelper.isLoggedIn()) {
            JSONObject().apply {
                put("call_type", callType)
                put("call_scene", callScene)
                put("call_resource", callResource)
                put("recieve_uuid", recieveUuid)
                put("call_result", callResult)
                // call_id is sent only for callResult 1. Any other result leaves it out even when
                // callId is non-empty.
                if (callResult == 1)
                    put("call_id", callId)
                trackCallEvent(this, callStartEvent)
            }
        }
    }

    //用户摘/戴面具
    fun trackMaskOnOff(callId: String, isMaskOn: Boolean) {
        JSONObject().apply {
            put("call_id", callId)
            // The boolean is sent as one of two fixed text labels, not as true or false.
            put("mask_on_off_type", if (isMaskOn) "摘面具" else "戴面具")
            trackClickEvent(this, "mask_on_off")
        }
    }

    /**
     * 邀摘面具
     */
    fun trackInviteMaskOff(callId: String) {
        // Carries only the call id; the event name alone records that the invite was made.
        JSONObject().apply {
            put("call_id", callId)
            trackClickEvent(this, "invite_mask_off")
        }
    }

    /**
     * 反馈选项弹框点击
     * call_id 当前通话id
     * recieve_uuid 用户id
     * call_feedback_content 用数组
     * call_feedback_type 用数组
     */
    fun trackCallFeedbackPopupClick(
        callId: String,
        recieveUuid: String,
        callFeedbackType: JSONArray,
        callFeedbackContent: JSONArray,
    ) {
        // Both arrays are nested as JSON arrays, not joined into strings, so each selected option
        // stays a separate element.
        JSONObject().apply {
            put("call_feedback_type", callFeedbackType)
            put("call_feedback_content", callFeedbackContent)
            put("recieve_uuid", recieveUuid)
            put("call_id", callId)
            trackClickEvent(this, "call_feedback_popup_clk")
        }
    }

    /**
     *点击注册奖励
     */
    fun trackRegRewardClick(isStart: Boolean) {
        JSONObject().apply {
            // Sent as a text label, "start" for true and a fixed other label for false.
            put("reg_reward_clk_type", if (isStart) "start" else "取消")
            trackClickEvent(this, "reg_reward_clk")
        }
    }

    /** The mask button of a video call ([conversationId]'s call): [isOff] takes the mask off. */
    fun trackOffMaskClick(conversationId: String, isOff: Boolean) {
        // Records the tap as "off" or "on", keyed by conversation id rather than call id.
        JSONObject().apply {
            put("conversation_id", conversationId)
            put("mask_clk_type", if (isOff) "off" else "on")
            trackClickEvent(this, "mask_clk")
        }
    }

    /** The "take the mask off?" dialog of a video call. */
    fun trackMaskDialogClick(isAgree: Boolean) = trackMaskOffPopupClick(isAgree)

    /**
     * Also reached through trackMaskDialogClick, so both names produce the same mask_off_popup_clk
     * event.
     */
    fun trackMaskOffPopupClick(isAgree: Boolean) {
        JSONObject().apply {
            put("mask_off_popup_clk_type", if (isAgree) "同意" else "不同意")
            trackClickEvent(this, "mask_off_popup_clk")
        }
    }

    fun trackSignInPopupClick(position: String) {
        JSONObject().apply {
            // Both sign-in popup click methods send the position under this same key and differ
            // only in event name.
            put("sign_in_click_posititon", position)
            trackClickEvent(this, "sign_in_popup_click")
        }
    }

    fun trackSignInResultPopupClick(position: String) {
        JSONObject().apply {
            put("sign_in_click_posititon", position)
            trackClickEvent(this, "sign_in_result_popup_click")
        }
    }

    /**
     * 普通用户首页点击
     * click_account_uuid 点击用户uuid
     */
    fun trackGeneralFrontpageClick(userUuid: String, score: String, tabType: String) {
        // All three values are sent as the strings received, including total_score.
        JSONObject().apply {
            put("click_account_uuid", userUuid)
            put("total_score", score)
            put("frontpage_tab_type", tabType)
            trackClickEvent(this, "general_frontpage_clk")
        }
    }

    fun trackTopEntranceClick(typeUuid: String) {
        JSONObject().apply {
            // Starts at "6", so any unmatched value keeps it. The match is exact and
            // case-sensitive: "TRIBE" sends "3", while "tribe" or an empty string sends "6".
            var topEntranceType = "6"
            when (typeUuid) {
                "VIDEO_MATCH" -> topEntranceType = "1"
                "CHAT_PARTY" -> topEntranceType = "2"
                "TRIBE" -> topEntranceType = "3"
                "TASK_CENTER" -> topEntranceType = "4"
                "VOICE_MATCH" -> topEntranceType = "5"
                else -> {
                    topEntranceType = "6"
                }
            }
            put("top_entrance_type", topEntranceType)
            trackClickEvent(this, "top_entrance_click")
        }
    }

    /**
     * roam_country_list_exposure
     */
    fun trackRoamCountryListExposure() {
        // Empty payload under the shared roam list event name.
        trackExposureEvent(JSONObject(), roamCountryListExposureEvent)
    }

    /**
     * 选择国家
     * roam_country 国家
     */
    fun trackRoamCountryChooseClick(country: String) {
        JSONObject().apply {
            // The country string is sent unchanged, under the shared choose-click event name.
            put("roam_country", country)
            trackClickEvent(this, roamCountryChooseClickEvent)
        }
    }

    /**
     * 附近列表曝光，记录实验打点
     */
    fun trackNearbyListExposure(expName: String, expGroupName: String) {
        // The experiment pair goes out as an exposure event.
        JSONObject().apply {
            put("exp_name", expName)
            put("exp_group_name", expGroupName)
            trackExposureEvent(this, "nearby_list_exp")
        }
    }

    fun trackChatRoomTopQueueExposure(roomId: String) {
        // Payload is just the room id.
        JSONObject().apply {
            put("room_id", roomId)
            trackExposureEvent(this, "chat_room_top_queue_entrance_exposure")
        }
    }

    fun trackChatRoomRecommendedExposure(roomId: String) {
        JSONObject().apply {
            // Same single room_id payload as the top-queue exposure, under a different event name.
            put("room_id", roomId)
            trackExposureEvent(this, "chat_room_online_recommended_components_exposure")
        }
    }

    fun trackChatRoomRecommendedClick(roomId: String) {
        JSONObject().apply {
            // Sends through trackExposureEvent with the same room_id payload as the recommended
            // exposure.
            put("room_id", roomId)
            trackExposureEvent(this, "chat_room_online_recommended_components_click")
        }
    }

    fun trackGeneralFrontpageExposure(uuidList: List<String>, page: Int) {
        JSONObject().apply {
            // Each uuid is copied into a JSON array in list order. An empty list sends an empty
            // array.
            val array = JSONArray()
            uuidList.forEach { array.put(it) }
            put("uuid_list", array)
            put("page", page)
            // is_load is derived from page: page 1 gives false and page 2 gives true, so only
            // pages after the first count as loads. Page 0 or below also gives false.
            put("is_load", page > 1)
            trackExposureEvent(this, "general_frontpage_exposure")
        }
    }

    /** A greet button of the find-people list was tapped, under the A/B test [testName]/[bucket]. */
    fun trackAccostClick(testName: String, bucket: String) {
        // Carries the A/B test name and bucket, the same two keys as trackAccostExposure, sent
        // through trackExposureEvent.
        JSONObject().apply {
            put("test_name", testName)
            put("bucket", bucket)
            trackExposureEvent(this, "accost_button_click")
        }
    }

    /** The first row's greet button was shown, under the A/B test [testName]/[bucket]. */
    fun trackAccostExposure(testName: String, bucket: String) {
        // Same two keys as trackAccostClick, differing only in event name.
        JSONObject().apply {
            put("test_name", testName)
            put("bucket", bucket)
            trackExposureEvent(this, "accost_button_exposure")
        }
    }

    fun trackHomeChatGuideExposure() {
        // Empty payload; the event name alone marks that the guide was shown.
        trackExposureEvent(JSONObject(), "home_chat_guide_exp")
    }

}
