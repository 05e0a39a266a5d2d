package com.hb.lib.base.config

import androidx.annotation.Keep

/** When the celebration launcher icon is on: from app version [openVersion], when switched on. */
@Keep
data class AndroidAppIconInfoRespBean(
    val openAnnualCelebration: Boolean = false,
    val openVersion: Int = 9999
)
