package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Whether the party-membership entrance of the chat page is on ([value]). */
@Keep
data class PartyRelationshipSwitchBean(
    @SerializedName("value")
    var value: Boolean? = null,
)
