package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * One picture of the profile page's banner (MineUserHomeViewModel.buildPersonPageBanners): the
 * avatar (or, without one, the gender "1"/"2" that picks the default picture), the album photos
 * and the video cover. [realDisplay] 1 marks a real-person picture; [playUrl] is the video of a cover.
 */
@Keep
data class MinePersonPageBannerBean(
    val showUrl: String,
    val isVideo: Boolean,
    val realDisplay: Int,
    val playUrl: String = ""
) {
    /** The picture the banner shows. */
    val url: String get() = showUrl
}
