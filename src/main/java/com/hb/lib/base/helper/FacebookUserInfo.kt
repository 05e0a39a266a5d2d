package com.hb.lib.base.helper

import androidx.annotation.Keep

/** What a Facebook sign-in gives: the user's id, name, e-mail, access token and picture URL. */
@Keep
data class FacebookUserInfo(
    var id: String = "",
    var name: String = "",
    var email: String? = null,
    var token: String? = null,
    var picture: String? = null,
)
