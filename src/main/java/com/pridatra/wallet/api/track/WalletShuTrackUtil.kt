package com.pridatra.wallet.api.track

import com.hb.lib.base.router.service.config.BalanceConfigBean
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue

/**
 * 钱包埋点（数数）
 */
object WalletShuTrackUtil {

    /** The recharge a purchase's tracking describes (scene and source), set before it starts. */
    @JvmStatic
    var balanceConfig: BalanceConfigBean? = null

    /** The skus (JSON array) the recharge offered. */
    @JvmStatic
    var skuJsonArray: String? = null

    /** Extra values of the flow reported with the purchase; cleared by each new one. */
    @JvmStatic
    var extraInfo: String? = null

    /** The source a payment is reported under: the general track source for recharges, the VIP page source otherwise. */
    @JvmStatic
    fun getTrackSource(isRecharge: Boolean): String =
        if (isRecharge) ThinkingDataGlobalValue.getTrackSource().toString()
        else ThinkingDataGlobalValue.getVipPageSource().toString()
}
