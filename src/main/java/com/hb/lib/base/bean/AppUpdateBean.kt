package com.hb.lib.base.bean

import androidx.annotation.Keep

/**
 * 版本更新：最新版本号、下载地址、更新说明、是否强制更新
 */
@Keep
data class AppUpdateBean(
    var latest_version: String? = null,
    var latest_version_link: String? = null,
    var version_feature: String? = null,
    var isForceUpdate: Boolean = false,
)
