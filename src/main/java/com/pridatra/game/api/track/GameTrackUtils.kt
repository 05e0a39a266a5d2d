/*
 * Builds analytics payloads for party-room game screens and sends each one through
 * EventUploadUtils.trackEvent under a fixed event name. Every track method except
 * trackLoadingFinished fills a fresh JSONObject and passes it to reportClickEvent or
 * reportExposureEvent, which stamp the action key before uploadEvent sends it;
 * trackLoadingFinished calls uploadEvent directly and so sends no action. Several methods add room
 * context only when gameSource is 1, reading it either from ThinkingDataGlobalValue or from their
 * isPublic and musicMode arguments. The object keeps no state of its own.
 */
package com.pridatra.game.api.track

import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.track.getTrackSource
import com.hb.lib.base.utils.EventUploadUtils
import org.json.JSONObject

object GameTrackUtils {
    // Game events
    const val EXIT_EVENT = "chat_room_game_exit"
    const val JOIN_EVENT = "chat_room_game_join"
    const val INITIATE_EVENT = "chat_room_game_initiate"
    /**
     * Same string as START_EVENT below, so trackGameStart and trackGameStartFromSource upload
     * under one event name and differ only by the game_source field the latter adds.
     */
    const val START_GAME_EVENT = "chat_room_game_start"
    
    // Popup events
    const val START_EVENT = "chat_room_game_start"
    const val POPUP_CLICK_EVENT = "chat_room_game_popup_click"
    const val EARN_MONEY_POPUP_CLICK_EVENT = "chat_room_earn_money_popup_click"
    const val POPUP_EXPOSURE_EVENT = "chat_room_game_popup_exposure"
    const val EARN_MONEY_POPUP_EXPOSURE_EVENT = "chat_room_earn_money_popup_exposure"
    
    // Loading events
    const val LOADING_CLICK_EVENT = "chat_room_game_loading_click"
    const val LOADING_EXPOSURE_EVENT = "chat_room_game_loading_expoure"
    const val LOADING_FINISHED_EVENT = "chat_room_game_loading_finished"
    
    // Room events
    const val ROOM_MAIN_EXPOSURE_EVENT = "chat_room_gameroom_main_exposure"
    const val ROOM_GAME_EXPOSURE_EVENT = "chat_room_gameroom_game_exposure"
    const val ROOM_SEND_CLICK_EVENT = "chat_room_gameroom_send_button_click"
    const val ROOM_RECHARGE_CLICK_EVENT = "chat_room_gameroom_recharge_button_click"
    const val ROOM_MORE_CLICK_EVENT = "chat_room_gameroom_more_button_click"
    const val ROOM_SETTINGS_CLICK_EVENT = "chat_room_gameroom_settings_button_click"
    const val ROOM_CHART_CLICK_EVENT = "chat_room_gameroom_chart_click"
    const val ROOM_CLOSE_CLICK_EVENT = "chat_room_gameroom_close_click"
    const val ROOM_GIFT_SEND_CLICK_EVENT = "chat_room_gameroom_gift_send_button_click"
    
    // Game center events
    const val GAMECENTER_CLICK_EVENT = "chat_room_gamecenter_click"
    const val GAMECENTER_EXPOSURE_EVENT = "chat_room_gamecenter_exposure"
    
    // Supperwinner events
    const val START_SUPPERWINNER_EVENT = "chat_room_game_start_supperwinner"
    const val JOIN_SUPPERWINNER_EVENT = "chat_room_game_join_supperwinner"
    
    // Action key
    const val ACTION_KEY = "action"

    /**
     * The source comes from getTrackSource() at call time; trackGamecenterExposure writes a
     * caller-given int under this same key.
     */
    fun trackRoomMainExposure() {
        val jSONObject = JSONObject()
        jSONObject.put("chat_room_gameroom_souce", getTrackSource())
        reportExposureEvent(jSONObject, ROOM_MAIN_EXPOSURE_EVENT)
    }

    /**
     * game_id goes in as a number here, as in trackLoadingFinished and trackRoomCloseClick, while
     * exit and the start events send it as a string.
     */
    fun trackRoomGameExposure(position: Int, gameId: Long) {
        val jSONObject = JSONObject()
        jSONObject.put("gameroom_game_position", position)
        jSONObject.put("game_id", gameId)
        reportExposureEvent(jSONObject, ROOM_GAME_EXPOSURE_EVENT)
    }

    /**
     * Writes into the caller's object, replacing any existing action value with 2 (exposures use
     * 1), so a payload reused for both calls keeps only the last action.
     */
    fun reportClickEvent(jSONObject: JSONObject, str: String) {
        jSONObject.put(ACTION_KEY, 2)
        uploadEvent(jSONObject, str)
    }

    fun reportExposureEvent(jSONObject: JSONObject, str: String) {
        jSONObject.put(ACTION_KEY, 1)
        uploadEvent(jSONObject, str)
    }

    /**
     * Sends the payload as given and adds no action key; the report methods call this only after
     * stamping one.
     */
    fun uploadEvent(jSONObject: JSONObject, str: String) {
        EventUploadUtils.trackEvent(str, jSONObject)
    }

    /**
     * Room fields are added whatever gameSource is, unlike trackGamePopupClick. JSONObject.put
     * replaces an existing key, so in a type-3 room the room's game id overwrites the gameId
     * argument: gameId "12" in a type-3 room whose game id is 40 is sent as 40.
     */
    fun trackGamePopupExposure(gameSource: Int, gameId: String) {
        val jSONObject = JSONObject()
        jSONObject.put("game_source", gameSource)
        jSONObject.put("game_id", gameId)
        val globalValue = ThinkingDataGlobalValue
        jSONObject.put("chat_room_type", globalValue.getChatRoomType())
        if (globalValue.getChatRoomType() == 3) {
            jSONObject.put("game_id", globalValue.getRoomGameId())
        }
        jSONObject.put("chat_room_id", globalValue.getChatRoomId())
        jSONObject.put("mike_mode", globalValue.getMikeMode())
        jSONObject.put("chat_room_privacy", globalValue.getChatRoomPrivacy())
        jSONObject.put("chat_room_mike_mode", globalValue.getChatRoomMikeMode())
        reportExposureEvent(jSONObject, POPUP_EXPOSURE_EVENT)
    }

    /**
     * Unlike the popup exposure, no room fields are added here, even for source 1.
     */
    fun trackGameLoadingExposure(gameId: String, gameSource: Int) {
        val jSONObject = JSONObject()
        jSONObject.put("game_id", gameId)
        jSONObject.put("game_source", gameSource)
        reportExposureEvent(jSONObject, LOADING_EXPOSURE_EVENT)
    }

    /**
     * Empty payloads such as this one carry only the action key once reported.
     */
    fun trackEarnMoneyPopupExposure() {
        reportExposureEvent(JSONObject(), EARN_MONEY_POPUP_EXPOSURE_EVENT)
    }

    fun trackGamePopupClick(gameId: String, gameType: Int, gameSource: Int) {
        val jSONObject = JSONObject()
        jSONObject.put("game_id", gameId)
        jSONObject.put("game_type", gameType)
        jSONObject.put("game_source", gameSource)
        // With gameSource 1, the room fields from ThinkingDataGlobalValue are added, including the
        // type-3 game_id override; any other source sends only the three arguments.
        if (gameSource == 1) {
            val globalValue = ThinkingDataGlobalValue
            jSONObject.put("chat_room_type", globalValue.getChatRoomType())
            if (globalValue.getChatRoomType() == 3) {
                jSONObject.put("game_id", globalValue.getRoomGameId())
            }
            jSONObject.put("chat_room_id", globalValue.getChatRoomId())
            jSONObject.put("mike_mode", globalValue.getMikeMode())
            jSONObject.put("chat_room_privacy", globalValue.getChatRoomPrivacy())
            jSONObject.put("chat_room_mike_mode", globalValue.getChatRoomMikeMode())
        }
        reportClickEvent(jSONObject, POPUP_CLICK_EVENT)
    }

    /** The multi-game loading panel's names of the loading exposure and click. */
    fun trackMultiLoadingShow(gameId: String, gameSource: Int) = trackGameLoadingExposure(gameId, gameSource)

    fun trackMultiLoadingEnter(gameId: String) = trackGameLoadingClick(gameId)

    /**
     * Also reached through trackMultiLoadingEnter, which adds nothing of its own.
     */
    fun trackGameLoadingClick(gameId: String) {
        val jSONObject = JSONObject()
        jSONObject.put("game_id", gameId)
        reportClickEvent(jSONObject, LOADING_CLICK_EVENT)
    }

    fun trackEarnMoneyPopupClick() {
        reportClickEvent(JSONObject(), EARN_MONEY_POPUP_CLICK_EVENT)
    }

    fun trackLoadingFinished(gameId: Long) {
        val jSONObject = JSONObject()
        jSONObject.put("game_id", gameId)
        uploadEvent(jSONObject, LOADING_FINISHED_EVENT)
    }

    fun trackGamecenterClick(position: String) {
        val jSONObject = JSONObject()
        jSONObject.put("gamecenter_click_position", position)
        reportClickEvent(jSONObject, GAMECENTER_CLICK_EVENT)
    }

    fun trackGameExit(gameId: Long) {
        val jSONObject = JSONObject()
        jSONObject.put("game_id", gameId.toString())
        reportClickEvent(jSONObject, EXIT_EVENT)
    }

    fun trackGameJoin(gameId: Long, gameSource: Int, isPublic: Boolean = false, musicMode: Int = 0) {
        val jSONObject = JSONObject()
        jSONObject.put("game_id", gameId.toString())
        // With gameSource 1, the room fields and the type-3 game_id override are added exactly as
        // in trackGamePopupClick; otherwise only the string game_id is sent.
        if (gameSource == 1) {
            val globalValue = ThinkingDataGlobalValue
            jSONObject.put("chat_room_type", globalValue.getChatRoomType())
            if (globalValue.getChatRoomType() == 3) {
                jSONObject.put("game_id", globalValue.getRoomGameId())
            }
            jSONObject.put("chat_room_id", globalValue.getChatRoomId())
            jSONObject.put("mike_mode", globalValue.getMikeMode())
            jSONObject.put("chat_room_privacy", globalValue.getChatRoomPrivacy())
            jSONObject.put("chat_room_mike_mode", globalValue.getChatRoomMikeMode())
        }
        reportClickEvent(jSONObject, JOIN_EVENT)
    }

    fun trackGameInitiate(gameId: Long, gameSource: Int, isPublic: Boolean = false, musicMode: Int = 0) {
        val jSONObject = JSONObject()
        jSONObject.put("game_id", gameId.toString())
        // Room fields here come from the arguments, not from ThinkingDataGlobalValue: privacy is
        // the string "1" when public and "2" otherwise, and mike mode is the number 2 when
        // musicMode is 0 and 1 otherwise. For example, isPublic false with musicMode 3 gives
        // privacy "2" and mike mode 1.
        if (gameSource == 1) {
            jSONObject.put("chat_room_privacy", if (isPublic) "1" else "2")
            jSONObject.put("chat_room_mike_mode", if (musicMode == 0) 2 else 1)
        }
        reportClickEvent(jSONObject, INITIATE_EVENT)
    }

    /**
     * Follows the same payload rules as trackGameInitiate, but is uploaded under the start event
     * name.
     */
    fun trackGameStart(gameId: Long, gameSource: Int, isPublic: Boolean = false, musicMode: Int = 0) {
        val jSONObject = JSONObject()
        jSONObject.put("game_id", gameId.toString())
        if (gameSource == 1) {
            jSONObject.put("chat_room_privacy", if (isPublic) "1" else "2")
            jSONObject.put("chat_room_mike_mode", if (musicMode == 0) 2 else 1)
        }
        reportClickEvent(jSONObject, START_EVENT)
    }

    fun trackChartClick() {
        reportClickEvent(JSONObject(), ROOM_CHART_CLICK_EVENT)
    }

    /**
     * game_id is sent as a number here, but as a string by trackGameExit.
     */
    fun trackRoomCloseClick(gameId: Long) {
        val jSONObject = JSONObject()
        jSONObject.put("game_id", gameId)
        reportClickEvent(jSONObject, ROOM_CLOSE_CLICK_EVENT)
    }

    fun trackGiftSendClick() {
        reportClickEvent(JSONObject(), ROOM_GIFT_SEND_CLICK_EVENT)
    }

    fun trackMoreClick() {
        reportClickEvent(JSONObject(), ROOM_MORE_CLICK_EVENT)
    }

    fun trackRechargeClick() {
        reportClickEvent(JSONObject(), ROOM_RECHARGE_CLICK_EVENT)
    }

    fun trackSendClick() {
        reportClickEvent(JSONObject(), ROOM_SEND_CLICK_EVENT)
    }

    fun trackSettingsClick(position: Int) {
        val jSONObject = JSONObject()
        jSONObject.put("gameroom_settings_postion", position)
        reportClickEvent(jSONObject, ROOM_SETTINGS_CLICK_EVENT)
    }

    fun trackStartSupperwinner(gameId: Long?, gameSource: Int) {
        val jSONObject = JSONObject()
        // A null gameId is sent as an empty string, unless gameSource is 1 in a type-3 room, where
        // the room's game id replaces it.
        jSONObject.put("game_id", gameId?.toString() ?: "")
        jSONObject.put("game_source", gameSource)
        if (gameSource == 1) {
            val globalValue = ThinkingDataGlobalValue
            jSONObject.put("chat_room_type", globalValue.getChatRoomType())
            if (globalValue.getChatRoomType() == 3) {
                jSONObject.put("game_id", globalValue.getRoomGameId())
            }
            jSONObject.put("chat_room_id", globalValue.getChatRoomId())
            jSONObject.put("mike_mode", globalValue.getMikeMode())
            jSONObject.put("chat_room_privacy", globalValue.getChatRoomPrivacy())
            jSONObject.put("chat_room_mike_mode", globalValue.getChatRoomMikeMode())
        }
        reportClickEvent(jSONObject, START_SUPPERWINNER_EVENT)
    }

    /**
     * Same payload as trackStartSupperwinner, except that gameId cannot be null here, so game_id
     * is never the empty string before the room override.
     */
    fun trackJoinSupperwinner(gameId: Long, gameSource: Int) {
        val jSONObject = JSONObject()
        jSONObject.put("game_id", gameId.toString())
        jSONObject.put("game_source", gameSource)
        if (gameSource == 1) {
            val globalValue = ThinkingDataGlobalValue
            jSONObject.put("chat_room_type", globalValue.getChatRoomType())
            if (globalValue.getChatRoomType() == 3) {
                jSONObject.put("game_id", globalValue.getRoomGameId())
            }
            jSONObject.put("chat_room_id", globalValue.getChatRoomId())
            jSONObject.put("mike_mode", globalValue.getMikeMode())
            jSONObject.put("chat_room_privacy", globalValue.getChatRoomPrivacy())
            jSONObject.put("chat_room_mike_mode", globalValue.getChatRoomMikeMode())
        }
        reportClickEvent(jSONObject, JOIN_SUPPERWINNER_EVENT)
    }

    /**
     * Like trackGameStart, but it also sends game_source whatever its value, while the privacy and
     * mike mode fields still depend on it being 1.
     */
    fun trackGameStartFromSource(gameId: Long, gameSource: Int, isPublic: Boolean = false, musicMode: Int = 0) {
        val jSONObject = JSONObject()
        jSONObject.put("game_id", gameId.toString())
        jSONObject.put("game_source", gameSource)
        if (gameSource == 1) {
            jSONObject.put("chat_room_privacy", if (isPublic) "1" else "2")
            jSONObject.put("chat_room_mike_mode", if (musicMode == 0) 2 else 1)
        }
        reportClickEvent(jSONObject, START_GAME_EVENT)
    }

    fun trackGamecenterExposure(source: Int) {
        val jSONObject = JSONObject()
        jSONObject.put("chat_room_gameroom_souce", source)
        reportExposureEvent(jSONObject, GAMECENTER_EXPOSURE_EVENT)
    }
}
