package com.hb.lib.base.utils

import com.hb.lib.base.config.AppConfigHelper
import hb.tools.env.XEnv
import hb.utils.StringUtils

/** True when the app config names a domain of its own for the translation service. */
fun isLanDomainEnabled(): Boolean = StringUtils.isNotEmpty(AppConfigHelper.getConfig().lanDomain)

/**
 * True when the gateway forwards to the services by host ("host/user/v1"); false when it routes by
 * the "hwsj-" path prefix ("host/hwsj-user/v1").
 */
fun isDomainForward(): Boolean = !(XEnv.getHost() ?: "").trimEnd('/').endsWith("hwsj-")
