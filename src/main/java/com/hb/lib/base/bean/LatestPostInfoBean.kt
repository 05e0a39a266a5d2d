package com.hb.lib.base.bean

import androidx.annotation.Keep

/** A user's latest post as a card previews it: its text and pictures. */
@Keep
class LatestPostInfoBean(val doc: String, val pics: ArrayList<String>) {

    /** Whether there is text or a picture to show. */
    fun hasData(): Boolean = doc.isNotEmpty() || pics.any { it.isNotEmpty() }
}
