package com.pridatra.call.api.bean

/** The account uuid found for a user number. */
data class CallUuidBean(
    var userUuid: String = "",
)
