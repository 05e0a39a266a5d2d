package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A text bar over the chat: its text ([tipsInfo], read as [content]), the link of its button
 * ([tipsUrl], read as [addr]) and the button text ([btnName], read as [buttonContent]).
 * [width] is the type: 1 is the limit-task type, the only one that shows the button.
 */
@Keep
data class ChatAlertTextInfoBean(
    @SerializedName("tips_info")
    var tipsInfo: String? = null,
    @SerializedName("tips_url")
    var tipsUrl: String? = null,
    @SerializedName("width")
    var width: Int = 0,
    @SerializedName("btn_name")
    var btnName: String? = null
) {
    val content: String? get() = tipsInfo
    val addr: String? get() = tipsUrl
    val buttonContent: String? get() = btnName

    fun isLimitTaskType(): Boolean = width == 1
}
