package com.pridatra.wallet.bean

import androidx.annotation.Keep

/** 收益总览：总收益、可提现、是否公会长及公会邮箱、是否有转账收益 */
@Keep
data class WalletUserDiamondInfoBean(
    var total: Double? = null,
    var withdrawTotal: Double? = null,
    var isGuildLeader: Boolean? = null,
    var guildEmail: String? = null,
    var hasTransferIncome: Boolean? = null,
)
