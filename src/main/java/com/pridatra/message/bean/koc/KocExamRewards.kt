/*
 * One nullable reward entry, Parcelable so it can sit in KocExamBean's lists.
 */
package com.pridatra.message.bean.koc

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * Keep stops code shrinking from removing or renaming its fields.
 */
@Keep
@Parcelize
data class KocExamRewards(
    var count: Int?,
    var days: Int?,
    var hours: Int?,
    var pic: String?,
    var rewardContentName: String?,
    var rewardContentUuid: Int?,
    var rewardType: Int?,
    var rewardTypeName: String?,
) : Parcelable
