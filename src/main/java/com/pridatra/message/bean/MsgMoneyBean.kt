package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** What one message to a user costs. */
@Keep
data class MsgMoneyBean(
    @SerializedName("msg_money")
    var msgMoney: Float? = null
)
