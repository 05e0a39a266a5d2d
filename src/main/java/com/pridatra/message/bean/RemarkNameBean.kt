package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The remark names the account gave, with the server time of the list. */
@Keep
data class RemarkNameBean(
    @SerializedName("user_uuid")
    var userUuid: String? = null,
    @SerializedName("remark")
    var remark: String? = null
)
