package com.pridatra.wallet.bean

import androidx.annotation.Keep

/** 收益分类 Tab（-999 为转账收益） */
@Keep
data class WalletIncomeTabBean(
    var id: Int = 0,
    var name: String? = null,
)
