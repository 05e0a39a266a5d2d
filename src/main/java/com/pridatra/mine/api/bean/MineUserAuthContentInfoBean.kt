package com.pridatra.mine.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The review state of a profile's content (userAuthContentInfo); its fields are added as the
 * screens that read them come in.
 */
@Keep
@Parcelize
class MineUserAuthContentInfoBean : Parcelable
