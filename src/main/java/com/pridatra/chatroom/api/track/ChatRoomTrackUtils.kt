package com.pridatra.chatroom.api.track

import com.hb.lib.base.extension.trackClickEvent
import com.hb.lib.base.extension.trackExposureEvent
import org.json.JSONObject

/** The party hall's events with properties (the room, its floor on the list, the tab). */
object ChatRoomTrackUtils {

    /** A room of the hall's hot list is tapped. */
    fun trackHallRoomClick(params: JSONObject) = params.trackClickEvent("chat_hall_room_click")

    fun trackHallRoomJoinRoom(params: JSONObject) = params.trackClickEvent("chat_hall_room_click")

    fun trackChatHallRoomClick(params: JSONObject) = params.trackClickEvent("chat_hall_room_click")

    fun trackRoomClick(params: JSONObject) = params.trackClickEvent("chat_hall_room_click")

    fun trackJoinChatRoom(params: JSONObject) = params.trackClickEvent("chat_hall_room_click")

    /** In a room, the top bar's online count, notice button or room info is tapped. */
    fun trackOnlineClick() = JSONObject().trackClickEvent("chat_room_online_click")

    fun trackNoticeClick() = JSONObject().trackClickEvent("chat_room_notice_click")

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
}
