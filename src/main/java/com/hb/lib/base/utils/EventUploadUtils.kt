package com.hb.lib.base.utils

import android.annotation.SuppressLint
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.track.AdjustTrackPlatform
import com.hb.lib.base.track.ShuShuTrackPlatform
import com.hb.lib.base.track.TaQuTrackPlatform
import org.json.JSONObject

/**
 * The three platforms are created when the object is first accessed. Each call is skipped while
 * its platform is null.
 */
@SuppressLint("MissingPermission")
object EventUploadUtils {

    var adjustPlatform: AdjustTrackPlatform? = AdjustTrackPlatform()
        private set
    var taQuPlatform: TaQuTrackPlatform? = TaQuTrackPlatform()
        private set
    var shuShuPlatform: ShuShuTrackPlatform? = ShuShuTrackPlatform()
        private set

    fun trackShuShuEvent(key: String, properties: JSONObject? = null) {
        shuShuPlatform?.trackEvent(key, properties)
    }

    /** The ShuShu event, as JSONObject.trackEvent sends it. */
    fun trackEvent(key: String, properties: JSONObject? = null) {
        trackShuShuEvent(key, properties)
    }

    fun trackTaQuEvent(key: String, properties: JSONObject? = null) {
        taQuPlatform?.trackEvent(key, properties)
    }

    fun trackTaQuEventWithParams(key: String, vararg params: Pair<String, Any?>) {
        // With a repeated key, toMap keeps the last value.
        taQuPlatform?.trackEvent(key, JSONObject(params.toMap()))
    }

    /** Sends the event to the analytics platforms (Firebase, and Adjust unless it is ignored there). */
    fun upload(eventBean: TrackEventBean) {
        eventBean.reportEvent()
    }

    /** The same as upload(eventBean). */
    fun uploadEvent(eventBean: TrackEventBean) {
        upload(eventBean)
    }

    /** A ShuShu event with its properties (the form the module track utils call). */
    fun uploadEvent(eventCode: String, data: JSONObject?) {
        trackEvent(eventCode, data)
    }

    /** A ShuShu event with its properties given as pairs. */
    fun uploadEvent(eventCode: String, vararg params: Pair<String, Any?>) {
        trackEvent(eventCode, JSONObject(params.toMap()))
    }

    /** Sends the named event to the analytics platforms, as upload(TrackEventBean(eventName)). */
    fun reportEvent(eventName: String) {
        upload(TrackEventBean(eventName))
    }

    fun trackAdjustEvent(eventBean: TrackEventBean) {
        adjustPlatform?.trackEvent(eventBean)
    }
}
