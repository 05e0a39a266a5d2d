package com.hb.lib.base.bean

import androidx.annotation.Keep

/** Translated texts pulled from the server: per language, text key to text; and when they changed. */
@Keep
data class PullContentBean(
    val languages: Languages? = null,
    val updateTime: Long? = null
) {
    @Keep
    data class Languages(
        val en: Map<String, String>? = null,
        val ar: Map<String, String>? = null,
        val hi: Map<String, String>? = null,
        val id: Map<String, String>? = null,
        val pt: Map<String, String>? = null,
        val tr: Map<String, String>? = null
    )
}
