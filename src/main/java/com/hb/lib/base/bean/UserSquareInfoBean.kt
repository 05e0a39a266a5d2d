package com.hb.lib.base.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** The basic information of a personal page (findPersonalPageBasicInfoByUuid). */
@Keep
@Parcelize
class UserSquareInfoBean(
    var avatar: String? = null,
    var nickName: String? = null,
) : Parcelable
