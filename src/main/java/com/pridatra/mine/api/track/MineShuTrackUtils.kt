package com.pridatra.mine.api.track

import com.hb.lib.base.extension.trackExposureEvent
import org.json.JSONObject

/**
 * Tracking of the mine pages (ShuShu platform).
 */
object MineShuTrackUtils {

    /** The Me page is shown. */
    @JvmStatic
    fun trackMinePageShow() {
        JSONObject().trackExposureEvent("mine_page_show")
    }
}
