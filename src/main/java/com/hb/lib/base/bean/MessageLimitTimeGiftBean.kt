/*
 * Holds a time-limited gift entry, deriving its remaining seconds from server time and treating a
 * missing forever flag as false.
 */
package com.hb.lib.base.bean

import androidx.annotation.Keep
import hb.common.helper.ServerTime

/**
 * 限时礼物
 */
@Keep
data class MessageLimitTimeGiftBean(
    var gift: LimitTimeGift?,

    var overdueTime: Long?,

    var temporaryGiftId: String?,

    var isForever: Boolean?,

    var num: Int?
) {
    /**
     * A null overdueTime counts as 0, giving a negative result; 10,500 ms left truncates to 10.
     */
    val giftRemainningSeconds: Int
        get() = (((overdueTime ?: 0L) - ServerTime.currentTimeMillis()) / 1000).toInt()

    val isForeverGift: Boolean
        get() = isForever ?: false
}
