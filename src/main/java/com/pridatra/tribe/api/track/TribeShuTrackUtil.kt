/*
 * Sends tribe analytics events. Each public method maps a screen action to a fixed event name and
 * zero, one or two fixed property keys. Most of them pass through click or exposure, which put the
 * value into a fresh JSONObject and hand it to the shared tracking extensions. No state is kept
 * between calls, so the methods can be called in any order.
 */
package com.pridatra.tribe.api.track

import com.hb.lib.base.extension.trackClickEvent
import com.hb.lib.base.extension.trackExposureEvent
import org.json.JSONObject

/**
 * Tribe tracking: each method builds a fresh JSONObject and sends one click or exposure event.
 * The Int arguments are the entrance/source codes the callers pass.
 */
object TribeShuTrackUtil {

    /**
     * With no key the event goes out with an empty object, and with a key, org.json drops the
     * mapping when value is null. Example: trackTribeClick(3) sends the click event tribe_click
     * with {"tribe_click_source":3}.
     */
    private fun click(event: String, key: String? = null, value: Any? = null) {
        val obj = JSONObject()
        if (key != null) obj.put(key, value)
        obj.trackClickEvent(event)
    }

    private fun exposure(event: String, key: String? = null, value: Any? = null) {
        val obj = JSONObject()
        if (key != null) obj.put(key, value)
        obj.trackExposureEvent(event)
    }

    fun trackHallShow() = exposure("tribe_hall_show")

    fun trackHomeShow(tribeId: Long) = exposure("tribe_home_show", "tribe_id", tribeId)

    fun trackTribeClick(source: Int) = click("tribe_click", "tribe_click_source", source)

    fun trackAirDropClick() = click("tribe_airdrop_click")

    fun trackApplyJoin(source: Int) = click("tribe_apply_join", "tribe_apply_source", source)

    /**
     * Needs two properties, more than the single-key helpers take, so it fills the object itself
     * before sending the click.
     */
    fun trackAtUser(type: Int, source: Int) {
        val obj = JSONObject()
        obj.put("tribe_at_type", type)
        obj.put("tribe_at_source", source)
        obj.trackClickEvent("tribe_at_user")
    }

    fun trackChatEntrance(source: Int) = click("tribe_chat_entrance", "tribe_chat_source", source)

    fun trackEnterDetail(source: Int) = click("tribe_enter_detail", "tribe_detail_source", source)

    fun trackEnterJoinedTribe(source: Int) = click("tribe_enter_joined", "tribe_joined_source", source)

    fun trackEnterSquare(source: Int) = click("tribe_enter_square", "tribe_square_source", source)

    /**
     * Shares the property key tribe_square_source with trackEnterSquare, so only the event name
     * tells the two apart.
     */
    fun trackEnterTribeSquare(source: Int) = click("tribe_enter_tribe_square", "tribe_square_source", source)

    fun trackEntranceClick(source: Int) = click("tribe_entrance_click", "tribe_entrance_source", source)

    fun trackEvent(type: Int) = click("tribe_event", "tribe_event_type", type)

    fun trackProfileEntryClick(source: Int) = click("tribe_profile_entry_click", "tribe_profile_source", source)

    fun trackTribeEntryClick(source: Int) = click("tribe_entry_click", "tribe_entry_source", source)

    fun trackTribeNotifyClick() = click("tribe_notify_click")

    fun trackTribeNotifyShow() = exposure("tribe_notify_show")

    fun trackTribePostTab(tribeUuid: Long) = click("tribe_post_tab", "tribe_id", tribeUuid)

    fun trackUserInfoClick(source: Int) = click("tribe_user_info_click", "tribe_user_info_source", source)
}
