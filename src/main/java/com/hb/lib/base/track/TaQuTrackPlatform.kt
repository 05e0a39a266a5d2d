package com.hb.lib.base.track

import hb.utils.Loger
import org.json.JSONObject

/** Events for the app's own ("TaQu") event log: an event is written to the log with its properties. */
class TaQuTrackPlatform {

    fun trackEvent(key: String, properties: JSONObject?) {
        Loger.d("TaQuTrack", "$key ${properties ?: ""}")
    }
}
