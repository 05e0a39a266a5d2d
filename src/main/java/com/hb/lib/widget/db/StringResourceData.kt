package com.hb.lib.widget.db

/**
 * One server translation: the text of a string resource (by entry name) in one language, saved
 * with the app version that stored it.
 */
data class StringResourceData(
    val resourceKey: String,
    val languageKey: String,
    val text: String,
    val versionCode: Int = 0
)
