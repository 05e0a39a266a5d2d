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

    /** A privilege pack's buy button is tapped on the VIP page (by a non-member). */
    @JvmStatic
    fun trackPrivilegeBuyClick() {
        JSONObject().trackExposureEvent("vip_privilege_buy_click")
    }

    /** A profile page is opened ([accountId] the user shown). */
    @JvmStatic
    fun trackProfileOpen(accountId: String?) {
        JSONObject().put("account_id", accountId).trackExposureEvent("profile_page_open")
    }
}
