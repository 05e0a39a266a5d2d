package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The join applications of the account's tribe that it has not read. */
@Keep
data class MessageFamilyApplyInfoBean(
    @SerializedName("unread_number") var unReadNumber: Int? = null
)
