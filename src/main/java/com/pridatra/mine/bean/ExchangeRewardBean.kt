package com.pridatra.mine.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * One reward of a redeemed exchange code (ExchangeRewardInfoBean.rewards).
 * rewardType 0 and 1 are the currencies (coins, diamonds) that show bundled icons, as the room
 * theme rewards do; 6 is a reward without a duration; other types load pic.
 */
@Keep
@Parcelize
data class ExchangeRewardBean(
    var rewardType: Int? = null,
    var rewardContentName: String? = null,
    var pic: String? = null,
    var count: Long? = null,
    var forever: Int? = null,
    var days: Int? = null,
    var hours: Int? = null,
) : Parcelable {

    fun isCoinType(): Boolean = rewardType == 0

    fun isDiamondType(): Boolean = rewardType == 1
}
