package com.hb.lib.base.bean

import androidx.annotation.Keep

/** A user's charm level (charm/getByUserUuid). */
@Keep
data class CharmLevelBean(
    val charmLevel: Int? = null,
    val charmValue: Long? = null
)
