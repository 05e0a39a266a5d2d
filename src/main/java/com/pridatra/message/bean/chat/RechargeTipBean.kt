package com.pridatra.message.bean.chat

import androidx.annotation.Keep

/**
 * Why a message could not be sent for lack of coins (the server's [code], e.g. "B00003", and
 * [msg]), and which message it was ([msgId], [createTime]): the chat page offers a recharge.
 */
@Keep
data class RechargeTipBean(
    val code: String?,
    val msg: String?,
    val msgId: String?,
    val createTime: Long?,
)
