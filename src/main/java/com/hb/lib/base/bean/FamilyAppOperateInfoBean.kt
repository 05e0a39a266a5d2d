package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The operation dialogs issued for a position (operateActivityApi). */
@Keep
data class FamilyAppOperateInfoBean(
    val operateActivityCarouselVOList: List<OperateActivityCarouselVO>? = null
)
