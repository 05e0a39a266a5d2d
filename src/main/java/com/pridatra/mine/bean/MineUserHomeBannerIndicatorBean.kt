package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * A thumbnail of the profile photo strip; needUploadAvatar marks the upload placeholder.
 */
@Keep
data class MineUserHomeBannerIndicatorBean(
    var avatarFullUrl: String? = null,
    var isReal: Int? = null,
    var needUploadAvatar: Boolean = false,
    var isSelect: Boolean = false,
)
