/*
 * Builds analytics events for the chat room, its hall and several room features. Each method fills
 * a new org.json JSONObject and hands it to one of three extension senders (trackClickEvent,
 * trackExposureEvent or trackCoreEvent) under a fixed event name. Room context such as id, type,
 * host, privacy and source is not passed in. It is read from ThinkingDataGlobalValue at the moment
 * of the call, so those values must already hold the current room. Three private fields keep
 * sources that a setter stores and a later track call reports, each starting at 1. Two mapping
 * functions turn raw room types and creation error codes into the numbers reported for room
 * creation.
 */
package com.pridatra.chatroom.api.track

import com.hb.lib.base.extension.trackClickEvent
import com.hb.lib.base.extension.trackCoreEvent
import com.hb.lib.base.extension.trackExposureEvent
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.chatroom.api.bean.ChatRoomThemeTrackBean
import hb.utils.StringUtils
import org.json.JSONObject

/**
 * As a Kotlin object it has one shared instance, so the three stored sources are shared by every
 * caller. A value set from one screen is reported by the next matching event from any screen until
 * it is set again.
 */
object ChatRoomShuTrackUtils {

    /** The callers that reach the object as an instance. */
    @JvmStatic
    val instance: ChatRoomShuTrackUtils get() = this

    fun trackChatRoomProfile(uuid : String){
        // Only the viewed account's uuid comes from the caller. Profile source, room id and host
        // uuid are read from the global values, so they describe whichever room was last recorded
        // there.
        val obj = JSONObject()
        obj.put("chat_room_profile_source", ThinkingDataGlobalValue.getChatRoomProfileSource())
        obj.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        obj.put("chat_room_host_uuid", ThinkingDataGlobalValue.getHostUuid())
        obj.put("chat_room_account_uuid", uuid)
        obj.trackExposureEvent("chat_room_profile")
    }

    /** A room button is tapped; [name] says which. */
    fun trackClick(name: String) {
        // Carries only the global room id and the caller's name string. The event name is fixed,
        // so different buttons are told apart solely by button_name.
        val obj = JSONObject()
        obj.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        obj.put("button_name", name)
        obj.trackClickEvent("chat_room_button_click")
    }

    fun trackRocketRoomButtonClick() {
        // The payload is empty; the event name alone identifies this tap.
        val jsonObject = JSONObject()
        jsonObject.trackClickEvent("rocket_room_page_button_click")
    }

    fun trackRecommendationPopupTypeExposure(position: Int) {
        // The caller's position is reported under recommendation_popup_type.
        // trackRecommendationPopupExposure sends the same event name with no fields, so the two
        // differ only by whether this key is present.
        val jsonObject = JSONObject()
        jsonObject.put("recommendation_popup_type", position)
        jsonObject.trackExposureEvent("chat_room_recommendation_popup_exposure")
    }

    fun trackRocketRoomPageExposed() {
        val jsonObject = JSONObject()
        jsonObject.trackExposureEvent("rocket_room_page_exposed")
    }

    fun trackRecommendationPopupEnter() {
        val jsonObject = JSONObject()
        jsonObject.trackClickEvent("chat_room_recommendation_popup_enter")
    }


    fun trackChatRoomSourceExposure(source: String) {
        val jsonObject = JSONObject()
        // The caller's source string is sent as given, with no mapping, default or check for
        // emptiness.
        jsonObject.put("source", source)
        jsonObject.trackExposureEvent("chat_room@_exposure")
    }

    fun trackRecommendationPopupExposure() {
        // Same event name as trackRecommendationPopupTypeExposure, but without the popup type key.
        val jsonObject = JSONObject()
        jsonObject.trackExposureEvent("chat_room_recommendation_popup_exposure")
    }

    /**
     * Stores the value that both create-room events report as create_chat_room_source. It stays
     * until replaced, so it must be called before trackCreateRoomResult or trackCreateRoomFailure
     * for the creation it should describe.
     */
    fun setCreateRoomSource(source: Int) {
        createRoomSource = source
    }

    fun trackRecommendationPopupReject() {
        val jsonObject = JSONObject()
        jsonObject.trackClickEvent("chat_room_recommendation_popup_reject")
    }

    /**
     * Starts at 1 and is reported only by trackDragonReward. setDragonRewardSource replaces it and
     * getDragonRewardSource reads it back.
     */
    private var dragonRewardSource = 1
    fun setDragonRewardSource(source: Int) {
        dragonRewardSource = source
    }
    fun trackReturnGiftExposure(uuid :String) {
        val jsonObject = JSONObject()
        // chat_room_type is always sent, but mic_mode is added only when the type is 2 and game_id
        // only when it is 3. For example, a type-1 room gets neither key and a type-3 room gets
        // only game_id. Most room methods below repeat this block.
        jsonObject.put("chat_room_type", ThinkingDataGlobalValue.getChatRoomType())
        if (ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        if (ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id", ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid", ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy", ThinkingDataGlobalValue.getChatRoomPrivacy())
        // uuid is the only caller-supplied field; every other value describes the current room as
        // the global values hold it.
        jsonObject.put("return_gift_uuid", uuid)
        jsonObject.put("chat_room_source", ThinkingDataGlobalValue.getChatRoomSource())
        jsonObject.trackExposureEvent("chat_room_return_gift_msg_exposure")
    }

    /**
     * Stores the show_source_type value that trackConsumePopShow and trackConsumePopBuyClick
     * report. It starts at 1 and persists until replaced.
     */
    fun setShowSourceType(source: Int) {
        showSourceType = source
    }
    fun trackSayhiClick(uuid: String) {
        // Builds the same fields as trackSayhiExposure, key for key; only the event name and the
        // sender differ.
        val jsonObject = JSONObject()
        jsonObject.put("chat_room_type", ThinkingDataGlobalValue.getChatRoomType())
        if (ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        if (ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id", ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid", ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy", ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("sayhi_uuid", uuid)
        jsonObject.put("chat_room_source", ThinkingDataGlobalValue.getChatRoomSource())
        jsonObject.trackExposureEvent("chat_room_sayhi_click")
    }
    fun trackHomepageRelationshipExposure(targetUuid: String) {
        // Reports only the visited profile's uuid, with no room context.
        val jsonObject = JSONObject()
        jsonObject.put("visited_uuid", targetUuid)
        jsonObject.trackExposureEvent("personal_homepage_relationship_exposure")
    }

    fun trackSayhiExposure(uuid: String) {
        // Same context block as trackSayhiClick, plus the greeted user's uuid as sayhi_uuid.
        val jsonObject = JSONObject()
        jsonObject.put("chat_room_type", ThinkingDataGlobalValue.getChatRoomType())
        if (ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        if (ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id", ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid", ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy", ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("sayhi_uuid", uuid)
        jsonObject.put("chat_room_source", ThinkingDataGlobalValue.getChatRoomSource())
        jsonObject.trackExposureEvent("chat_room_sayhi_exposure")
    }


    fun trackThemeReservation(isSuccess: Boolean, type: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("is_success", isSuccess)
        jsonObject.put("reservation_type", type)
        // The event name comes from the themeActivitiesReservationEvent constant rather than a
        // literal, so changing that constant renames this event. isSuccess is sent as a JSON
        // boolean, whereas trackShareTribeInvite encodes its result as 1 or 2.
        jsonObject.trackClickEvent(ChatRoomShuTrackUtils.themeActivitiesReservationEvent)
    }

    fun trackRoomShare() {
        val jsonObject = JSONObject()
        // Besides the usual type, mic and game rules, this event adds session id, room identity
        // and room grade. It carries no chat_room_source.
        jsonObject.put("chat_room_type", ThinkingDataGlobalValue.getChatRoomType())
        if (ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id",  ThinkingDataGlobalValue.getChatRoomId())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id",  ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid",  ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy",  ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("session_id",  ThinkingDataGlobalValue.getSessionId())
        jsonObject.put("room_identity",  ThinkingDataGlobalValue.getRoomIdentity())
        jsonObject.put("room_grade",  ThinkingDataGlobalValue.getRoomGrade())
        jsonObject.trackExposureEvent("chat_room_share")
    }

    fun trackThemeInteractiveClick(themeId: Long, roomId: Long) {
        // Theme and room ids come from the caller here, not from the global values, and no other
        // context is added.
        val jsonObject = JSONObject()
        jsonObject.put("theme_id", themeId)
        jsonObject.put("room_id", roomId)
        jsonObject.trackClickEvent("theme_activity_interactive_button_click")
    }

    fun trackShareTribeInvite(isSuccess: Boolean) {
        val jsonObject = JSONObject()
        // Encodes the result as a number: true becomes 1 and false becomes 2. This matches
        // trackCreateRoomResult, where 2 marks a failure.
        jsonObject.put("is_success", if (isSuccess) 1 else 2)
        jsonObject.trackClickEvent("chat_room_share_tribe_invite_click")
    }

    fun trackUserMicOn() {
        val jsonObject = JSONObject()
        // This is one of the fullest context payloads in the object. On top of the type, mic and
        // game rules it adds mic_up_source and chat_room_mic_mode, then session, identity and
        // grade. It is sent as a core event rather than a click or exposure.
        jsonObject.put("chat_room_type", ThinkingDataGlobalValue.getChatRoomType())
        if (ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id",  ThinkingDataGlobalValue.getChatRoomId())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id",  ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid",  ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy",  ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("chat_room_source",  ThinkingDataGlobalValue.getChatRoomSource())
        jsonObject.put("mic_up_source",  ThinkingDataGlobalValue.getMicUpSource())
        jsonObject.put("chat_room_mic_mode",  ThinkingDataGlobalValue.getChatRoomMicMode())
        jsonObject.put("session_id",  ThinkingDataGlobalValue.getSessionId())
        jsonObject.put("room_identity",  ThinkingDataGlobalValue.getRoomIdentity())
        jsonObject.put("room_grade",  ThinkingDataGlobalValue.getRoomGrade())
        jsonObject.trackCoreEvent("user_room_mic")
    }
    fun trackTaskCenterClick(isInMai: Boolean, receiveRewards: Boolean) {
        val jsonObject = JSONObject()
        // Both flags are sent as JSON booleans exactly as passed.
        jsonObject.put("is_inmai", isInMai)
        jsonObject.put("is_receive_rewards", receiveRewards)
        jsonObject.trackClickEvent("chatroom_task_center_click")
    }
    fun trackTaskCenterExposure(isFullScreen: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("is_full_screen", isFullScreen)
        // Room fields are added only when the task center is not full screen. A full-screen
        // exposure carries just is_full_screen and task_center_source.
        if (!isFullScreen) {
            jsonObject.put("chat_room_type",  ThinkingDataGlobalValue.getChatRoomType())
            jsonObject.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
            jsonObject.put("host_uuid",  ThinkingDataGlobalValue.getHostUuid())
            jsonObject.put("chat_room_source",  ThinkingDataGlobalValue.getChatRoomSource())
        }
        jsonObject.put("task_center_source",  ThinkingDataGlobalValue.getTaskCenterSource())
        jsonObject.trackExposureEvent("chat_room_task_center_exposure")
    }

    /**
     * Read by trackConsumePopShow and trackConsumePopBuyClick. Like the other stored sources, it
     * is initialized when the object is first accessed, before any setter can replace it.
     */
    private var showSourceType = 1
    fun trackDragonAnnounce(mSource :String) {
        val jsonObject = JSONObject()
        // A source string that StringUtils finds both non-empty and numeric is converted with
        // StringUtils.toInt, so "3" is reported as 3. Anything else, such as "abc", falls back to
        // the dragon announce source in the global values.
        if(StringUtils.isNotEmpty(mSource) && StringUtils.isNumeric(mSource)){
            jsonObject.put("dragon_announce_source", StringUtils.toInt(mSource))
        }else{
            jsonObject.put("dragon_announce_source",  ThinkingDataGlobalValue.getDragonAnnounceSource())
        }

        jsonObject.trackExposureEvent("dragon_announce")
    }
    fun trackRewardPopupExposure(type :Int) {
        // The caller's popup type is the only field.
        val jsonObject = JSONObject()
        jsonObject.put("chatroom_reward_popup_type", type)
        jsonObject.trackExposureEvent("chatroom_reward_popup_exposure")
    }

    fun trackClearButtonClick() {
        val jsonObject = JSONObject()
        jsonObject.trackClickEvent("clear_button_click")
    }
    fun trackRoomMoreClick(location: Int) {
        val jsonObject = JSONObject()
        // more_position comes from the caller. Here mic mode is sent under mike_mode for every
        // room type, and game_id only for type 3. There is no host uuid or room source.
        jsonObject.put("more_position", location)
        jsonObject.put("chat_room_type",  ThinkingDataGlobalValue.getChatRoomType())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id",  ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("chat_room_id",  ThinkingDataGlobalValue.getChatRoomId())
        jsonObject.put("mike_mode",  ThinkingDataGlobalValue.getMicMode())
        jsonObject.put("chat_room_privacy",  ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("chat_room_mike_mode",  ThinkingDataGlobalValue.getChatRoomMicMode())
        jsonObject.trackClickEvent("chat_room_more_click")
    }

    fun trackCloseMic(length: Long) {
        val jsonObject = JSONObject()
        // length is sent unchanged as start_mic_time; this method does no unit conversion.
        jsonObject.put("start_mic_time", length)
        jsonObject.put("chat_room_type",  ThinkingDataGlobalValue.getChatRoomType())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id",  ThinkingDataGlobalValue.getChatRoomId())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id",  ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid",  ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy",  ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("chat_room_source",  ThinkingDataGlobalValue.getChatRoomSource())
        jsonObject.put("session_id",  ThinkingDataGlobalValue.getSessionId())
        jsonObject.put("room_identity",  ThinkingDataGlobalValue.getRoomIdentity())
        jsonObject.put("room_grade",  ThinkingDataGlobalValue.getRoomGrade())
        jsonObject.trackCoreEvent("close_room_mic")
    }
    fun trackConsumePopBuyClick(showBagId: Long, showStateType: Int, showBalanceType: Int, showDateType: Int) {
        val jsonObject = JSONObject()
        // Only show_source_type comes from the stored field. Bag id and the state, balance and
        // date types come from the caller. Only the balance key carries the entrance_ prefix here.
        jsonObject.put("show_source_type", showSourceType)
        jsonObject.put("show_state_type", showStateType)
        jsonObject.put("show_bag_id", showBagId)
        jsonObject.put("entrance_show_balance_type", showBalanceType)
        jsonObject.put("show_date_type", showDateType)
        jsonObject.trackClickEvent("consume_pop_buy_click")
    }
    fun trackConsumePopEntranceClick(showStateType: Int, showBalanceType: Int, showDateType: Int) {
        val jsonObject = JSONObject()
        // Every key in this payload carries the entrance_ prefix, and all three values come from
        // the caller.
        jsonObject.put("entrance_show_state_type", showStateType)
        jsonObject.put("entrance_show_balance_type", showBalanceType)
        jsonObject.put("entrance_show_date_type", showDateType)
        jsonObject.trackExposureEvent("consume_pop_entrance_click")
    }

    fun trackConsumePopEntranceClose(showStateType: Int, showDateType: Int) {
        // trackConsumePopEntranceClose and trackConsumePopEntranceShow take the same two fields
        // and differ only in event name.
        val jsonObject = JSONObject()
        jsonObject.put("entrance_show_state_type", showStateType)
        jsonObject.put("entrance_show_date_type", showDateType)
        jsonObject.trackExposureEvent("consume_pop_entrance_close_click")
    }
    fun trackConsumePopEntranceShow(showStateType: Int, showDateType: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("entrance_show_state_type", showStateType)
        jsonObject.put("entrance_show_date_type", showDateType)
        jsonObject.trackExposureEvent("consume_pop_entrance_show")
    }
    fun trackConsumePopShow(showBagId: Long, showStateType: Int, showBalanceType: Int) {
        val jsonObject = JSONObject()
        // Like trackConsumePopBuyClick, it takes the stored show source, but it has no date type.
        jsonObject.put("show_source_type", showSourceType)
        jsonObject.put("show_state_type", showStateType)
        jsonObject.put("show_bag_id", showBagId)
        jsonObject.put("entrance_show_balance_type", showBalanceType)
        jsonObject.trackExposureEvent("consume_pop_show")
    }


    fun trackCreateRoomResult(
        isSuccess: Int,
        failReason: String,
        roomType: Int,
        micMode: Int
    ) {

        // isSuccess is reported as given. Only the value 2 adds fail_reason, mapped from the error
        // code: isSuccess 2 with "B04110" sends fail_reason 3. Any other isSuccess value omits the
        // key.
        val jsonObject = JSONObject()
        jsonObject.put(isPullSuccessKey, isSuccess)
        if (isSuccess == 2) {
            jsonObject.put(failReasonKey, ChatRoomShuTrackUtils.mapFailReason(failReason))
        }

        // The raw room type is translated by mapRoomType before reporting, so a raw 0 is sent as
        // 2.
        jsonObject.put(
            chatRoomTypeKey,
            ChatRoomShuTrackUtils.mapRoomType(roomType)
        )
        // mic_mode is added only when the mapped type is 2, which mapRoomType produces only for a
        // raw type of 0. A raw type 2 maps to 3 and gets no mic mode.
        if (ChatRoomShuTrackUtils.mapRoomType(roomType) == 2) {
            jsonObject.put(
                micModeKey,
                micMode
            )
        }

        // Reports whatever setCreateRoomSource stored last, or 1 if it was never called.
        jsonObject.put(createRoomSourceKey, createRoomSource)
        jsonObject.trackCoreEvent("create_chat_room")
    }
    fun trackCreateRoomFailure(failReason: String) {
        val jsonObject = JSONObject()
        // Uses the same event name and keys as the failure case of trackCreateRoomResult, but
        // always sends is_success 2 and leaves out room type and mic mode.
        jsonObject.put(isPullSuccessKey, 2)
        jsonObject.put(failReasonKey, ChatRoomShuTrackUtils.mapFailReason(failReason))
        jsonObject.put(createRoomSourceKey, createRoomSource)
        jsonObject.trackCoreEvent("create_chat_room")
    }

    // Converts the room type to the value reported in tracking
    fun mapRoomType(roomType: Int): Int{
        // Only two inputs change: 0 becomes 2 and 2 becomes 3. Every other value, such as 1 or 3,
        // passes through unchanged, so raw types 2 and 3 are both reported as 3.
        return when (roomType) {
            0 -> 2
            2 -> 3
            else -> roomType
        }
    }
    /**
     * Appears after the methods that use it. Object property initializers all run when the object
     * is first accessed, so every method sees 1 until setCreateRoomSource runs.
     */
    private var createRoomSource: Int = 1

    /** The public screen's follow-the-host card was tapped (follow [source]). */
    fun trackFollowRoomOwner(source: Int) {
        val jsonObject = JSONObject()
        // follow_source is the caller's value here, while trackRoomFollow reads its follow source
        // from the global values.
        jsonObject.put("follow_source", source)
        jsonObject.put("room_identity", ThinkingDataGlobalValue.getRoomIdentity())
        jsonObject.trackClickEvent("chat_room_follow_host_click")
    }

    /** The public screen's complete-your-profile card showed / was tapped. */
    fun trackCompleteInfoShow() {
        // The payload is empty; show and click differ only in event name and sender.
        JSONObject().trackExposureEvent("chat_room_complete_info_exposure")
    }

    fun trackCompleteInfoClick() {
        JSONObject().trackClickEvent("chat_room_complete_info_click")
    }

    /** A lucky-bag rain's result card was opened: the rain [confUuid], its [type], the user. */
    fun trackLuckyBagRainResultClick(confUuid: Long, type: Int, uuid: String) {
        val jsonObject = JSONObject()
        // All three identifiers come from the caller; no room context is added.
        jsonObject.put("luck_bag_conf_uuid", confUuid)
        jsonObject.put("luck_bag_type", type)
        jsonObject.put("user_uuid", uuid)
        jsonObject.trackClickEvent("chat_room_luck_bag_result_click")
    }

    /** A user was @-mentioned, and how ([way]: a long press on the avatar …). */
    fun trackAtUser(way: String) {
        val jsonObject = JSONObject()
        // way is passed straight through as at_way.
        jsonObject.put("at_way", way)
        jsonObject.trackClickEvent("chat_room_at_user")
    }

    fun trackFollowGuideExposure(uuid: String) {
        val jsonObject = JSONObject()
        // The profile uuid comes from the caller and no room context is added.
        jsonObject.put("chat_room_profile_uuid", uuid)
        jsonObject.trackExposureEvent("chat_room_follow_guide_exposure")
    }

    fun trackDragonArrow() {
        val jsonObject = JSONObject()
        jsonObject.trackClickEvent("dragon_arrow")
    }

    /** A room card of the hall is shown (bound on screen). */
    fun report(params: JSONObject) {
        // report and trackChatHallChatroomExposure send the same event name with a payload the
        // caller built. The caller is therefore responsible for every field, including any room
        // id.
        params.trackExposureEvent("chat_hall_chatroom_exposure")
    }

    fun trackChatHallChatroomClick(params: JSONObject) {
        params.trackClickEvent("chat_hall_chatroom_click")
    }

    fun trackDragonArrowLaunch() {
        val jsonObject = JSONObject()
        jsonObject.trackClickEvent("dragon_arrow_launch")
    }

    fun trackChatHallChatroomExposure(params: JSONObject) {
        params.trackExposureEvent("chat_hall_chatroom_exposure")
    }
    fun trackDragonHomeClick(type : Int) {
        val jsonObject = JSONObject()
        // The caller's click type is the only field.
        jsonObject.put("dragon_home_click_type", type)
        jsonObject.trackClickEvent("dragon_home_click")
    }

    fun trackChatHallClick(type : Int) {
        val jsonObject = JSONObject()
        // The caller's position is the only field.
        jsonObject.put("chat_hall_click_position", type)
        jsonObject.trackClickEvent("chat_hall_click")
    }

    fun trackDragonHomeExposure() {
        val jsonObject = JSONObject()
        jsonObject.trackExposureEvent("dragon_home_exposure")
    }
    fun trackChatHallExposure(type : Int,all: Int = 1) {
        val jsonObject = JSONObject()
        jsonObject.put("chatroom_tab_type", type)
        // all defaults to 1 and is sent as under_tab_all only when type is 2. Type 1 sends just
        // chatroom_tab_type, while type 2 with the default adds under_tab_all 1.
        if(type == 2){
            jsonObject.put("under_tab_all", all)
        }
        jsonObject.trackExposureEvent("chat_hall_exposure")
    }

    fun trackDragonReward() {
        val jsonObject = JSONObject()
        // Reads the stored dragonRewardSource, so setDragonRewardSource must run first for a
        // non-default value.
        jsonObject.put("dragon_reward_source", dragonRewardSource)
        jsonObject.trackExposureEvent("dragon_reward")
    }

    fun trackEnterRoom(enterType: Boolean, themeTrackBean:ChatRoomThemeTrackBean?) {
        val jsonObject = JSONObject()
        // Optional keys depend on the global source read here. Source 116 adds announcement_id
        // unless that id equals the string "10000". Source 200 adds recommendation_popup_type.
        // Sources 201, 202 and 203 add mission_id and chat_room_mission_type.
        jsonObject.put("chat_room_source", ThinkingDataGlobalValue.getChatRoomSource())
        if (ThinkingDataGlobalValue.getChatRoomSource() == 116 && ThinkingDataGlobalValue.getAnnouncementId() != "10000") {
            jsonObject.put("announcement_id", ThinkingDataGlobalValue.getAnnouncementId())
        }
        jsonObject.put("chat_room_theme_id", ThinkingDataGlobalValue.getChatRoomThemeId())
        jsonObject.put("chat_room_privacy", ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("chat_room_type", ThinkingDataGlobalValue.getChatRoomType())
        if (ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id", ThinkingDataGlobalValue.getGameId())
        }
        if (ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        jsonObject.put("host_uuid", ThinkingDataGlobalValue.getHostUuid())
        // enterType is reported as the boolean publicmsg_folded_if.
        jsonObject.put("publicmsg_folded_if", enterType)
        jsonObject.put("chat_room_mic_mode", ThinkingDataGlobalValue.getChatRoomMicMode())
        jsonObject.put("room_identity", ThinkingDataGlobalValue.getRoomIdentity())
        if (ThinkingDataGlobalValue.getChatRoomSource() == 200) {
            jsonObject.put("recommendation_popup_type", ThinkingDataGlobalValue.getRecommendationPopupType())
        }
        if (ThinkingDataGlobalValue.getChatRoomSource() == 201 || ThinkingDataGlobalValue.getChatRoomSource() == 202 || ThinkingDataGlobalValue.getChatRoomSource() == 203) {
            jsonObject.put("mission_id", ThinkingDataGlobalValue.getMissionId())
            jsonObject.put("chat_room_mission_type", ThinkingDataGlobalValue.getChatRoomMissionType())
        }
        // A null theme bean only leaves out theme_id, activities_type and is_have_activities. The
        // room's chat_room_theme_id above is sent either way.
        if (themeTrackBean != null){
            jsonObject.put("theme_id",themeTrackBean.themeId)
            jsonObject.put("activities_type",themeTrackBean.activityType)
            jsonObject.put("is_have_activities",themeTrackBean.isHaveActivity)
        }
        jsonObject.put("room_grade", ThinkingDataGlobalValue.getRoomGrade())
        jsonObject.trackCoreEvent("enter_chat_room")
    }

    /** A tab of the hall's related lists is shown ([tabType] 3: followed rooms). */
    fun trackChatHallTabShow(tabType: Int) {
        val jsonObject = JSONObject()
        // tabType is the only field, under the same chatroom_tab_type key that
        // trackChatHallExposure uses.
        jsonObject.put("chatroom_tab_type", tabType)
        jsonObject.trackExposureEvent("chat_hall_tab_show")
    }

    fun trackChatHallMultiExposure(type : String) {
        val jsonObject = JSONObject()
        // chat_hall_exposure serves both as a key, holding a fixed text literal, and as the event
        // name, and type goes under under_tab_all_multiple. This shares its event name with
        // trackChatHallExposure but none of its caller-driven keys.
        jsonObject.put("chat_hall_exposure","关系")
        jsonObject.put("under_tab_all_multiple",type)
        jsonObject.trackExposureEvent("chat_hall_exposure")
    }
    fun trackExitRoom(length: Long) {
        val jsonObject = JSONObject()
        // length is sent as room_time. Apart from that duration key, the context keys match
        // trackCloseMic and trackNoRoomMic.
        jsonObject.put("room_time", length)
        jsonObject.put("chat_room_type",  ThinkingDataGlobalValue.getChatRoomType())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id",  ThinkingDataGlobalValue.getChatRoomId())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id",  ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("chat_room_privacy",  ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("host_uuid",  ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_source",  ThinkingDataGlobalValue.getChatRoomSource())
        jsonObject.put("session_id",  ThinkingDataGlobalValue.getSessionId())
        jsonObject.put("room_identity",  ThinkingDataGlobalValue.getRoomIdentity())
        jsonObject.put("room_grade",  ThinkingDataGlobalValue.getRoomGrade())
        jsonObject.trackCoreEvent("exit_chat_room")
    }
    fun trackProfileGuideClick(position: Int) {
        val jsonObject = JSONObject()
        // The profile-guide methods share one context block of type, mic mode, id, game, host,
        // privacy and source. Each differs only in its first key, here
        // chat_room_profile_guide_click_position, and its event name.
        jsonObject.put("chat_room_profile_guide_click_position", position)
        jsonObject.put("chat_room_type",  ThinkingDataGlobalValue.getChatRoomType())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id",  ThinkingDataGlobalValue.getChatRoomId())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id",  ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid",  ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy",  ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("chat_room_source",  ThinkingDataGlobalValue.getChatRoomSource())
        jsonObject.trackClickEvent("chat_room_profile_guide_click")
    }

    fun trackFeedbackPopShow(showDateType: Int) {
        val jsonObject = JSONObject()
        // The caller's date type is the only field; no room context is added.
        jsonObject.put("feedback_show_date_type",showDateType)
        jsonObject.trackExposureEvent("feedback_pop_show")
    }

    fun trackProfileGuideExposure(type :Int) {
        val jsonObject = JSONObject()
        // The caller's type goes under chat_room_profile_guide_type before the shared context
        // block.
        jsonObject.put("chat_room_profile_guide_type", type)
        jsonObject.put("chat_room_type",  ThinkingDataGlobalValue.getChatRoomType())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id",  ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid",  ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy",  ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("chat_room_source",  ThinkingDataGlobalValue.getChatRoomSource())
        jsonObject.trackExposureEvent("chat_room_profile_guide_exposure")
    }

    fun trackFollowHostMsgExposure() {
        // Same context block as the profile-guide methods, with no caller-supplied field.
        val jsonObject = JSONObject()
        jsonObject.put("chat_room_type",  ThinkingDataGlobalValue.getChatRoomType())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id",  ThinkingDataGlobalValue.getChatRoomId())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id",  ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid",  ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy",  ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("chat_room_source",  ThinkingDataGlobalValue.getChatRoomSource())
        jsonObject.trackExposureEvent("follow_host_msg_exposure")
    }

    fun trackProfileGuideMsgClick() {
        // Same context block as trackProfileGuideMsgExposure; only the event name and sender
        // differ.
        val jsonObject = JSONObject()
        jsonObject.put("chat_room_type",  ThinkingDataGlobalValue.getChatRoomType())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id",  ThinkingDataGlobalValue.getChatRoomId())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id",  ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid",  ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy",  ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("chat_room_source",  ThinkingDataGlobalValue.getChatRoomSource())
        jsonObject.trackClickEvent("chat_room_profile_guide_msg_click")
    }


    fun trackProfileGuideMsgExposure() {
        val jsonObject = JSONObject()
        jsonObject.put("chat_room_type",  ThinkingDataGlobalValue.getChatRoomType())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id",  ThinkingDataGlobalValue.getChatRoomId())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id", ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid", ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy", ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("chat_room_source",  ThinkingDataGlobalValue.getChatRoomSource())
        jsonObject.trackExposureEvent("chat_room_profile_guide_msg_exposure")
    }

    /**
     * These getters return the stored sources, i.e. what the next create-room, dragon-reward or
     * consume-popup event will report.
     */
    fun getCreateRoomSource(): Int {
        return createRoomSource
    }

    fun getDragonRewardSource(): Int {
        return dragonRewardSource
    }

    fun getShowSourceType(): Int {
        return showSourceType
    }

    fun trackProfileGuideSubmit(type : Int) {
        val jsonObject = JSONObject()
        // The key is written chat_room_profile_guide_sumit_type, and renaming it renames the
        // reported field. Unlike its sibling guide methods, this one goes out as a core event.
        jsonObject.put("chat_room_profile_guide_sumit_type", type)
        jsonObject.put("chat_room_type",  ThinkingDataGlobalValue.getChatRoomType())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id", ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid", ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy", ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("chat_room_source", ThinkingDataGlobalValue.getChatRoomSource())
        jsonObject.trackCoreEvent("chat_room_profile_guide_submit")
    }

    /**
     * These are public event-name constants. Their values equal literals the track methods pass,
     * such as chat_room_profile_guide_exposure in trackProfileGuideExposure. Within this object
     * only themeActivitiesReservationEvent is referenced, so editing any other constant leaves the
     * events these methods send unchanged.
     */
    const val profileGuideExposureEvent = "chat_room_profile_guide_exposure"
    const val profileGuideClickEvent = "chat_room_profile_guide_click"
    const val profileGuideSubmitEvent = "chat_room_profile_guide_submit"
    /**
     * Used by trackThemeReservation as its event name.
     */
    const val themeActivitiesReservationEvent = "theme_activities_reservation"
    const val chatHallExposureEvent = "chat_hall_exposure"
    const val chatRoomShareEvent = "chat_room_share"
    const val chatRoomFollowEvent = "chat_room_follow"
    const val chatRoomMessageEvent = "chat_room_message"
    const val createChatRoomEvent = "create_chat_room"
    const val enterChatRoomEvent = "enter_chat_room"
    const val exitChatRoomEvent = "exit_chat_room"
    const val userRoomMicEvent = "user_room_mic"
    const val closeRoomMicEvent = "close_room_mic"
    const val noRoomMicEvent = "no_room_mic"

    /**
     * Same strings as the literals in trackSayhiExposure and trackSayhiClick.
     */
    const val sayhiExposureEvent = "chat_room_sayhi_exposure"
    const val sayhiClickEvent = "chat_room_sayhi_click"

    const val micUpGuideExposureEvent = "chat_room_mic_up_guide_exposure"
    const val micUpGuideClickEvent = "chat_room_mic_up_guide_click"

    const val giftGuideExposureEvent = "chat_room_gift_guide_exposure"
    const val giftGuideClickEvent = "chat_room_gift_guide_click"

    /**
     * Same string as the literal in trackReturnGiftExposure.
     */
    const val returnGiftMsgExposureEvent = "chat_room_return_gift_msg_exposure"

    const val followHostMsgExposureEvent = "follow_host_msg_exposure"
    const val chatHallClickEvent = "chat_hall_click"

    const val chatHallChatroomExposureEvent = "chat_hall_chatroom_exposure"
    const val chatHallChatroomClickEvent = "chat_hall_chatroom_click"
    const val chatRoomMoreClickEvent = "chat_room_more_click"


    const val followGuideExposureEvent = "chat_room_follow_guide_exposure"
    const val profileGuideMsgExposureEvent = "chat_room_profile_guide_msg_exposure"
    const val profileGuideMsgClickEvent = "chat_room_profile_guide_msg_click"

    /**
     * Private keys shared by trackCreateRoomResult and trackCreateRoomFailure, so both
     * create_chat_room payloads use the same field names.
     */
    private const val isPullSuccessKey = "is_success"
    private const val failReasonKey = "fail_reason"
    private const val chatRoomTypeKey = "chat_room_type"
    private const val micModeKey = "mic_mode"
    private const val createRoomSourceKey = "create_chat_room_source"

    // Maps the room creation error code to the reason value reported in tracking
    fun mapFailReason(reason: String): Int {
        // Matches the error code string exactly and case-sensitively. "B250006" gives 1, and any
        // of "B250014", "B250015" or "B04109" gives 2. Any code not listed, such as "b250006" or a
        // code with a trailing space, falls to 13.
        return when (reason) {
            "B250006" -> 1
            "B250014", "B250015", "B04109" ->  2
            "B04110" ->  3
            "B04107" -> 4
            "B04108" -> 5
            "B041023" -> 6
            "B04106" -> 7
            "B04112" -> 8
            "B250047" -> 9
            "B250044" -> 10
            "B250043" -> 11
            "B250049" -> 12
            else -> 13
        }
    }

    fun trackBossPositionClick() {
        val jsonObject = JSONObject()
        // The payload is empty; the event name alone identifies the tap.
        jsonObject.trackClickEvent("chatroom_boss_position_click")
    }
    fun trackGiftWholeRoomClick(giftId : String, roomId: Long, giftNum: Int, giftPrice: String) {
        // Gift id and price are sent as strings and the count as an int, all from the caller. The
        // room id here is the caller's Long, not the global room id.
        val jsonObject = JSONObject()
        jsonObject.put("gift_id", giftId)
        jsonObject.put("room_id", roomId)
        jsonObject.put("gift_cnt", giftNum)
        jsonObject.put("gift_price", giftPrice)
        jsonObject.trackClickEvent("gift_giving_whole_room_click")
    }
    fun trackBossTakeSeatClick(seatId: Int) {
        val jsonObject = JSONObject()
        // seatId is reported under boss_take_seat_type.
        jsonObject.put("boss_take_seat_type",seatId)
        jsonObject.trackClickEvent("chatroom_boss_take_seat_click")
    }

    /** Songs were added to one of the user's song menus. */
    fun trackAddMusicToMenu() {
        JSONObject().trackClickEvent("chat_room_music_add_to_menu")
    }

    fun trackMusicImport() {
        val jsonObject = JSONObject()
        // import_type is always the same fixed text literal, so every call reports one import
        // kind.
        jsonObject.put("import_type","本地音乐导入")
        jsonObject.trackClickEvent("chat_room_music_import")
    }

    fun trackDetailsPopupExposure(type :Int) {
        val jsonObject = JSONObject()
        // type is reported under chat_room_identity, a different key from the room_identity that
        // other methods fill from the global values.
        jsonObject.put("chat_room_identity",type)
        jsonObject.trackExposureEvent("chat_room_details_popup_exposure")
    }

    fun trackLevelStandardPopExposure(source: String) {
        val jsonObject = JSONObject()
        jsonObject.put("standardpop_exposure_source", source)
        jsonObject.trackExposureEvent("level_not_standardpop_exposure")
    }

    fun trackDrainagePopClick(type: String) {
        val jsonObject = JSONObject()
        jsonObject.put("pop_type", type)
        jsonObject.trackClickEvent("chat_room_drainage_pop_click")
    }

    fun trackRedPacketExposure(userId: String) {
        val jsonObject = JSONObject()
        // The global room id is reported under red_rain_chat_id, next to the sender's uuid from
        // the caller.
        jsonObject.put("red_rain_chat_id", ThinkingDataGlobalValue.getChatRoomId())
        jsonObject.put("red_rain_send_uuid", userId)
        jsonObject.trackExposureEvent("red_packet_exposure")
    }

    fun trackDrainagePopExposure(type: String) {
        val jsonObject = JSONObject()
        // Same pop_type key as trackDrainagePopClick; only the event name differs.
        jsonObject.put("pop_type", type)
        jsonObject.trackExposureEvent("chat_room_drainage_pop_exposure")
    }
    fun trackRedPacketSettlement(packetId: Long, packetType:Int,userId: String) {
        val jsonObject = JSONObject()
        // Settlement and click carry the same three red-packet keys and differ only in event name.
        jsonObject.put("red_rain_packet_id", packetId)
        jsonObject.put("red_receive_user_id", userId)
        jsonObject.put("red_rain_packet_type", packetType)
        jsonObject.trackClickEvent("red_packet_settlement")
    }

    fun trackDressupPopExposure(source: String) {
        val jsonObject = JSONObject()
        // The caller's source is the only field.
        jsonObject.put("dressuppop_exposure_source", source)
        jsonObject.trackExposureEvent("chat_room_dressuppop_exposure")
    }

    fun trackRedPacketClick(packetId: Long, packetType: Int, userId: String) {
        val jsonObject = JSONObject()
        jsonObject.put("red_rain_packet_id", packetId)
        jsonObject.put("red_rain_packet_type", packetType)
        jsonObject.put("red_receive_user_id", userId)
        jsonObject.trackClickEvent("red_packet_click")
    }

    fun trackRoomFollow(uuid: String) {
        val jsonObject = JSONObject()

        // follow_source is read from the global values here, whereas trackFollowRoomOwner takes it
        // from the caller. This event also carries no chat_room_source.
        jsonObject.put("follow_source", ThinkingDataGlobalValue.getFollowSource())
        jsonObject.put("chat_room_follow_uuid", uuid)
        jsonObject.put("chat_room_type", ThinkingDataGlobalValue.getChatRoomType())
        if (ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        if (ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id", ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid", ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy", ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("room_identity", ThinkingDataGlobalValue.getRoomIdentity())
        jsonObject.put("room_grade", ThinkingDataGlobalValue.getRoomGrade())
        jsonObject.trackExposureEvent("chat_room_follow")
    }

    fun trackLuckyRewardPopExposure(params: JSONObject) {
        // The caller supplies the whole payload.
        params.trackExposureEvent("lucky_rewardpop_exposure")
    }

    fun trackGiftGuideClick() {
        val jsonObject = JSONObject()
        // Same context block as trackGiftGuideExposure; only the event name and sender differ.
        jsonObject.put("chat_room_type",  ThinkingDataGlobalValue.getChatRoomType())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id",  ThinkingDataGlobalValue.getChatRoomId())
        if ( ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id",  ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid",  ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy",  ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("chat_room_source",  ThinkingDataGlobalValue.getChatRoomSource())
        jsonObject.trackExposureEvent("chat_room_gift_guide_click")
    }

    fun trackStarChallengeFinishPopupExposure() {
        val jsonObject = JSONObject()
        // The star-challenge events all send an empty payload and differ only by event name.
        jsonObject.trackExposureEvent("new_star_challenge_finish_popup_exposure")
    }

    fun trackGiftGuideExposure() {
        val jsonObject = JSONObject()
        jsonObject.put("chat_room_type", ThinkingDataGlobalValue.getChatRoomType())
        if (ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        if (ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id", ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid", ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy", ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("chat_room_source", ThinkingDataGlobalValue.getChatRoomSource())
        jsonObject.trackExposureEvent("chat_room_gift_guide_exposure")
    }

    fun trackStarChallengeHallTaskExposure() {
        val jsonObject = JSONObject()
        jsonObject.trackExposureEvent("new_star_challenge_hall_task_exposure")
    }

    fun trackInformationCardClick(uuid: String) {
        val jsonObject = JSONObject()
        // The caller's uuid is reported as visited_uuid, the same key
        // trackHomepageRelationshipExposure uses.
        jsonObject.put("visited_uuid", uuid)
        jsonObject.trackClickEvent("chatroom_information_card_click")
    }

    fun trackStarChallengeHallWindowClick() {
        val jsonObject = JSONObject()
        jsonObject.trackClickEvent("new_star_challenge_hall_window_click")
    }

    fun trackRoomMessage(isSuccess: Int, failReason: Int, type: Int) {
        val jsonObject = JSONObject()
        // isSuccess 2 adds fail_reason. Unlike room creation, the reason is already a number from
        // the caller and is not passed through mapFailReason.
        jsonObject.put("is_success", isSuccess)
        if (isSuccess == 2) {
            jsonObject.put("fail_reason", failReason)
        }
        jsonObject.put("message_type", type)
        jsonObject.put("chat_room_type", ThinkingDataGlobalValue.getChatRoomType())
        if (ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        if (ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id", ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid", ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy", ThinkingDataGlobalValue.getChatRoomPrivacy())
        // This is one of only two methods here, with trackEnterRoom, that report
        // chat_room_theme_id.
        jsonObject.put("chat_room_theme_id", ThinkingDataGlobalValue.getChatRoomThemeId())
        jsonObject.put("session_id", ThinkingDataGlobalValue.getSessionId())
        jsonObject.put("chat_room_source", ThinkingDataGlobalValue.getChatRoomSource())
        jsonObject.put("room_identity", ThinkingDataGlobalValue.getRoomIdentity())
        jsonObject.put("room_grade", ThinkingDataGlobalValue.getRoomGrade())
        jsonObject.trackCoreEvent("chat_room_message")
    }

    fun trackStarChallengePopupExposure() {
        val jsonObject = JSONObject()
        jsonObject.trackExposureEvent("new_star_challenge_popup_exposure")
    }

    /** The seat guide's result (1-4 the refusals, 5 done): the guide-click event. */
    fun trackMikeGuide(status: Int) = trackMicUpGuideClick(status)

    fun trackMicUpGuideClick(status: Int) {
        val jsonObject = JSONObject()
        // status is reported under chat_room_mic_up_guide_status, and trackMikeGuide forwards its
        // argument here unchanged.
        jsonObject.put("chat_room_mic_up_guide_status", status)
        jsonObject.put("chat_room_type", ThinkingDataGlobalValue.getChatRoomType())
        if (ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        if (ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id", ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid", ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy", ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("chat_room_source", ThinkingDataGlobalValue.getChatRoomSource())
        jsonObject.trackExposureEvent("chat_room_mic_up_guide_click")
    }

    fun trackStarChallengeRoomRewardClick() {
        val jsonObject = JSONObject()
        jsonObject.trackClickEvent("new_star_challenge_room_reward_click")
    }

    fun trackMicUpGuideExposure(position: Int) {
        val jsonObject = JSONObject()
        // The caller's position goes under chat_room_mic_up_guide_type, ahead of the shared
        // context block.
        jsonObject.put("chat_room_mic_up_guide_type", position)
        jsonObject.put("chat_room_type", ThinkingDataGlobalValue.getChatRoomType())
        if (ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        if (ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id", ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid", ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy", ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("chat_room_source", ThinkingDataGlobalValue.getChatRoomSource())
        jsonObject.trackExposureEvent("chat_room_mic_up_guide_exposure")
    }

    fun trackNoRoomMic(length: Long) {
        val jsonObject = JSONObject()
        // length is sent unchanged as on_mic_time, with the same context keys as trackCloseMic.
        jsonObject.put("on_mic_time", length)
        jsonObject.put("chat_room_type", ThinkingDataGlobalValue.getChatRoomType())
        if (ThinkingDataGlobalValue.getChatRoomType() == 2) {
            jsonObject.put("mic_mode", ThinkingDataGlobalValue.getMicMode())
        }
        jsonObject.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        if (ThinkingDataGlobalValue.getChatRoomType() == 3) {
            jsonObject.put("game_id", ThinkingDataGlobalValue.getGameId())
        }
        jsonObject.put("host_uuid", ThinkingDataGlobalValue.getHostUuid())
        jsonObject.put("chat_room_privacy", ThinkingDataGlobalValue.getChatRoomPrivacy())
        jsonObject.put("chat_room_source", ThinkingDataGlobalValue.getChatRoomSource())
        jsonObject.put("session_id", ThinkingDataGlobalValue.getSessionId())
        jsonObject.put("room_identity", ThinkingDataGlobalValue.getRoomIdentity())
        jsonObject.put("room_grade", ThinkingDataGlobalValue.getRoomGrade())
        jsonObject.trackCoreEvent("no_room_mic")
    }

    fun trackNoticePopExposure(source: String) {
        val jsonObject = JSONObject()
        // The caller's source is sent next to the global room identity.
        jsonObject.put("noticepop_exposure_source", source)
        jsonObject.put("room_identity", ThinkingDataGlobalValue.getRoomIdentity())
        jsonObject.trackExposureEvent("chat_room_noticepop_exposure")
    }

    fun trackMusicDuration(position: Long) {
        val jsonObject = JSONObject()
        // position is sent unchanged under music_duration.
        jsonObject.put("music_duration", position)
        jsonObject.trackClickEvent("chat_room_music_duration")
    }

    /**
     * A feature refused for the room's level; position names the feature (e.g. the boss seat).
     */
    fun trackLevelNotReach(position: String) {
        val jsonObject = JSONObject()
        // position is a free string from the caller; the room id comes from the global values.
        jsonObject.put("position", position)
        jsonObject.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        jsonObject.trackExposureEvent("chat_room_level_not_reach")
    }

    // ---- the room screen's events (roomscreen)
    /** The time spent in the room when it is left, in seconds. */
    fun trackRoomDuration(stayTimeSec: Long) {
        val jsonObject = JSONObject()
        // Only the duration and the global room identity are sent, as a core event.
        jsonObject.put("stay_duration", stayTimeSec)
        jsonObject.put("room_identity", ThinkingDataGlobalValue.getRoomIdentity())
        jsonObject.trackCoreEvent("chat_room_duration")
    }

    fun trackRoomInfo(roomId: String, partyId: Long) {
        val jsonObject = JSONObject()
        // Here the room id is a String from the caller, sent beside the party id; no global value
        // is read.
        jsonObject.put("room_id", roomId)
        jsonObject.put("party_id", partyId)
        jsonObject.trackCoreEvent("chat_room_info")
    }

    /** The dress dialog was shown from [source]. */
    fun trackDressPopExposure(source: String) {
        val jsonObject = JSONObject()
        // The caller's source is sent next to the global room identity.
        jsonObject.put("dresspop_exposure_source", source)
        jsonObject.put("room_identity", ThinkingDataGlobalValue.getRoomIdentity())
        jsonObject.trackExposureEvent("chat_room_dresspop_exposure")
    }

    // ---- the dragon challenge panel's events (roomdialogs)
    /** The dragon panel was shown. */
    fun roomTeamKillModeExposure() {
        val jsonObject = JSONObject()
        // Each dragon-panel event carries the global room id. The click and detail events add the
        // caller's position.
        jsonObject.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        jsonObject.trackExposureEvent("room_team_kill_mode_exposure")
    }

    /** A button of the dragon panel was tapped ([position]: 2 title, 3 reward, 4 rank, 5 back). */
    fun roomTeamKillModeClick(position: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        jsonObject.put("position", position)
        jsonObject.trackClickEvent("room_team_kill_mode_click")
    }

    /** A detail of the dragon panel ([position]: 1 the rewards) was shown. */
    fun roomTeamKillModeDetailExposure(position: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        jsonObject.put("position", position)
        jsonObject.trackExposureEvent("room_team_kill_mode_detail_exposure")
    }

    /** The dragon panel's shoot button was tapped. */
    fun shootClick() {
        val jsonObject = JSONObject()
        // Only the global room id is sent with the shoot tap.
        jsonObject.put("chat_room_id", ThinkingDataGlobalValue.getChatRoomId())
        jsonObject.trackClickEvent("room_team_kill_mode_shoot_click")
    }
}
