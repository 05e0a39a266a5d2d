package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The user's certifications: liveness, avatar, and whether the avatar one is shown. */
@Keep
data class MineUserAuthInfoBean(
    var isLivenessAuth: Boolean? = null,
    var isAvatarAuth: Boolean? = null,
    var isDisplayAvatarAuth: Boolean? = null
)
