package com.pridatra.wallet.api.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.wallet.api.bean.WalletUserWalletInfoBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * 钱包模块对外的请求
 */
class WalletPinsRepository : UrlBase() {

    /** 钱包余额；空答复按空钱包 */
    suspend fun getUserWalletInfo(): WalletUserWalletInfoBean {
        val params = XRequest.newBuilder("$tradeApi/wallet/getUserWalletInfo").withCommonParams()
        return object : XRequestWrapper<WalletUserWalletInfoBean>(params.asRequest()) {}.awaitNullable()
            ?: WalletUserWalletInfoBean()
    }
}
