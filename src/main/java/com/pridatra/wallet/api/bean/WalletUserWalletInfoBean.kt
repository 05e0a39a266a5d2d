package com.pridatra.wallet.api.bean

import androidx.annotation.Keep

/**
 * 钱包信息：金币余额（本地货币金额与符号）、美元金额、金币数
 */
@Keep
data class WalletUserWalletInfoBean(
    var balance: Double? = null,
    var currencySymbol: String? = null,
    var dollarSize: Double? = null,
    var coinBalance: Long? = null,
)
