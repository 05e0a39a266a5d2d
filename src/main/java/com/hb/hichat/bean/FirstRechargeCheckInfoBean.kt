/*
 * Server flags for the first recharge; both getters read a missing flag as false.
 */
package com.hb.hichat.bean

import androidx.annotation.Keep

/**
 * 首充校验：用户是否在注册 1 天 / 7 天内完成首充
 */
@Keep
class FirstRechargeCheckInfoBean(
    private val firstCharge1d: Boolean? = null,
    private val firstCharge7d: Boolean? = null,
) {
    /**
     * Null counts as not recharged.
     */
    fun getFirstCharge1d(): Boolean = firstCharge1d == true

    fun getFirstCharge7d(): Boolean = firstCharge7d == true
}
