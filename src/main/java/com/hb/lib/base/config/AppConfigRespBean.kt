package com.hb.lib.base.config

import androidx.annotation.Keep
import com.google.gson.JsonObject

/** The answer of the app config request: the server's config [version] and its [configs]. */
@Keep
data class AppConfigRespBean(
    val version: Int = 0,
    val configs: JsonObject? = null
)
