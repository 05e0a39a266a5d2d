package com.pridatra.call.bean

/** What a call push's base64 "token" decodes to: the RTC token, channel and app id. */
data class CallTokenBean(
    var token: String? = null,
    var channelName: String? = null,
    var appId: String? = null,
)
