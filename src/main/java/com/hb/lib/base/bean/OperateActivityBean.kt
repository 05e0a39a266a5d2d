package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The banner activities issued for a position (operateActivityApi/bannerActivityIssued). */
@Keep
data class OperateActivityBean(
    val operateActivityCarouselVOList: MutableList<OperateActivityCarouselVO>? = null
) {
    /** When the page got this answer (ms), so a later answer is told from it. */
    @Transient
    var tempTime: Long = 0L
}
