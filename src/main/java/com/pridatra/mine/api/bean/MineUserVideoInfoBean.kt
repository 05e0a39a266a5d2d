package com.pridatra.mine.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A user's short video (its path under the user media host, as uploaded: MineRepository.uploadShortVideo),
 * handed to the short-video page (MinePinsRouter.openShortVideoMain).
 */
@Keep
@Parcelize
class MineUserVideoInfoBean(var videoUrl: String? = null) : Parcelable
