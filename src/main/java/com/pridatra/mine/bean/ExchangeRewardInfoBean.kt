/*
 * Parcelable data for an exchange reward: its image, jump flag and scene, text and list of
 * rewards.
 */
package com.pridatra.mine.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ExchangeRewardInfoBean(
    var imagePic: String?,
    var enableJump: Int?,
    var jumpScene: String?,
    var content: String?,
    var rewards: List<ExchangeRewardBean>?,
) : Parcelable
