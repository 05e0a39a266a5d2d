package com.pridatra.mine.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * One reward or privilege of a wealth-level upgrade (MineWealthUpgradeInfoBean.rewards/privileges).
 * type picks how the row shows (5 and 6 load icon as a webp); period is the days a timed reward
 * lasts; gameId is set for game rewards.
 */
@Keep
@Parcelize
data class MineWealthUpgradeRewardBean(
    var type: Int? = null,
    var name: String? = null,
    var icon: String? = null,
    var period: Int? = null,
    var gameId: String? = null,
) : Parcelable
