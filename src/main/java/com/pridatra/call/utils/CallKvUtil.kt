package com.pridatra.call.utils

import com.pridatra.call.api.bean.CallRecommendCountryBean
import hb.common.data.AccountHelper
import hb.utils.GsonUtils
import hb.utils.kvcache.KVCacheUtils

/** The call module's stored settings: the country the find-people lists are filtered by (per account). */
object CallKvUtil {

    private fun countryKey() = "call_selected_country_${AccountHelper.getUserId()}"

    @JvmStatic
    fun saveSelectedCountry(country: CallRecommendCountryBean) {
        KVCacheUtils.putString(countryKey(), GsonUtils.toJson(country))
    }

    /** The chosen country; null when none was chosen (worldwide). */
    @JvmStatic
    fun getSelectedCountry(): CallRecommendCountryBean? {
        val json = KVCacheUtils.getString(countryKey(), "")
        if (json.isNullOrBlank()) return null
        return runCatching { GsonUtils.fromJson(json, CallRecommendCountryBean::class.java) }.getOrNull()
    }

    /** The country the recommend lists ask for. */
    @JvmStatic
    fun getRecommendCountry(): CallRecommendCountryBean? = getSelectedCountry()
}
