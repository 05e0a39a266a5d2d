package com.hb.lib.base.bean

import androidx.annotation.Keep

/** A recharge channel of a coin offer: its name and the completed-order text and icon. */
@Keep
data class RechargeDetailConfigBean(
    val channelName: String? = null,
    val completedGoldText: String? = null,
    val completedIcon: String? = null
)
