package com.hb.lib.base.config

import com.hb.lib.base.language.LanguageConfigBean

/** The languages the app is translated into (Chinese only shows where it is allowed). */
object LanguageConfig {

    @JvmStatic
    fun getSupportedLanguages(): List<LanguageConfigBean> = listOf(
        LanguageConfigBean("en", "US"),
        LanguageConfigBean("ar", ""),
        LanguageConfigBean("in", "ID"),
        LanguageConfigBean("pt", "BR"),
        LanguageConfigBean("tr", "TR"),
        LanguageConfigBean("zh", "CN")
    )
}
