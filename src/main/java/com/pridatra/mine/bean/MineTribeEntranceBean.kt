/*
 * Holds nullable tribe and family entrance fields for one account.
 */
package com.pridatra.mine.bean

import androidx.annotation.Keep

@Keep
data class MineTribeEntranceBean(
        var conversationId:Long?,
        var familyUuid: Long?,
        var isJoinTribe: Boolean?,
        var isJoinFamily: Boolean?,
        var tribeSwitch: Boolean?,
        var showCoverUrl:String?,
        var familyName:String?,
        var showStrengthKeepConf: Int?
)
