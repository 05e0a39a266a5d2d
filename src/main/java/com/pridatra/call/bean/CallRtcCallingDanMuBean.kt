package com.pridatra.call.bean

/** One line of the call page's scrolling bullet comments ([type] 0: a greeting text). */
data class CallRtcCallingDanMuBean(
    val content: String?,
    val type: Int = 0,
)
