package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The server's punishment notice (status B11042 or an IM push): text and up to two buttons. */
@Keep
data class RiskContentBean(
    val punishContent: String? = null,
    val buttonList: List<RiskButtonBean>? = null
) {
    @Keep
    data class RiskButtonBean(
        val desc: String? = null,
        val jumpLink: String? = null
    )
}
