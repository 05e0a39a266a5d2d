/*
 * Carries a user's wealth upgrade level and icon, with reward and privilege lists that share one
 * item type.
 */
package com.pridatra.mine.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MineWealthUpgradeInfoBean(
    var userUuid: String?,
    var icon: String?,
    var partyId: String?,
    var rewards: List<MineWealthUpgradeRewardBean?>?,
    var level: Int?,
    var privileges: List<MineWealthUpgradeRewardBean?>?,
) : Parcelable
