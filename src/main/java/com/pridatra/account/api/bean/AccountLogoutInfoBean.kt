package com.pridatra.account.api.bean

import androidx.annotation.Keep

/**
 * Answer of the log-out request; its fields are added as the screens that read them come in.
 */
@Keep
class AccountLogoutInfoBean
