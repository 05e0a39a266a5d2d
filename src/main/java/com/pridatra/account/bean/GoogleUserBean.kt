package com.pridatra.account.bean

import androidx.annotation.Keep

/** What a Google sign-in gave, kept for the register screen. */
@Keep
data class GoogleUserBean(
    var personId: String? = null,
    var email: String? = null,
    var fullName: String? = null,
    var photoUrl: String? = null,
)
