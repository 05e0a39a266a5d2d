package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The wealth level settings (wealthLevel/info): the icon of each level. */
@Keep
data class WealthConfig(
    val level: Int? = null,
    val icon: String? = null
)
