/*
 * Parcelable key and value option with a nullable selection flag that defaults to false.
 */
package com.hb.lib.base.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CallViolationTypesInfoBean(
    var key: Int?,
    var value: String?,
    var isSelected :Boolean? = false
):Parcelable
