package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * A language of the translate-language list: its code and the name shown.
 */
@Keep
data class TranslateLangBean(
    var lang: String? = null,
    var showName: String? = null,
)
