package com.pridatra.chatroom.api.event

/**
 * First-recharge offer shown as business banner 8; isMini marks a config that only updates the
 * banner, otherwise the room reloads the config.
 */
data class EventFirstCostConfig(
    var isShowFirstCost: Boolean = false,
    var showEndTime: Long = 0L,
    var times: Int = 0,
    var hotDayIndex: Int = 0,
    var num: Long = 0L,
    var isMini: Boolean = false,
    var amount: Long? = null,
    /** The offer's day kind (show_date_type of its tracking). */
    var date: Int = 0
)
