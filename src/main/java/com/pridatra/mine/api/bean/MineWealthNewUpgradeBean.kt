package com.pridatra.mine.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A wealth-level upgrade to announce on the main screen (MineWealthNewFeatureUpdateDialog).
 */
@Keep
@Parcelize
class MineWealthNewUpgradeBean : Parcelable
