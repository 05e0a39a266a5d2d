package com.hb.lib.base.language

/** A language the app can be shown in: its code and, where it matters, the country. */
data class LanguageConfigBean(val language: String, val country: String?)
