package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The random match statistics shown while matching; randomCount is drawn by the app. */
@Keep
data class CallMatchPersonStatisticsBean(
    var randomCount: Int = 0,
    /** How many are online for matching now (the messages list's match entry shows it). */
    var onlineCount_2: Int = 0,
    /** The match's tags (the messages list's match entry shows the first two). */
    var tagList: ArrayList<String>? = null
)
