package com.pridatra.tribe.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The answer of a task reward request: the points gained.
 */
@Parcelize
data class TribeTaskRewardResponseBean(
    var points: String? = null
) : Parcelable
