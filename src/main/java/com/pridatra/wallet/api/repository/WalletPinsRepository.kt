/*
 * Wallet data calls for other modules; each builds an XRequest with the common params and awaits
 * an anonymous XRequestWrapper subclass, whose superclass signature keeps the answer type where
 * reflection can read it.
 */
package com.pridatra.wallet.api.repository

import com.hb.lib.base.api.UrlBase
import com.hb.lib.base.bean.RechargeBaseConfigBean
import com.hb.lib.base.repository.BaseRepository
import com.pridatra.wallet.api.bean.WalletMarqueeResBean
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
        // A null from awaitNullable becomes a default-constructed bean, so callers never get null
        // here.
        return object : XRequestWrapper<WalletUserWalletInfoBean>(params.asRequest()) {}.awaitNullable()
            ?: WalletUserWalletInfoBean()
    }

    /** The coin offers of the recharge config for [rechargeScene]; an answer that holds none: no offers. */
    suspend fun getRechargeConfig(rechargeScene: String): List<RechargeBaseConfigBean> {
        val params = XRequest.newBuilder(BaseRepository.getRechargeConfigUrl()).withCommonParams()
            .addParam("rechargeSceneType", rechargeScene)
        // getOrThrow passes any failure on unchanged; only a null answer is softened, by orEmpty,
        // to an empty list.
        return runCatching {
            object : XRequestWrapper<List<RechargeBaseConfigBean>>(params.asRequest()) {}.awaitNullable()
        }.getOrThrow().orEmpty()
    }

    /** 跑马灯公告 (充值/提现金额波动) of [noticeType] */
    suspend fun requestMarqueeNotice(noticeType: Int): WalletMarqueeResBean {
        val params = XRequest.newBuilder("$tradeApi/wallet/getMarqueeNotice").withCommonParams()
            .addParam("noticeType", noticeType.toString())
        // Uses await, not awaitNullable, which gives the non-null bean type; no fallback applies.
        return object : XRequestWrapper<WalletMarqueeResBean>(params.asRequest()) {}.await()
    }
}
