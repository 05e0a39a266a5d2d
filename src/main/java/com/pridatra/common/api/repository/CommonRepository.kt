package com.pridatra.common.api.repository

import com.hb.lib.base.api.UrlBase
import com.hb.lib.base.config.HwAppConfigHelper
import hb.xrequest.XRequest

/** Requests shared by the modules: the common (app) config and the batched dot events. */
class CommonRepository : UrlBase() {

    companion object {
        private val dotReportUrl: String = UrlBase.traceApi + "/dot/report"
    }

    /** Asks for a newer app config; AppConfigHelper keeps it. */
    suspend fun requestCommonConfig() {
        HwAppConfigHelper.requestAppConfig()
    }

    /** The comma-joined event codes of one batch (DotTriggerHelper). */
    suspend fun uploadDotData(dotData: String): Any? {
        return XRequest.post(dotReportUrl)
            .setGetOverride(true)
            .addParam("dotData", dotData)
            .asRequest()
            .awaitNullable()
    }
}
