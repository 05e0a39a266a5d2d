package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The remark names changed since the time asked for, with the server time of this list. */
@Keep
data class RemarkNameListBean(
    @SerializedName("list")
    var list: List<RemarkNameBean>? = null,
    @SerializedName("time")
    var time: Long? = null
)
