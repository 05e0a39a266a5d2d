package com.pridatra.tribe.api.bean

import androidx.annotation.Keep

/**
 * The answer of the tribe say-hi request: the greeting text to send.
 */
@Keep
data class TribeSayHiBean(
    var content: String? = null
)
