package com.pridatra.call.bean

/**
 * What one charge of a running call answered: the coins left ([balance]), whether they last
 * for the next minute ([enoughBalance]) and how many seconds they still pay for ([remainSeconds]).
 */
data class CallConsumeBean(
    val balance: Long? = 0,
    val enoughBalance: Boolean = true,
    val remainSeconds: Int? = 0,
)
