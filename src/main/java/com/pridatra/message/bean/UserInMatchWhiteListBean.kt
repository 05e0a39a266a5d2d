package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Whether the account may use the random call match (it is on the server's list). */
@Keep
data class UserInMatchWhiteListBean(
    @SerializedName("is_white") var isWhite: Boolean? = null
)
