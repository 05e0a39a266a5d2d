/*
 * Parcelable reward entry whose receive flag drives two checks: whether the reward was received
 * and whether its icon is shown.
 */
package com.pridatra.message.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class IntimacyLevelRewardInfoBean(
    var rewardType: Int?,
    var picUrl: String?,
    var rewardName: String?,
    var rewardTypeName: String?,
    var rewardTitle: String?,
    /***
     * 领取标识，值为1表示已经领取，值为0表示没有领取
     */
    var receiveFlag: Int?
) : Parcelable {
    companion object {
        /**
         * Flag 0 makes both checks false.
         */
        fun empty() = IntimacyLevelRewardInfoBean(null, null, null, null, null, 0)
    }

    fun hasReceived(): Boolean {
        return receiveFlag == 1
    }

    fun showIcon(): Boolean {
        // Any positive flag counts: 2 gives true here but false in hasReceived; null counts as 0.
        return (receiveFlag ?: 0) > 0
    }
}
