package com.hb.lib.base.shushutrack.helper

import android.app.Activity
import android.net.Uri
import android.os.SystemClock

/**
 * Decides when the user's activity is reported: a launch link may carry an active check
 * ("activeCheck=1"), and a return to the foreground after a while in the background counts as a
 * new activity.
 */
object UserActiveCheckHelper {

    private const val KEY_ACTIVE_CHECK = "activeCheck"

    /** A stay in the background longer than this makes the next foreground a new activity. */
    private const val BACKGROUND_ACTIVE_MILLIS = 30 * 60 * 1000L

    private var reportPending = false
    private var backgroundAt = 0L
    private var foregroundAt = 0L

    private fun queryValue(query: String?): String? {
        if (query.isNullOrEmpty()) return null
        return runCatching { Uri.parse("x://a?$query").getQueryParameter(KEY_ACTIVE_CHECK) }.getOrNull()
    }

    /** True when the link query carries an active check (reported after it is parsed). */
    @JvmStatic
    fun isActiveCheckQuery(query: String?): Boolean = queryValue(query) != null

    /** Reads the active check of the link query; "1" asks for a report. */
    @JvmStatic
    fun parseQuery(query: String?) {
        reportPending = queryValue(query) == "1"
    }

    /** True once per active check asked for by a link or by a long stay in the background. */
    @JvmStatic
    fun needReportActive(): Boolean {
        val pending = reportPending
        reportPending = false
        return pending
    }

    /** Marks the moment the app came to the foreground. */
    @JvmStatic
    fun fingerPrint() {
        foregroundAt = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun onForeground(activity: Activity?) {
        if (backgroundAt > 0 && foregroundAt - backgroundAt >= BACKGROUND_ACTIVE_MILLIS) {
            reportPending = true
        }
    }

    @JvmStatic
    fun onBackground() {
        backgroundAt = SystemClock.elapsedRealtime()
    }
}
