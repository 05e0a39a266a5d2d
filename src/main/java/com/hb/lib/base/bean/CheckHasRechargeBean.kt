package com.hb.lib.base.bean

import androidx.annotation.Keep

/** Whether the user has recharged before. */
@Keep
data class CheckHasRechargeBean(val hasRecharge: Boolean = false)
