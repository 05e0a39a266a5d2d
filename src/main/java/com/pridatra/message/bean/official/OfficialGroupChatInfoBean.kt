/*
 * Holds official group and member info plus an error code, and derives one muted state from both.
 */
package com.pridatra.message.bean.official

import androidx.annotation.Keep

/**
 * des 官方群基础Bean
 */
@Keep
data class OfficialGroupChatInfoBean(
        var officialGroup: OfficialGroupInfoBean?,
        var officialGroupMember: OfficialGroupMemberInfoBean?,
        var errCode: String?,
        var isNeedKocExamination: Int? = 0 //是否需要KOC审核
){
    fun checkMuted(): Boolean {
        // Elvis binds tighter than ||, so a null side counts as not muted.
        return officialGroup?.checkMuted() ?: false || officialGroupMember?.checkMuted() ?: false
    }
}
