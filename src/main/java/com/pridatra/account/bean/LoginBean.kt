package com.pridatra.account.bean

import androidx.annotation.Keep

/**
 * 登录结果：一个账号时直接带 ticket/uuid；同一第三方账号对应多个账号时带 userInfoList 供选择
 */
@Keep
data class LoginBean(
    var ticket: String? = null,
    var uuid: String? = null,
    var appDomainName: String? = null,
    var webDomainName: String? = null,
    var areaNode: String? = null,
    var isReviewAccount: Boolean = false,
    var userInfoList: List<AccountIfoBean>? = null,
)
