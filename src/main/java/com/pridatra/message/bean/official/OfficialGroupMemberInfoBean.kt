package com.pridatra.message.bean.official

import androidx.annotation.Keep

/** The current user's membership in an official group (part of the group's chat info). */
@Keep
data class OfficialGroupMemberInfoBean(
    var officialGroupUuid: String? = null,
    var userUuid: String? = null,
    /** The role level (OfficialUserRole). */
    var memberRole: Int? = null,
    var isMute: Int? = null,
) {
    fun checkMuted(): Boolean = isMute == 1
}
