package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The operation dialogs issued for a position (operateActivityApi), each a pop-up's picture and link. */
@Keep
data class FamilyAppOperateInfoBean(
    val operateActivityCarouselVOList: List<FamilyAppOperateDialogBean>? = null
)
