package com.hb.lib.base.bean

import androidx.annotation.Keep

/** A reason the user can report someone for; [selectTag] marks the chosen one. */
@Keep
data class ReportReasonBean(
    val key: String? = null,
    val value: String? = null,
    var selectTag: Boolean = false
)
