package com.pridatra.call.bean

/** A fresh ZEGO room token (asked for when the old one is about to expire). */
data class CallZegoTokenResponseBean(
    var token: String? = null,
)
