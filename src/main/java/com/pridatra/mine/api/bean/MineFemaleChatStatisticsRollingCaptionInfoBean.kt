/*
 * Caption text with a nullable trend flag read by isUpLevel.
 */
package com.pridatra.mine.api.bean

data class MineFemaleChatStatisticsRollingCaptionInfoBean(
    var content: String?,
    var compareYesterdayIsUp: Int?,
) {
    /**
     * 上升 1
     */
    fun isUpLevel(): Boolean {
        // Null or any value but 1 gives false.
        return compareYesterdayIsUp == 1
    }
}
