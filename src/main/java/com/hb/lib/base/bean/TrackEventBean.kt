package com.hb.lib.base.bean

import com.hb.lib.base.track.AdjustTrackPlatform
import com.hb.lib.base.track.FirebaseTrackPlatform

/**
 * An event for the analytics platforms: its name and parameters. [reportEvent] sends it to
 * Firebase, and to Adjust unless [ignoreAdjustTrackPlatform] was called.
 */
class TrackEventBean(val eventName: String) {

    val params: LinkedHashMap<String, Any?> = LinkedHashMap()

    var isIgnoreAdjust: Boolean = false
        private set

    fun params(key: String, value: Any?): TrackEventBean {
        params[key] = value
        return this
    }

    /** Only Firebase gets this event. */
    fun ignoreAdjustTrackPlatform(): TrackEventBean {
        isIgnoreAdjust = true
        return this
    }

    private var resumeTime = 0L

    /** A page event: the page was shown (resumed) now. */
    fun recordResumeTime(): TrackEventBean {
        resumeTime = System.currentTimeMillis()
        return this
    }

    /** A page event: the page was left now; "duration" is the time since the last resume (ms). */
    fun recordPauseTime(): TrackEventBean {
        if (resumeTime > 0) params["duration"] = System.currentTimeMillis() - resumeTime
        return this
    }

    fun reportEvent() {
        FirebaseTrackPlatform.trackEvent(this)
        if (!isIgnoreAdjust) {
            AdjustTrackPlatform().trackEvent(this)
        }
    }
}
