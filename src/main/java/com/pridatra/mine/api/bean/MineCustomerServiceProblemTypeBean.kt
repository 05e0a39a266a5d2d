/*
 * Parcelable problem-type record whose nullable subList holds children of the same type, so
 * entries form a tree.
 */
package com.pridatra.mine.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MineCustomerServiceProblemTypeBean(
    var id: Long,
    var typeName: String,
    var sort: Int,
    var isDefault: Long,
    var subList: List<MineCustomerServiceProblemTypeBean>?
) : Parcelable
