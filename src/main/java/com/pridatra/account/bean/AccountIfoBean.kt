package com.pridatra.account.bean

import androidx.annotation.Keep
import java.io.Serializable

/** One account that a sign-in can pick. */
@Keep
data class AccountIfoBean(
    var userUuid: String = "",
    var nickname: String? = null,
    var avatar: String? = null,
) : Serializable
