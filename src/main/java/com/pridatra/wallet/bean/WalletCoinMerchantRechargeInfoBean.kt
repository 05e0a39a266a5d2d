package com.pridatra.wallet.bean

import androidx.annotation.Keep

/** A coin-merchant recharge offer the web page hands in (JSON): its config, price and sku list. */
@Keep
class WalletCoinMerchantRechargeInfoBean {
    var configUuid: Long? = null
    var price: Long? = null
    var rechargeCoinSkuJsonArray: String? = null
}
