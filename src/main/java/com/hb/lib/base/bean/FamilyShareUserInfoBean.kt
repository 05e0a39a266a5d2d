package com.hb.lib.base.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A user picked to share or invite into a family/tribe.
 */
@Keep
@Parcelize
data class FamilyShareUserInfoBean(
    var accountUuid: String? = null,
    var nickname: String? = null,
    var avatar: String? = null
) : Parcelable
