package com.pridatra.wallet.bean

import androidx.annotation.Keep

/** A user the coin-merchant search found: who coins are transferred to. */
@Keep
class WalletContactBean {
    var uuid: String? = null
    var accountId: String? = null
    var nickname: String? = null
    var avatar: String? = null
}
