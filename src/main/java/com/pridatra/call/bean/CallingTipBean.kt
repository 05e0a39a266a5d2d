package com.pridatra.call.bean

/** A tip in the middle of the call screen and how long it shows (ms; -1 = until replaced). */
data class CallingTipBean(
    val tip: String?,
    val showTime: Long = 3000L,
)
