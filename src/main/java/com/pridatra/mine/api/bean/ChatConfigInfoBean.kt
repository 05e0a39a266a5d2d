package com.pridatra.mine.api.bean

import androidx.annotation.Keep

/**
 * Chat settings of a viewed user: enableAccost lets a male account greet her from her profile.
 */
@Keep
data class ChatConfigInfoBean(
    var enableAccost: Boolean? = null,
    var enableVoice: Boolean? = null,
    var enableVideo: Boolean? = null,
)
