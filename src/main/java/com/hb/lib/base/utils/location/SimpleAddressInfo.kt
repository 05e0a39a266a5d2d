package com.hb.lib.base.utils.location

import hb.utils.GsonUtils

/** A located place: coordinates and, when asked for, the address parts (two naming sets: the location helper's and the JS bridge's). */
class SimpleAddressInfo {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var isNeedAddressDetail: Boolean = false
    var countryName: String? = null
    var countryCode: String? = null
    var adminArea: String? = null
    var city: String? = null
    var district: String? = null
    var featureName: String? = null
    var provinceAdmin: String? = null
    var cityName: String? = null
    var cityNameSub: String? = null
    var streetName: String? = null

    fun toJson(): String = GsonUtils.toJson(this)
}
