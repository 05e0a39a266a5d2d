package com.pridatra.account.api.bean

import androidx.annotation.Keep

/**
 * 注销账号：可选原因、冷静期天数、协议最短阅读秒数
 */
@Keep
data class UserCancelBean(
    var reasonList: ArrayList<UserCancelInfoBean>? = null,
    var cancellationCalmTime: Double? = null,
    var cancellationAgreementReadTime: Double? = null,
)
