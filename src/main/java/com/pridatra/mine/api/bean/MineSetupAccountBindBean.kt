package com.pridatra.mine.api.bean

import androidx.annotation.Keep

/**
 * The account's bindings: mobile number and the Google and Facebook e-mails (null when unbound).
 */
@Keep
data class MineSetupAccountBindBean(
    var mobile: String? = null,
    var googleEmail: String? = null,
    var facebookEmail: String? = null,
    var zoneCode: String? = null,
    var googleUserName: String? = null,
    var facebookUserName: String? = null,
)
