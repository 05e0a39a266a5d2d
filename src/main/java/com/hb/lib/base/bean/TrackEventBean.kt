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

    fun reportEvent() {
        FirebaseTrackPlatform.trackEvent(this)
        if (!isIgnoreAdjust) {
            AdjustTrackPlatform().trackEvent(this)
        }
    }
}
