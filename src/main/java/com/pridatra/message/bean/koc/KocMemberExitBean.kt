/*
 * Nullable record of a member's exit: profile, country, flag, exit reason code, update time and
 * user id.
 */
package com.pridatra.message.bean.koc

import androidx.annotation.Keep

@Keep
data class KocMemberExitBean(
    var avatar: String?, //头像
    var countryName: String?, //国名
    var exitReason: Int?, //退出原因
    var nationalFlagUrl: String?,
    var nickName: String?,
    var updateTime: String?,
    var userUuid: String?,
)
