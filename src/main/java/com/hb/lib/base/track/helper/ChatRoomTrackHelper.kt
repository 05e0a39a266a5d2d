package com.hb.lib.base.track.helper

import com.hb.lib.base.extension.trackClickEvent
import com.hb.lib.base.extension.trackExposureEvent
import org.json.JSONObject

/**
 * The party rooms' plain events (no properties): entering rooms from the hall lists, the hall's
 * exposure, creating rooms, searching.
 */
object ChatRoomTrackHelper {

    private fun click(event: String) = JSONObject().trackClickEvent(event)

    private fun exposure(event: String) = JSONObject().trackExposureEvent(event)

    /** The recharge dialog is opened from a room (a gift the balance could not pay). */
    fun trackCoinRecharge() = click("chat_room_coin_recharge")

    /** The room user card's relation row opened the user's relationships to bind one. */
    fun trackBindRelationshipClick() = click("chat_room_bind_relationship_click")

    /** A room of the hall's hot list is entered. */
    fun onJoinRoom() = click("chat_hall_join_room")

    fun enterRoomFromHot() = click("chat_hall_join_room")

    fun clickRoomList() = click("chat_hall_room_list_click")

    fun onEnterChatRoom() = click("chat_hall_enter_room")

    fun trackEnterRoom() = click("chat_hall_enter_room")

    /** The hall stayed on screen (reported a while after it is resumed). */
    fun onDelayedResume() = exposure("chat_hall_exposure")

    fun trackResumeDelayed() = exposure("chat_hall_exposure")

    fun trackHomeExposure() = exposure("chat_hall_exposure")

    fun trackCreateRoomSuccess() = click("chat_room_create_success")

    fun trackCreateRoomBlocked() = click("chat_room_create_blocked")

    fun trackSearchResultClick() = click("chat_room_search_result_click")

    fun trackSearchPageStay() = exposure("chat_room_search_page_stay")

    fun trackRechargeDialogShow() = exposure("chat_room_recharge_dialog_show")

    fun trackRechargeSuccess() = click("chat_room_recharge_success")

    // ---- the party room screen (roomscreen)
    /** A party room was entered ([seatCount]: its seats). */
    fun trackRoomEnter(seatCount: Int = 0) = JSONObject().put("seat_count", seatCount).trackClickEvent("chat_room_enter")

    /** A gift was sent in a party room. */
    fun trackGiftSend() = click("chat_room_gift_send")
}
