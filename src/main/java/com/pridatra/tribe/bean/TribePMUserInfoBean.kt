package com.pridatra.tribe.bean

/**
 * A user from the private-chat list, offered when inviting into a tribe.
 */
data class TribePMUserInfoBean(
    var accountUuid: String? = null,
    var nickname: String? = null,
    var avatar: String? = null
)
