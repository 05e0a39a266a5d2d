package com.pridatra.call.bean

/** One tick of a call's free-minutes countdown: [currentTick] seconds left of [total]. */
data class CallCountDownBean(
    val currentTick: Int,
    val total: Int,
)
