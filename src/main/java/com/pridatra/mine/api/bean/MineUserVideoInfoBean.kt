package com.pridatra.mine.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A user's short video, handed to the short-video page (MinePinsRouter.openShortVideoMain).
 */
@Keep
@Parcelize
class MineUserVideoInfoBean : Parcelable
