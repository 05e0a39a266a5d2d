package com.pridatra.account.api.bean

import androidx.annotation.Keep

/**
 * 是否绑定过代理（公会/代理账号注销前要先解绑）
 */
@Keep
data class AccountAppointmentBean(
    var isAgent: Boolean = false,
)
