package com.pridatra.wallet.api.track

import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue

/**
 * 钱包埋点（数数）
 */
object WalletShuTrackUtil {

    /** The source a payment is reported under: the general track source for recharges, the VIP page source otherwise. */
    @JvmStatic
    fun getTrackSource(isRecharge: Boolean): String =
        if (isRecharge) ThinkingDataGlobalValue.getTrackSource().toString()
        else ThinkingDataGlobalValue.getVipPageSource().toString()
}
