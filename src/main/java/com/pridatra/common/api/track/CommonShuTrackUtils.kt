/*
 * Builds JSONObject payloads for analytics events and hands them to the base library's trackEvent,
 * trackExposure and trackClick extensions, one method per event. The chat-room gift methods read
 * room context such as type, id, host, privacy and identity from ThinkingDataGlobalValue at call
 * time, so that state has to be set before they run. In those methods mic_mode is added only for
 * room type 2 and game_id only for room type 3. The other methods send their arguments, using
 * small lookups to turn gift sources and scene numbers into the values recorded.
 */
package com.pridatra.common.api.track

import com.hb.lib.base.extension.trackClick
import com.hb.lib.base.extension.trackExposure
import com.hb.lib.base.extension.trackEvent
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.common.api.bean.GiftSendTrackBean
import org.json.JSONObject

object CommonShuTrackUtils {

    const val CHAT_ROOM_GIFT_PANEL_EXPOSURE_EVENT = "chat_room_gift_panel_exposure"
    const val CHAT_ROOM_GIFT_EVENT = "chat_room_gift"

    /**
     * Only tab_id, page and gift_id come from the caller; every other field is read from the
     * global room state when the method runs. Room type 3, for example, yields a game_id field and
     * no mic_mode.
     */
    fun trackChatRoomGiftPanelExposure(tabId: String, page: Int, giftId: String) {
        val data = JSONObject()
        data.put("tab_id", tabId)
        data.put("page", page)
        data.put("gift_id", giftId)
        data.put("chat_room_type", ThinkingDataGlobalValue.getChatRoomType())
        if (ThinkingDataGlobalValue.getChatRoomType() == 2) {
            data.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        data.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        if (ThinkingDataGlobalValue.getChatRoomType() == 3) {
            data.put("game_id", ThinkingDataGlobalValue.getGameId())
        }
        data.put("host_uuid", ThinkingDataGlobalValue.getHostUuid())
        data.put("chat_room_privacy", ThinkingDataGlobalValue.getChatRoomPrivacy())
        data.put("gift_source", ThinkingDataGlobalValue.getGiftSource())
        data.put("room_identity", ThinkingDataGlobalValue.getRoomIdentity())
        data.trackExposure(CHAT_ROOM_GIFT_PANEL_EXPOSURE_EVENT)
    }

    /**
     * giftSource only feeds gift_type through mapGiftType, while gift_source is read from
     * ThinkingDataGlobalValue, so the two can differ. isDoubleHit has a default but comes before
     * required parameters, so callers that skip it must pass the later arguments by name.
     */
    fun trackChatRoomGift(
        giftSource: Int,
        giftId: String,
        isDoubleHit: Boolean = false,
        giftReceiverUuid: String,
        giftMultiple: Int,
        giftPrice: String,
        amount: String
    ) {
        val data = JSONObject()
        data.put("gift_source", ThinkingDataGlobalValue.getGiftSource())
        data.put("gift_type", mapGiftType(giftSource))
        data.put("chat_room_type", ThinkingDataGlobalValue.getChatRoomType())
        if (ThinkingDataGlobalValue.getChatRoomType() == 2) {
            data.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        data.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        if (ThinkingDataGlobalValue.getChatRoomType() == 3) {
            data.put("game_id", ThinkingDataGlobalValue.getGameId())
        }
        data.put("host_uuid", ThinkingDataGlobalValue.getHostUuid())
        data.put("chat_room_privacy", ThinkingDataGlobalValue.getChatRoomPrivacy())
        data.put("gift_id", giftId)
        data.put("is_double_hit", isDoubleHit)
        data.put("gift_receiving_uuid", giftReceiverUuid)
        // gift_multiple is converted to a string, so 5 is recorded as "5".
        data.put("gift_multiple", giftMultiple.toString())
        data.put("gift_price", giftPrice)
        data.put("amount", amount)
        data.put("session_id", ThinkingDataGlobalValue.getSessionId())
        data.put("room_identity", ThinkingDataGlobalValue.getRoomIdentity())
        data.put("room_grade", ThinkingDataGlobalValue.getRoomGrade())
        data.trackEvent(CHAT_ROOM_GIFT_EVENT)
    }

    /**
     * Renumbers two sources and passes every other value through: 0 becomes 3, 3 becomes 4, and 1
     * stays 1. Because 3 moves to 4 while 4 stays 4, sources 3 and 4 are both recorded as
     * gift_type 4.
     */
    fun mapGiftType(giftSource: Int): Int {
        var giftType = giftSource
        when (giftSource) {
            0 -> {
                giftType = 3
            }

            3 -> {
                giftType = 4
            }
        }
        return giftType
    }

    /**
     * The flash screen exposure and click events both carry config_id; only the click adds
     * clk_type, taken unchanged from action.
     */
    fun trackFlashScreenExposure(configId: String) {
        val data = JSONObject()
        data.put("config_id", configId)
        data.trackExposure("flash_screen_exp")
    }

    fun trackFlashScreenClick(configId: String, action: String) {
        val data = JSONObject()
        data.put("config_id", configId)
        data.put("clk_type", action)
        data.trackClick("flash_screen_clk")
    }

    /**
     * Alias of trackSocialFollow, so it records the social_follow event rather than
     * social_follow_success.
     */
    fun trackFollow(source: Int, uuid: String) = trackSocialFollow(source, uuid)

    /** A follow from [source] of [uuid] went through. */
    fun trackFollowSuccess(source: Int, uuid: String) {
        val data = JSONObject()
        data.put("social_follow_source", source)
        data.put("social_follow_uuid", uuid)
        data.trackClick("social_follow_success")
    }

    fun trackSocialFollow(source: Int, uuid: String) {
        val data = JSONObject()
        data.put("social_follow_source", source)
        data.put("social_follow_uuid", uuid)
        data.trackEvent("social_follow")
    }

    /**
     * Turns scene numbers 1 to 7 into fixed display labels and any other number, including 0, into
     * one fallback label. trackSocialGiftSend records the label, not the number.
     */
    fun getGiftSceneName(i: Int): String {
        return when (i) {
            1 -> "私信会话"
            2 -> "聊天室送礼面板"
            3 -> "部落送礼面板"
            4 -> "音视频聊天送礼面板"
            5 -> "个人主页送礼面板"
            6 -> "礼物墙点亮送礼"
            7 -> "私聊回礼"
            else -> "其他"
        }
    }

    /**
     * room_grade is left out when it is 0, so a zero grade and a missing grade look the same in
     * the recorded event.
     */
    fun trackSocialGiftSend(bean: GiftSendTrackBean) {
        val data = JSONObject()
        data.put("gift_scene", getGiftSceneName(bean.giftScene))
        data.put("gift_id", bean.giftId)
        data.put("gift_price", bean.giftPrice)
        data.put("gift_consumption_amount", bean.giftAmount)
        data.put("receiving_gifts_uuid", bean.receivingGiftsUuid)
        data.put("gift_cnt", bean.giftCnt)
        data.put("gift_type_text", bean.giftType)
        if (bean.roomGrade != 0) {
            data.put("room_grade", bean.roomGrade)
        }
        data.trackEvent("social_gift_send")
    }

    /**
     * Exposure and click for the same floating_type go out under separate event names,
     * floating_show and floating_click.
     */
    fun trackFloatingShow(floatingType: Int) {
        val data = JSONObject()
        data.put("floating_type", floatingType)
        data.trackExposure("floating_show")
    }

    fun trackFloatingClick(floatingType: Int) {
        val data = JSONObject()
        data.put("floating_type", floatingType)
        data.trackClick("floating_click")
    }

    /**
     * Records the tab under general_tab_name, whereas CommonTrackUtils.trackGeneralFromTab sends
     * the same event name with key tab_name through EventUploadUtils.
     */
    fun trackGeneralFromTab(tabName: Int) {
        val data = JSONObject()
        data.put("general_tab_name", tabName)
        data.trackClick("general_from_tab")
    }

    /** The gift panel showed [giftIdsJson] (a JSON array of gift ids) to [source] in [sceneType]. */
    fun trackGiftListShow(source: Int, sceneType: Int, giftIdsJson: String) {
        // gift_ids is stored as the raw string, not parsed into a JSON array, so the payload holds
        // it as text.
        val data = JSONObject()
        data.put("source", source)
        data.put("scene_type", sceneType)
        data.put("gift_ids", giftIdsJson)
        data.trackExposure("gift_list_show")
    }

    /** A gift of [source] was sent from the gift panel: [count] of [giftId] to [receiverUuid]. */
    fun trackGiftSend(
        source: Int?,
        giftId: String,
        receiverUuid: String,
        count: Int,
        price: String,
        totalPrice: String
    ) {
        // source may be null. org.json's put with a null value removes the key instead of storing
        // null, so gift_source is then absent from the payload.
        val data = JSONObject()
        data.put("gift_source", source)
        data.put("gift_id", giftId)
        data.put("receiving_gifts_uuid", receiverUuid)
        data.put("gift_cnt", count)
        data.put("gift_price", price)
        data.put("gift_consumption_amount", totalPrice)
        data.trackEvent("gift_send")
    }
}
