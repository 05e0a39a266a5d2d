package com.hb.lib.base.utils.at.model

/**
 * A user @-ed in a group chat's input: [accountUuid] is sent in the message's at list (as
 * account_uuid), [nickname] is the name written after the "@" in the text (at_account_name).
 */
data class AtUserBean(
    var accountUuid: String?,
    var nickname: String
)
