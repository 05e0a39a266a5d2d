package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The base recharge configuration of a recharge page. */
@Keep
class RechargeBaseConfigBean {
    var configUuid: Long? = null
    var amountGold: Long = 0
    var handselGold: Long? = null
    var extraRewardStr: String? = null

    /** The skus (JSON array) the page offered, for tracking. */
    var rechargeCoinSkuJsonArray: String? = null

    /** Paid through Google Play only ([goodsId]), not the recharge page. */
    var isOnlyGoogle: Boolean = false
    var goodsId: String? = null
    var rechargeRelationUuid: Long? = null

    /** What the recharge-success dialog shows of this recharge. */
    fun toWalletRechargeSuccessBean(): WalletRechargeSuccessBean =
        WalletRechargeSuccessBean(amountGold, handselGold ?: 0, extraRewardStr)
}
