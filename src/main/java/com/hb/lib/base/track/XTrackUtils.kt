package com.hb.lib.base.track

import org.json.JSONObject

/**
 * Plain event reports (name + properties) to the analytics platforms, set up at start by
 * AppMainTask2. Events before init are dropped.
 */
object XTrackUtils {

    private var shuShu: ShuShuTrackPlatform? = null
    private var taQu: TaQuTrackPlatform? = null

    @JvmStatic
    fun init() {
        shuShu = ShuShuTrackPlatform()
        taQu = TaQuTrackPlatform()
    }

    @JvmStatic
    fun trackEvent(key: String, properties: JSONObject?) {
        shuShu?.trackEvent(key, properties)
        taQu?.trackEvent(key, properties)
    }
}
