package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The app skin in force (getAppSkin): its id and where its package of skin files is. */
@Keep
data class AppSkinRespBean(
    val skinId: String? = null,
    val skinUrl: String? = null,
    val startTime: Long? = null,
    val endTime: Long? = null
)
