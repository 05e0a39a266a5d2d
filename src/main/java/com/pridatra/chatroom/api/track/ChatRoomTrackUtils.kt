package com.pridatra.chatroom.api.track

import com.hb.lib.base.extension.trackClickEvent
import com.hb.lib.base.extension.trackExposureEvent
import org.json.JSONObject

/** The party hall's events with properties (the room, its floor on the list, the tab). */
object ChatRoomTrackUtils {

    val instance: ChatRoomTrackUtils get() = this

    /** The room's host was followed from [source]. */
    fun trackFollow(source: Int, targetUuid: String) = JSONObject()
        .put("source", source).put("target_uuid", targetUuid)
        .trackClickEvent("chat_room_follow")

    /** The hat on a mic seat (of the hat package [hatPackageUuid]) is tapped. */
    fun reportHatClick(hatPackageUuid: String) = JSONObject()
        .put("hat_package_uuid", hatPackageUuid)
        .trackClickEvent("chat_room_hat_click")

    /** The room's H5 game banner [gameId] is tapped. */
    fun trackGameEntranceClick(gameId: String) = JSONObject()
        .put("game_id", gameId)
        .trackClickEvent("chat_room_game_entrance_click")

    /** One got onto a mic seat of the room one joined as [joinId] (from page [pageSource]; the room's theme [themeId]). */
    fun trackMikeSuccess(joinId: String?, pageSource: Int, themeId: String?) = JSONObject()
        .put("join_id", joinId).put("page_source", pageSource).put("theme_id", themeId)
        .trackClickEvent("chat_room_mike_success")

    /** A room of the hall's hot list is tapped. */
    fun trackHallRoomClick(params: JSONObject) = params.trackClickEvent("chat_hall_room_click")

    fun trackHallRoomJoinRoom(params: JSONObject) = params.trackClickEvent("chat_hall_room_click")

    fun trackChatHallRoomClick(params: JSONObject) = params.trackClickEvent("chat_hall_room_click")

    fun trackRoomClick(params: JSONObject) = params.trackClickEvent("chat_hall_room_click")

    fun trackJoinChatRoom(params: JSONObject) = params.trackClickEvent("chat_hall_room_click")

    /** In a room, the top bar's online count, notice button or room info is tapped. */
    fun trackOnlineClick() = JSONObject().trackClickEvent("chat_room_online_click")

    fun trackNoticeClick() = JSONObject().trackClickEvent("chat_room_notice_click")

    /** The room's more panel is shown. */
    fun trackMoreDialogShow() = JSONObject().trackExposureEvent("chat_room_more_dialog_show")

    /** A room invitation goes out with the room's [notice]. */
    fun trackRoomNotice(notice: String) = JSONObject()
        .put("notice", notice)
        .trackClickEvent("chat_room_notice")

    fun trackRoomInfoClick() = JSONObject().trackClickEvent("chat_room_info_click")

    /** A shared activity's card is tapped, in a chat page ([from] 9) or elsewhere (10000). */
    fun trackActivityShareClick(from: Int) = JSONObject()
        .put("from", from)
        .trackClickEvent("activity_share_click")

    /** A page of the hall ([page]) is shown, from [source]. */
    fun trackPageShow(page: Int, source: Int) = JSONObject()
        .put("page", page)
        .put("source", source)
        .trackExposureEvent("chat_hall_page_show")

    /** The theme room activities' "apply" entry was clicked ([fromList]: from the activity list). */
    fun trackApplyThemeActivity(fromList: Boolean) = JSONObject()
        .put("from_list", if (fromList) 1 else 0)
        .trackClickEvent("chat_theme_activity_apply_click")

    /** A special (paid) mic emotion of a [type] was sent to the host [hostUuid]. */
    fun trackSpecialEmoticon(type: Int, emoticonUuid: String, hostUuid: String) = JSONObject()
        .put("type", type)
        .put("emoticon_uuid", emoticonUuid)
        .put("host_uuid", hostUuid)
        .trackClickEvent("chat_room_special_emoticon_send")

    /** A room of the search page's recent list was tapped. */
    fun searchResultClick() = JSONObject().trackClickEvent("chat_room_search_recent_click")

    /** A room of the search results was tapped. */
    fun trackSearchResultClick() = JSONObject().trackClickEvent("chat_room_search_result_click")

    /** A keyword of the search history was tapped. */
    fun trackSearchHistoryClick() = JSONObject().trackClickEvent("chat_room_search_history_click")

    /** A shared activity card (in a forum post) was tapped; [source] is where it showed. */
    fun trackShareActivityClick(source: Int) =
        JSONObject().put("share_activity_source", source).trackClickEvent("share_activity_click")

    // ---- the room screen's events (roomscreen)
    /** The room screen is shown: where the user came from, the room and their role (1 owner, 2 other). */
    fun trackRoomShow(source: Int, channel: Int, chatRoomId: String, role: Int, isHourRoom: Boolean, partyId: String) =
        JSONObject()
            .put("source", source)
            .put("channel", channel)
            .put("chat_room_id", chatRoomId)
            .put("role", role)
            .put("is_hour_room", isHourRoom)
            .put("party_id", partyId)
            .trackExposureEvent("chat_room_show")

    /** A gift was sent (state 1) or failed, from its panel tab and count style. */
    fun trackGiftSendState(roomUuid: String, giftId: String, source: Int?, state: Int, sortName: String, tab: Int, countStyle: Int) =
        JSONObject()
            .put("room_uuid", roomUuid)
            .put("gift_id", giftId)
            .put("source", source)
            .put("state", state)
            .put("sort_name", sortName)
            .put("tab", tab)
            .put("count_style", countStyle)
            .trackClickEvent("chat_room_gift_send_state")

    fun trackGiftSendSource(roomUuid: String, source: Int?, pageSource: Int, sortName: String) =
        JSONObject()
            .put("room_uuid", roomUuid)
            .put("source", source)
            .put("page_source", pageSource)
            .put("sort_name", sortName)
            .trackClickEvent("chat_room_gift_send_source")

    /** The hat round was asked for. */
    fun trackHatRequest() = JSONObject().trackClickEvent("chat_room_hat_request")

    /** Follow tapped on a user ([source]: where, 6 the room user card). */
    fun trackFollowClick(source: Int, targetUuid: String) = JSONObject()
        .put("follow_source", source)
        .put("target_uuid", targetUuid)
        .trackClickEvent("chat_room_follow_click")

    /** The room's become-CP dialog was shown. */
    fun becomeCpDialogExpose() = JSONObject().trackExposureEvent("chat_room_become_cp_expose")

    /** The CP card of another user's room card was tapped. */
    fun trackCpCardClick(targetUuid: String) = JSONObject()
        .put("target_uuid", targetUuid)
        .trackClickEvent("chat_room_cp_card_click")
}
