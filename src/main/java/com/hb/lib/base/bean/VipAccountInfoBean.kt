package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The user's VIP account: level, whether a member, when it ends. */
@Keep
data class VipAccountInfoBean(
    val vipLevel: Int = 0,
    val vip: Boolean? = false,
    val expireTime: Long = 0L,
    val remainingDays: Int? = null,
    /** How many private-message cards a member has left, as shown. */
    val remainVipPMCardSubTitle: String? = null
) {
    /** A member now (a missing flag reads as not). */
    val isVip: Boolean
        get() = vip == true

    fun isMember(): Boolean = vip == true
}
