package com.pridatra.chatroom.constants

/**
 * The "under_tab_all" property of the hall's events: 1 for the rooms of the "all" tab (category
 * "61"), 2 for the other lists (recently visited "1", followed "62").
 */
fun getUnderTabAll(category: String?): Int = if (category == "61") 1 else 2

fun String?.toUnderTabAll(): Int = getUnderTabAll(this)

/** The same value, as the V2 hall puts it into its event properties. */
fun getUnderTabAllJson(category: String?): Int = getUnderTabAll(category)
