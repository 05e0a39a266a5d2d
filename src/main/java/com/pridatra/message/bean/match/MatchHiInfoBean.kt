/*
 * Content text with its identifier; Parcelize generates the Parcelable code so instances can
 * travel in Bundles.
 */
package com.pridatra.message.bean.match

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MatchHiInfoBean(
        var contentUuid:String?,
        var content:String?):Parcelable
