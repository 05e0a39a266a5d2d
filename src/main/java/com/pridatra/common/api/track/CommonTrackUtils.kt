/*
 * Builds JSONObject payloads for analytics events and sends each one through
 * EventUploadUtils.uploadEvent with its event code. Most trackers go through uploadEventClick or
 * uploadEventExposure, which add an action field of 2 or 1 before upload, while uploadEvent sends
 * the payload untouched. The chat-room gift popup methods read room context from
 * ThinkingDataGlobalValue at call time. Three of them share the chat_room_gift_popup_click event
 * code and are told apart only by the fields they set.
 */
package com.pridatra.common.api.track

import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.EventUploadUtils
import hb.utils.StringUtils
import org.json.JSONObject

object CommonTrackUtils {

    const val GENERAL_FROM_TAB_EVENT = "general_from_tab"
    const val SOCIAL_FOLLOW_EVENT = "social_follow"
    const val TASK_CENTER_SIGNIN_EVENT = "task_center_signin"
    const val RECHARGE_COIN_POPUP_EVENT = "transaction_recharge_coin_popup"
    const val CHAT_ROOM_GIFT_NOTIFICATION_EVENT = "chat_room_gift_notification"
    const val CHAT_ROOM_GIFT_POPUP_CLICK_EVENT = "chat_room_gift_popup_click"
    const val CHAT_ROOM_GIFT_POPUP_EXPOSURE_EVENT = "chat_room_gift_popup_exposure"
    const val RECHARGE_SHOP_EXPOSURE_EVENT = "recharge_shop_exposure"
    const val VIP_POPUP_EVENT = "vip_popup"
    const val VIP_POPUP_CLICK_EVENT = "vip_popup_click"
    const val RECHARGE_COIN_INSUFFICIENT_EXPOSURE_VIP_EVENT =
        "transaction_recharge_coin_insufficient_popup_exposure_vip"
    const val RECHARGE_COIN_INSUFFICIENT_CLICK_VIP_EVENT =
        "transaction_recharge_coin_insufficient_popup_click_vip"
    const val RECHARGE_COIN_FAILED_EXPOSURE_EVENT =
        "transaction_recharge_coin_filed_popup_exposure"
    const val RECHARGE_COIN_FAILED_CLICK_EVENT =
        "transaction_recharge_coin_filed_popup_click"
    const val RECHARGE_COIN_CANCELLED_EXPOSURE_EVENT =
        "transaction_recharge_coin_cancelled_popup_exposure"
    const val RECHARGE_COIN_CANCELLED_CLICK_EVENT =
        "transaction_recharge_coin_cancelled_popup_click"
    const val SOCIAL_GIFT_SEND_EVENT = "social_gift_send"

    /**
     * The argument order is swapped relative to EventUploadUtils.uploadEvent: the payload comes
     * first here, the event code first there.
     */
    fun uploadEvent(data: JSONObject, eventCode: String) {
        EventUploadUtils.uploadEvent(eventCode, data)
    }

    /**
     * Writes action into the caller's JSONObject and overwrites any earlier value. A payload
     * reused for an exposure and then a click therefore ends with action 2.
     */
    fun uploadEventClick(data: JSONObject, eventCode: String) {
        data.put("action", 2)
        EventUploadUtils.uploadEvent(eventCode, data)
    }

    fun uploadEventExposure(data: JSONObject, eventCode: String) {
        data.put("action", 1)
        EventUploadUtils.uploadEvent(eventCode, data)
    }

    fun trackVipPopupExposure(
        source: Int
    ) {
        val data = JSONObject()
        data.put("source", source)
        uploadEventExposure(data, VIP_POPUP_EVENT)
    }

    fun trackVipPopupClick(
        source: Int
    ) {
        val data = JSONObject()
        data.put("source", source)
        uploadEventClick(data, VIP_POPUP_CLICK_EVENT)
    }

    fun trackGeneralFromTab(tabName: Int) {
        val data = JSONObject()
        data.put("tab_name", tabName)
        uploadEventClick(data, GENERAL_FROM_TAB_EVENT)
    }

    /**
     * Alias of trackSocialFollow that never passes a post_uuid.
     */
    fun trackFollow(source: Int, hostUuid: String) = trackSocialFollow(source, hostUuid)

    /** A follow from [source] of [hostUuid] went through. */
    fun trackFollowSuccess(source: Int, hostUuid: String) {
        val data = JSONObject()
        data.put("source", source)
        // Uses the same mixed-case key host_Uuid as trackSocialFollow, so both events carry the
        // host under one key.
        data.put("host_Uuid", hostUuid)
        uploadEventClick(data, "social_follow_success")
    }

    fun trackSocialFollow(source: Int, hostUuid: String, postUuid: String? = null) {
        val data = JSONObject()
        data.put("source", source)
        data.put("host_Uuid", hostUuid)
        if (StringUtils.isNotEmpty(postUuid)) {
            data.put("post_uuid", postUuid)
        }
        uploadEventClick(data, SOCIAL_FOLLOW_EVENT)
    }

    fun trackSocialGiftSend(source: Int) {
        val data = JSONObject()
        data.put("source", source)
        uploadEventClick(data, SOCIAL_GIFT_SEND_EVENT)
    }

    /** The task centre's name for [trackTaskCenterSignin]. */
    fun reportSignInClick(isRecharge: Boolean) = trackTaskCenterSignin(isRecharge)

    /**
     * Both fields are strings. signin_source is "2" for a recharge sign-in and "1" otherwise.
     * sign_in_click_position is "2" when isHash is true and "1" when false, and it is left out
     * when isHash is null, which is always the case through reportSignInClick.
     */
    fun trackTaskCenterSignin(isRecharge: Boolean, isHash: Boolean? = null) {
        val data = JSONObject()
        data.put("signin_source", if (isRecharge) "2" else "1")
        if (isHash != null) {
            data.put("sign_in_click_position", if (isHash) "2" else "1")
        }
        uploadEventClick(data, TASK_CENTER_SIGNIN_EVENT)
    }

    fun trackRechargeCoinPopupExposure(type: Int) {
        val data = JSONObject()
        data.put("recharge_scenario", type)
        uploadEventExposure(data, RECHARGE_COIN_POPUP_EVENT)
    }

    /**
     * The recharge cancelled and failed trackers send an empty payload, so the only field uploaded
     * is action.
     */
    fun trackRechargeCoinCancelledExposure() {
        uploadEventExposure(JSONObject(), RECHARGE_COIN_CANCELLED_EXPOSURE_EVENT)
    }

    fun trackRechargeCoinFailedExposure() {
        uploadEventExposure(JSONObject(), RECHARGE_COIN_FAILED_EXPOSURE_EVENT)
    }

    fun trackRechargeCoinCancelledClick() {
        uploadEventClick(JSONObject(), RECHARGE_COIN_CANCELLED_CLICK_EVENT)
    }

    /**
     * Sent through uploadEvent, so this exposure carries no action field.
     * transaction_recharge_position is read from ThinkingDataGlobalValue when the method runs.
     */
    fun trackRechargeCoinInsufficientExposure(scene: String, abTest: String) {
        val data = JSONObject()
        data.put("recharge_scenario", scene)
        data.put("transaction_recharge_position", ThinkingDataGlobalValue.transactionRechargePosition)
        data.put("ab_exp", abTest)
        uploadEvent(data, RECHARGE_COIN_INSUFFICIENT_EXPOSURE_VIP_EVENT)
    }

    fun trackRechargeCoinInsufficientClick(scene: String, isSenGoldRain: Boolean, abTest: String) {
        val data = JSONObject()
        data.put("recharge_scenario", scene)
        // recharge_type is 1 when isSenGoldRain is true and 2 otherwise.
        data.put("recharge_type", if (isSenGoldRain) 1 else 2)
        data.put("transaction_recharge_position", ThinkingDataGlobalValue.transactionRechargePosition)
        data.put("ab_exp", abTest)
        uploadEventClick(data, RECHARGE_COIN_INSUFFICIENT_CLICK_VIP_EVENT)
    }

    fun trackRechargeCoinFailedClick() {
        uploadEventClick(JSONObject(), RECHARGE_COIN_FAILED_CLICK_EVENT)
    }


    fun trackChatRoomGiftNotification(
        giftId: String
    ) {
        val data = JSONObject()
        data.put("game_id", giftId)
        uploadEventClick(data, CHAT_ROOM_GIFT_NOTIFICATION_EVENT)
    }

    fun trackRechargeShopExposure(
        rechargeShopSource: Int
    ) {
        val data = JSONObject()
        data.put("recharge_shop_source", rechargeShopSource)
        uploadEventExposure(data, RECHARGE_SHOP_EXPOSURE_EVENT)
    }

    /**
     * gift_source comes from getGiftPopupSource, not from a parameter. mike_mode is added for
     * every room type here, while game_id is added only for room type 3.
     */
    fun trackGiftPopupExposure(
        tabId: String,
        giftId: String,
        page: String
    ) {
        val data = JSONObject()
        data.put("gift_id", giftId)
        data.put("tab_id", tabId)
        data.put("page", page)
        data.put("gift_source", ThinkingDataGlobalValue.getGiftPopupSource())
        data.put("chat_room_type", ThinkingDataGlobalValue.getChatRoomType())
        if (ThinkingDataGlobalValue.getChatRoomType() == 3) {
            data.put("game_id", ThinkingDataGlobalValue.getGameId())
        }
        data.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        data.put("mike_mode", ThinkingDataGlobalValue.getMicMode())
        data.put("chat_room_privacy", ThinkingDataGlobalValue.getChatRoomPrivacy())
        data.put("chat_room_mike_mode", ThinkingDataGlobalValue.getChatRoomMikeMode())
        uploadEventExposure(data, CHAT_ROOM_GIFT_POPUP_EXPOSURE_EVENT)
    }

    /**
     * Position 4 adds gift_id, tab_id, page and bonus (taken from hair); any other position
     * ignores those arguments, so their defaults matter only for 4. popupId 2, for example, sends
     * gift_popup_position 2 plus the room fields and action 2.
     */
    fun trackChatRoomGiftPopupClick(
        popupId: Int,
        giftId: String = "",
        tabId: String = "",
        page: String = "",
        hair: Int = 1
    ) {
        val data = JSONObject()
        data.put("gift_popup_position", popupId)
        if (popupId == 4) {
            data.put("gift_id", giftId)
            data.put("tab_id", tabId)
            data.put("page", page)
            data.put("bonus", hair)
        }
        data.put("chat_room_type", ThinkingDataGlobalValue.getChatRoomType())
        if (ThinkingDataGlobalValue.getChatRoomType() == 3) {
            data.put("game_id", ThinkingDataGlobalValue.getGameId())
        }
        data.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        data.put("mike_mode", ThinkingDataGlobalValue.getMicMode())
        data.put("chat_room_privacy", ThinkingDataGlobalValue.getChatRoomPrivacy())
        data.put("chat_room_mike_mode", ThinkingDataGlobalValue.getChatRoomMikeMode())
        uploadEventClick(data, CHAT_ROOM_GIFT_POPUP_CLICK_EVENT)
    }

    /**
     * Uses the popup-click event code of trackChatRoomGiftPopupClick but sends no
     * gift_popup_position. hair is recorded under HOT_order and defaults to 3.
     */
    fun trackGiftTabOrder(tabId: String = "", hair: Int = 3) {
        val data = JSONObject()
        data.put("tab_id", tabId)
        data.put("HOT_order", hair)
        data.put("chat_room_type", ThinkingDataGlobalValue.getChatRoomType())
        if (ThinkingDataGlobalValue.getChatRoomType() == 3) {
            data.put("game_id", ThinkingDataGlobalValue.getGameId())
        }
        data.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        data.put("mike_mode", ThinkingDataGlobalValue.getMicMode())
        data.put("chat_room_privacy", ThinkingDataGlobalValue.getChatRoomPrivacy())
        data.put("chat_room_mike_mode", ThinkingDataGlobalValue.getChatRoomMikeMode())
        uploadEventClick(data, CHAT_ROOM_GIFT_POPUP_CLICK_EVENT)
    }

    /** A button of the gift panel was tapped ([position]: 5 the recharge button). */
    fun trackGiftPanelClick(position: Int) {
        // Sends only gift_panel_position and action, with no room context, under the shared
        // popup-click event code.
        val data = JSONObject()
        data.put("gift_panel_position", position)
        uploadEventClick(data, CHAT_ROOM_GIFT_POPUP_CLICK_EVENT)
    }
}
