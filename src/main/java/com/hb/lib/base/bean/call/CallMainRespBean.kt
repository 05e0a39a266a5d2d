package com.hb.lib.base.bean.call

import androidx.annotation.Keep

/** The call tab's country settings (listCountryShowConfig): what the country filter shows. */
@Keep
data class CallMainRespBean(
    val showCountry: Boolean? = null,
    val showNewUserTab: Boolean? = null,
    val searchDefaultIso2: String? = null,
    val searchDefaultIso2FlagUrl: String? = null
)
