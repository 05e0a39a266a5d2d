/*
 * Fetches a liveness-check license and sends a liveness result to the user API. Each suspend
 * method builds an XRequest on its fixed URL, adds parameters through getOverride, and awaits a
 * typed wrapper that yields an AliveCheckRespBean or null.
 */
package com.hb.lib.base.api

import com.hb.lib.base.bean.AliveCheckRespBean
import hb.xrequest.XRequest

internal class AliveDynamicRepository {
    /**
     * Both URLs are built from UrlBase.userApi once, when each instance is constructed.
     */
    val checkAliveLicenseUrl: String = UrlBase.userApi + "/apply/getLivenessCheckLicense"
    val checkAliYunResultUrl: String = UrlBase.userApi + "/apply/aliyunLivenessSuccessCallback"

    /** 获取活体检测的 licence */
    suspend fun checkAliveLicense(metaInfo: String): AliveCheckRespBean? {
        return CheckAliveLicenseWrapper(
            XRequest.create(checkAliveLicenseUrl)
                .ignoreReplaceUrl()
                .getOverride("metaInfo", metaInfo)
                .getOverride("type", "3")
                .asRequest()
        ).awaitResult()
    }

    /** 获取活体检测的 检测结果 */
    suspend fun checkAliYunResult(transactionId: String, authType:Int): AliveCheckRespBean? {
        return CheckAliYunResultWrapper(
            XRequest.create(checkAliYunResultUrl)
                .ignoreReplaceUrl()
                .getOverride("transactionId", transactionId)
                .getOverride("authType", authType.toString())
                .asRequest()
        ).awaitResult()
    }
}
