/*
 * Parcelable holder of a gift pack's banner, link and reward list; @Parcelize generates its
 * parceling code, and every field is nullable.
 */
package com.hb.lib.base.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AppReceiverRewardBean(
    var giftPackId: String?,
    var operateActivityUuid: String?,
    var bannerAddress: String?,
    var linkContent: String?,
    var bannerPic: String?,
    var isDisposable: Int?,
    var rewards: List<AppRewardBean>?,
) : Parcelable
