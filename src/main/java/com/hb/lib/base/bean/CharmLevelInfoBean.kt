package com.hb.lib.base.bean

import androidx.annotation.Keep

/** One charm level of the charm level settings: the level and its icon. */
@Keep
data class CharmLevelInfoBean(
    val level: Int? = null,
    val icon: String? = null
)
