package com.pridatra.tribe.api.bean

import androidx.annotation.Keep

/**
 * The answer of a join request: the tribe chat's conversation id once the user is in.
 */
@Keep
data class TribeJoinResultBean(
    var conversationId: String? = null
)
