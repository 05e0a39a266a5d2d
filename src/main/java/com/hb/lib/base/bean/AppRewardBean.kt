/*
 * Holds one reward's nullable fields as a value that @Parcelize makes Parcelable for Intents and
 * Bundles.
 */
package com.hb.lib.base.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AppRewardBean(
    var days: Int?,
    var hours: Int?,
    var day: Int?,
    var isLock: Int?,
    var rewardName: String?,
    var rewardType: Int?,
    var count: String?,
    var rewardPic: String?,
): Parcelable
