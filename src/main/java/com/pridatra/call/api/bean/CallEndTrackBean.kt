package com.pridatra.call.api.bean

/** What the call_end tracking event reports about a finished call. */
data class CallEndTrackBean(
    var callType: Int = 0,
    var callScene: Int = 0,
    var callId: String? = null,
    var recieveUuid: String? = null,
    var callDuration: Long = 0,
    var isVipDiscount: Int = 0,
    var callCoinCost: Int = 0,
    var callDiamondRecieve: Int = 0,
    var callHangUpUuid: String? = null,
    var toCountry: String? = null,
    var errorCode: Int = 0,
    var mode: Int = 0,
)
