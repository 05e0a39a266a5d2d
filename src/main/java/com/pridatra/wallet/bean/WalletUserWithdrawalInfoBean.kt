package com.pridatra.wallet.bean

import androidx.annotation.Keep

/** The user's withdraw set-up: real-person verified, the bound e-mail, withdraw password set. */
@Keep
class WalletUserWithdrawalInfoBean {
    var isRealPerson: Boolean? = null
    var email: String? = null
    var isSetPassword: Boolean? = null
}
