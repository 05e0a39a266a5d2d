package com.hb.lib.base.shushutrack.chatroom

import com.hb.lib.base.extension.trackClickEvent
import com.hb.lib.base.extension.trackExposureEvent
import org.json.JSONObject

/**
 * The party hall's analytics: which tab of the hall (all / following) and which page of it (hot,
 * recent, theme, game, fun) the user is on, and the hall's tab exposures. The tab last shown is
 * kept as the source of later room entries.
 */
object ChatRoomThinkDataHelper {

    /** The hall's top tabs. */
    enum class SourceHomeTabPosition(val value: Int) {
        ALL(1),
        FOLLOWING(2),
    }

    /** The pages of the hall's "all" tab. */
    enum class SourceHomeSubTabPosition(val value: Int) {
        HOT(1),
        RECENT(2),
        THEME(3),
        GAME(4),
        FUN(5),
    }

    @JvmStatic
    var sourceHomeTabPosition: SourceHomeTabPosition = SourceHomeTabPosition.ALL
        private set

    @JvmStatic
    var sourceHomeSubTabPosition: SourceHomeSubTabPosition? = null
        private set

    fun updateSourceHomeTabPosition(position: SourceHomeTabPosition) {
        sourceHomeTabPosition = position
    }

    /** A top tab of the hall is shown. */
    fun trackHomeTabShow(position: SourceHomeTabPosition) {
        JSONObject().put("home_tab", position.value).trackExposureEvent("chat_hall_home_tab_show")
    }

    /** A page of a top tab is shown; it becomes the source of the rooms entered from it. */
    fun trackHomeTabExposure(position: SourceHomeTabPosition, subPosition: SourceHomeSubTabPosition?) {
        sourceHomeTabPosition = position
        sourceHomeSubTabPosition = subPosition
        JSONObject().put("home_tab", position.value)
            .put("home_sub_tab", subPosition?.value ?: JSONObject.NULL)
            .trackExposureEvent("chat_hall_home_tab_exposure")
    }

    /** Creating a room failed ([reason]: 1 not allowed, 2 request failed, 3 no permission). */
    fun trackCreateRoomFail(reason: Int) {
        JSONObject().put("fail_reason", reason).trackClickEvent("chat_room_create_fail")
    }

    /** An activity notice is shown at the top of a page ([sourceType]: what it is about). */
    fun trackActivityNotice(sourceType: String) {
        JSONObject().put("source_type", sourceType).trackExposureEvent("activity_notice_exposure")
    }
}
