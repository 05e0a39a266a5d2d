package com.pridatra.message.bean

import androidx.annotation.Keep

/** One language's name of a chat function entrance: [lang] (e.g. "en_US", "ar") and its [content]. */
@Keep
data class FunctionNameInfoBean(
    var lang: String?,
    var content: String?
)
