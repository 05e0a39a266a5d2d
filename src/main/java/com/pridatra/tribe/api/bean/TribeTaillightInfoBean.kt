package com.pridatra.tribe.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A tribe's tail-light badge shown after a user's name.
 */
@Keep
@Parcelize
data class TribeTaillightInfoBean(
    var familyUuid: String? = null,
    var name: String? = null,
    var taillight: String? = null,
    var backgroundUrl: String? = null
) : Parcelable
