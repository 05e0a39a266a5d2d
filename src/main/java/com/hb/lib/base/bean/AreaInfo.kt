package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The area the user belongs to ("ARC" for the Arab region). */
@Keep
data class AreaInfo(
    var area: String? = null
)
