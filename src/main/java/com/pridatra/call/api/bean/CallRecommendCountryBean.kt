package com.pridatra.call.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A country the find-people list can be narrowed to: iso2 code (null = all countries), flag
 * picture, name, and whether it is the chosen one in the country dialog.
 */
@Parcelize
data class CallRecommendCountryBean(
    var iso2: String? = null,
    var pic: String? = null,
    var name: String? = null,
    var chooseCountry: Boolean = false,
) : Parcelable
