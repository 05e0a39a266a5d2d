package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The merchant recharge page to open (H5 pay); requestUrl is the quick-pay page, isCodaPayment marks Coda pay. */
@Keep
data class RechargeH5Bean(
    val url: String? = null,
    val requestUrl: String? = null,
    val isCodaPayment: Boolean? = null,
)
