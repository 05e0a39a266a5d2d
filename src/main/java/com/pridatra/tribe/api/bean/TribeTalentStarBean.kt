package com.pridatra.tribe.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A user's tribe talent-star badge.
 */
@Keep
@Parcelize
data class TribeTalentStarBean(
    var icon: String? = null,
    var level: Int? = null
) : Parcelable
