package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The task float of a private chat: its hint, its link and its button. */
@Keep
data class PmChatTaskFloatInfoBean(
    @SerializedName("hint_content")
    var hintContent: String? = null,
    @SerializedName("jump_url")
    var jumpUrl: String? = null,
    @SerializedName("botton_name")
    var bottonName: String? = null
) {
    fun isValid(): Boolean = !hintContent.isNullOrEmpty()
}
