package com.hb.lib.base.repository

import com.hb.lib.base.HuaWeiOaidHelper
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.api.UrlBase

/** The API gateway (the configured host, hb.tools.env.XEnv), ending with "/". */
val API_GW: String
    get() = UrlBase.hostUrl

/** The Huawei advertising id, read off the main thread. */
fun HuaweiOaidBlock(): String = HuaWeiOaidHelper.getHuaWeiOaid(BaseOptApplication.context)
