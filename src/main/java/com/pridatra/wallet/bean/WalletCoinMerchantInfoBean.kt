package com.pridatra.wallet.bean

import androidx.annotation.Keep

/** The coin merchant's account: the coins it can still transfer. */
@Keep
class WalletCoinMerchantInfoBean {
    var coinBalance: Long? = null
}
