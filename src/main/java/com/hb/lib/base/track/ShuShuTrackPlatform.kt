package com.hb.lib.base.track

import hb.utils.Loger
import org.json.JSONObject

/**
 * Events for the ThinkingData ("ShuShu") analytics platform. Its SDK is not part of the app, so an
 * event is written to the log with its properties.
 */
class ShuShuTrackPlatform {

    fun trackEvent(key: String, properties: JSONObject?) {
        Loger.d("ShuShuTrack", "$key ${properties ?: ""}")
    }
}
