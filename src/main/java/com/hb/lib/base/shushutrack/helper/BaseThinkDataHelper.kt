package com.hb.lib.base.shushutrack.helper

import com.hb.lib.base.utils.EventUploadUtils
import hb.utils.kvcache.KVCacheUtils
import java.util.UUID

/**
 * The base library's analytics reports (the ThinkingData platform, reached through
 * [EventUploadUtils]).
 */
object BaseThinkDataHelper {

    private const val KEY_DISTINCT_ID = "think_data_distinct_id"

    /** The id the analytics platform knows this installation by (kept once made). */
    @JvmStatic
    fun getThinkingDataId(): String {
        val saved = KVCacheUtils.getString(KEY_DISTINCT_ID, "") ?: ""
        if (saved.isNotEmpty()) return saved
        val id = UUID.randomUUID().toString()
        KVCacheUtils.putString(KEY_DISTINCT_ID, id)
        return id
    }

    /** The event utilities the analytics reports go through. */
    val eventUtils: EventUploadUtils
        get() = EventUploadUtils

    @JvmStatic
    fun getEventUploadUtils(): EventUploadUtils = EventUploadUtils

    /** The app came to the foreground: the platform starts timing the session. */
    @JvmStatic
    fun onForeground() {
        EventUploadUtils.trackShuShuEvent("app_foreground")
    }
}
