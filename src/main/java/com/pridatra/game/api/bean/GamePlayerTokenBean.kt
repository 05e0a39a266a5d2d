package com.pridatra.game.api.bean

import androidx.annotation.Keep

/** The user's sign-in to a partner's H5 game: the tokens, the user's id there, and the partner's server. */
@Keep
data class GamePlayerTokenBean(
    var accessToken: String? = null,
    var openId: String? = null,
    var refreshToken: String? = null,
    var expireAt: Long? = null,
    var serviceNode: String? = null
)
