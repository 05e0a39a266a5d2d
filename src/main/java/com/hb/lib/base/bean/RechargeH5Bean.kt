package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The merchant recharge page to open (H5 pay). */
@Keep
data class RechargeH5Bean(val url: String? = null)
