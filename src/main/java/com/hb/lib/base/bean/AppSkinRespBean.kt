package com.hb.lib.base.bean

import androidx.annotation.Keep

/**
 * The app skin in force (getAppSkin): its package (urlPath, unpacked under sceneDirName/uuid), the
 * server-time window it applies in, and the home page link. parentPath is where the package was
 * unpacked; AppSkinProxy sets it before caching the bean.
 */
@Keep
data class AppSkinRespBean(
    val uuid: String? = null,
    val urlPath: String? = null,
    val sceneDirName: String? = null,
    val homePageLink: String? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    var parentPath: String? = null
)
