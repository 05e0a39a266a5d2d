package com.pridatra.mine.bean

import androidx.annotation.Keep

/** The texts and colours of the profile's more-actions sheet: remove (relation) and block rows. */
@Keep
data class MineUserHomeMoreActionDialogBean(
    val removeTextColor: Int,
    val removeText: String,
    val addBlackTextColor: Int,
    val addBlackText: String,
)
