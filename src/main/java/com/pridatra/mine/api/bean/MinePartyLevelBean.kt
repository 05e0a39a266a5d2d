/*
 * Carries one party's level, icons, name, theme and online count, and every field may be null.
 */
package com.pridatra.mine.api.bean

import androidx.annotation.Keep

@Keep
data class MinePartyLevelBean(
    var coverUrl: String?,
    var level: Int?,
    var levelIcon: String?,
    var levelSimpleIcon: String?,
    var partyId: Long?,
    var partyName: String?,
    var partyOnlineNum: Int?,
    var partyTheme: String?,
    var partyThemeUrl: String?,
    var status: Int?,
)
