package com.pridatra.account.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * 注销账号原因之一
 */
@Keep
@Parcelize
data class UserCancelInfoBean(
    var reasonId: String? = null,
    var reason: String? = null,
) : Parcelable
