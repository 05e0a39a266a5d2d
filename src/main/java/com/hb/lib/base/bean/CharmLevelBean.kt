package com.hb.lib.base.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** A user's charm level (charm/getByUserUuid). */
@Keep
@Parcelize
data class CharmLevelBean(
    val charmLevel: Int? = null,
    val charmValue: Long? = null
) : Parcelable
