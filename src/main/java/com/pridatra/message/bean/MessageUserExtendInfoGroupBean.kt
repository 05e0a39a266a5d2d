package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The extra info of the users asked for, by uuid. */
@Keep
data class MessageUserExtendInfoGroupBean(
    @SerializedName("user_extend_info") var mapUserExtendInfo: Map<String, MessageUserExtraInfoBean>? = null
)
