package com.pridatra.wallet.bean

import androidx.annotation.Keep

/** The coin merchant's bonus on transfers (percent of the amount). */
@Keep
class WalletAdditionConfigResp {
    var additionRate: Double? = null
}
