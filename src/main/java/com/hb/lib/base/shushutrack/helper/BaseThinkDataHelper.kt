/*
 * Builds the base library's analytics events and hands them to EventUploadUtils. Most reporters go
 * through the private track, which starts a fresh JSONObject from the current super properties and
 * then adds the event's own pairs. The super properties are the shared state: setSuperProperties
 * replaces them and resetIdentify clears them, so the order of those calls decides what later
 * events carry. The installation id is kept in KVCacheUtils, while onForeground and the report
 * methods send without super properties.
 */
package com.hb.lib.base.shushutrack.helper

import com.hb.lib.base.utils.EventUploadUtils
import hb.common.data.AccountHelper
import hb.utils.kvcache.KVCacheUtils
import org.json.JSONObject
import java.util.UUID

/**
 * The base library's analytics reports (the ThinkingData platform, reached through
 * [EventUploadUtils]).
 */
object BaseThinkDataHelper {

    /**
     * Cache key of the saved installation id; changing it makes the next call create and save a
     * new id.
     */
    private const val KEY_DISTINCT_ID = "think_data_distinct_id"

    /** The id the analytics platform knows this installation by (kept once made). */
    @JvmStatic
    fun getThinkingDataId(): String {
        // A missing or null value reads as empty, so both cases fall through to creating an id.
        val saved = KVCacheUtils.getString(KEY_DISTINCT_ID, "") ?: ""
        if (saved.isNotEmpty()) return saved
        // Only when nothing is saved: a random UUID is stored, and later calls return it from the
        // cache.
        val id = UUID.randomUUID().toString()
        KVCacheUtils.putString(KEY_DISTINCT_ID, id)
        return id
    }

    /** The event utilities the analytics reports go through. */
    val eventUtils: EventUploadUtils
        get() = EventUploadUtils

    /**
     * Java-facing accessor that returns the same object as eventUtils.
     */
    @JvmStatic
    fun getEventUploadUtils(): EventUploadUtils = EventUploadUtils

    /** The app came to the foreground: the platform starts timing the session. */
    @JvmStatic
    fun onForeground() {
        // Sent directly rather than through track, so it carries no super properties.
        EventUploadUtils.trackShuShuEvent("app_foreground")
    }

    /**
     * Copies the super properties first and the event's pairs after, so a pair with the same key
     * wins, and a null value is sent as an empty string. Example: super properties {"a":1} with
     * pairs "a" to 2 and "b" to null give {"a":2,"b":""}.
     */
    private fun track(event: String, vararg props: Pair<String, Any?>) {
        val json = JSONObject()
        superProperties.keys().forEach { json.put(it, superProperties.opt(it)) }
        props.forEach { (key, value) -> json.put(key, value ?: "") }
        EventUploadUtils.trackShuShuEvent(event, json)
    }

    /** Properties sent with every later event. */
    private var superProperties = JSONObject()

    /**
     * Replaces the whole set rather than merging, and keeps the caller's object itself, so later
     * changes to it show up in later events.
     */
    @JvmStatic
    fun setSuperProperties(properties: JSONObject) {
        superProperties = properties
        // The new set is also sent as an event of its own.
        EventUploadUtils.trackShuShuEvent("super_properties", properties)
    }

    /** The user logged in: later events belong to the account. */
    @JvmStatic
    fun onLogin() = track("login", "account_uuid" to AccountHelper.getAccountUuid())

    /** The user logged out: later events belong to this installation only. */
    @JvmStatic
    fun resetIdentify() {
        // Cleared before the logout event is sent, so that event goes out with no super
        // properties.
        superProperties = JSONObject()
        track("logout")
    }

    @JvmStatic
    fun trackHomeSkinClick(skinUuid: String, link: String) =
        track("home_skin_click", "skin_uuid" to skinUuid, "link" to link)

    @JvmStatic
    fun trackCalendarLaunch() = track("calendar_launch")

    @JvmStatic
    fun trackNoticeShow() = track("activity_notice_show")

    @JvmStatic
    fun trackOperateExposure(operateActivityUuid: String) =
        track("operate_popup_exposure", "operate_activity_uuid" to operateActivityUuid)

    @JvmStatic
    fun trackOperateClick(operateActivityUuid: String, clickArea: String) =
        track("operate_popup_click", "operate_activity_uuid" to operateActivityUuid, "click_area" to clickArea)

    /**
     * Goes through track with super properties; reportBannerClick sends the same event name
     * through the TaQu path instead.
     */
    @JvmStatic
    fun trackBannerClick(bannerId: Int, bannerType: Int, bannerCategory: Int, bannerPicUrl: String, isClose: Boolean) =
        track(
            "banner_click", "banner_id" to bannerId, "banner_type" to bannerType,
            "banner_category" to bannerCategory, "banner_pic" to bannerPicUrl, "is_close" to isClose
        )

    @JvmStatic
    fun trackBannerOpen(
        bannerId: Int, bannerType: Int, bannerCategory: Int, bannerPicUrl: String, bannerName: String, index: Int
    ) = track(
        "banner_open", "banner_id" to bannerId, "banner_type" to bannerType, "banner_category" to bannerCategory,
        "banner_pic" to bannerPicUrl, "banner_name" to bannerName, "index" to index
    )

    /** The click report of a banner (the app's own event log). */
    @JvmStatic
    fun reportBannerClick(bannerId: Int, bannerType: Int, bannerCategory: Int, bannerPicUrl: String, isClose: Boolean = false) =
        EventUploadUtils.trackTaQuEventWithParams(
            "banner_click", "banner_id" to bannerId, "banner_type" to bannerType,
            "banner_category" to bannerCategory, "banner_pic" to bannerPicUrl, "is_close" to isClose
        )

    /**
     * Like reportBannerClick, this skips track, so this object's super properties are not added.
     */
    @JvmStatic
    fun reportOperateBannerClick(
        bannerId: Int, bannerType: Int, bannerCategory: Int, bannerPicUrl: String, bannerName: String, index: Int
    ) = EventUploadUtils.trackTaQuEventWithParams(
        "operate_banner_click", "banner_id" to bannerId, "banner_type" to bannerType,
        "banner_category" to bannerCategory, "banner_pic" to bannerPicUrl, "banner_name" to bannerName, "index" to index
    )

    @JvmStatic
    fun trackRewardDialogShow(operateActivityUuid: String, giftPackId: String) =
        track("reward_popup_exposure", "operate_activity_uuid" to operateActivityUuid, "gift_pack_id" to giftPackId)

    @JvmStatic
    fun trackRewardDialogClick(operateActivityUuid: String, clickArea: String) =
        track("reward_popup_click", "operate_activity_uuid" to operateActivityUuid, "click_area" to clickArea)

    @JvmStatic
    fun trackPushRewardShow(operateActivityUuid: String, giftPackId: String) =
        track("push_reward_popup_exposure", "operate_activity_uuid" to operateActivityUuid, "gift_pack_id" to giftPackId)

    @JvmStatic
    fun trackPushRewardClick(operateActivityUuid: String, clickArea: String) =
        track("push_reward_popup_click", "operate_activity_uuid" to operateActivityUuid, "click_area" to clickArea)
}
