package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The user's VIP account: level, whether a member, when it ends. */
@Keep
data class VipAccountInfoBean(
    val vipLevel: Int = 0,
    val vip: Boolean? = false,
    val expireTime: Long = 0L
) {
    fun isVip(): Boolean? = vip

    fun isMember(): Boolean = vip == true
}
