package com.pridatra.call.bean

import androidx.annotation.Keep

/** A party room row of the find-people lists. */
@Keep
data class CallHomePartyBean(
    var chatPartyId: Long = 0,
    var title: String? = null,
    var coverUrl: String? = null,
)
