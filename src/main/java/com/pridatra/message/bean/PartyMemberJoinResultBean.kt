package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The server's answer when the account joins or declines a party invitation of a chat: the text to show. */
@Keep
data class PartyMemberJoinResultBean(
    @SerializedName("success_msg")
    var successMsg: String? = null,
)
