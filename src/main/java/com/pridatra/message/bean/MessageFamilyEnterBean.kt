package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The messages list's tribe entrance: whether tribes are on, and the account's own tribe. */
@Keep
data class MessageFamilyEnterBean(
    @SerializedName("tribe_switch") var tribeSwitch: Boolean = false,
    @SerializedName("is_join_family") var isJoinFamily: Boolean = false,
    @SerializedName("family_uuid") var familyUuid: Long? = null
)
