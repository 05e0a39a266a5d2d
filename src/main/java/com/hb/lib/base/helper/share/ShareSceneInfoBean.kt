package com.hb.lib.base.helper.share

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

/**
 * One way of sharing in the share panel: its [ShareScene] code, icon and name.
 */
@Keep
data class ShareSceneInfoBean(
    val typeCode: String,
    @DrawableRes val iconRes: Int,
    @StringRes val nameRes: Int
)
