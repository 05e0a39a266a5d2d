package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * Answer of a mine request (MineRepository); its fields are added as the screens that read them come in.
 */
@Keep
class MineKeepLiveConfigInfoBean(
    /** The maker's guide to keeping the app running in the background. */
    var docDesc: String? = null,
    /** The guide's pictures (addresses). */
    var webpList: List<String>? = null,
)
