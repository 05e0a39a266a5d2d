package com.hb.lib.base.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * 国家/地区：区号、国旗图片、ISO 两位代码（手机号绑定选国家）
 */
@Keep
@Parcelize
data class CountryBean(
    var countryCode: String? = null,
    var countryLogo: String? = null,
    var countryIso2Code: String? = null,
) : Parcelable
