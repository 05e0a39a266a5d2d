package com.hb.lib.base.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** The user's certifications: liveness, avatar, and whether the avatar one is shown. */
@Keep
@Parcelize
data class MineUserAuthInfoBean(
    var isLivenessAuth: Boolean? = null,
    var isAvatarAuth: Boolean? = null,
    var isDisplayAvatarAuth: Boolean? = null,
    var isDisplayLivenessAuth: Boolean? = null
) : Parcelable
