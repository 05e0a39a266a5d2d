package com.pridatra.tribe.bean

/**
 * A member in the manager list of the tribe settings.
 */
data class TribeUserBean(
    var accountUuid: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var memberRole: Int? = null
)
