package com.hb.lib.base.utils

import android.os.Build

/** Phone brands whose geocoder puts the city in the sub-admin area rather than the locality. */
object BrandUtil {
    private val specialBrands = setOf("xiaomi", "redmi", "huawei", "honor")

    fun isSpecialBrand(): Boolean = Build.BRAND?.lowercase() in specialBrands
}
