package com.pridatra.wallet.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.wallet.api.bean.UnreceivedIncomeInfoBean
import com.pridatra.wallet.bean.WalletDeductionRespBean
import com.pridatra.wallet.bean.WalletIncomeTabBean
import com.pridatra.wallet.bean.WalletUserDiamondInfoBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * 钱包请求：收益、扣量、导出
 */
class WalletRepository : UrlBase() {

    /** 收益分类 */
    suspend fun getIncomeTabList(): List<WalletIncomeTabBean>? {
        val params = XRequest.newBuilder("$tradeApi/income/getIncomeTabList").withCommonParams()
        return object : XRequestWrapper<List<WalletIncomeTabBean>>(params.asRequest()) {}.awaitNullable()
    }

    /** 收益总览 */
    suspend fun getUserDiamondInfo(): WalletUserDiamondInfoBean? {
        val params = XRequest.newBuilder("$tradeApi/income/getUserDiamondInfo").withCommonParams()
        return object : XRequestWrapper<WalletUserDiamondInfoBean>(params.asRequest()) {}.awaitNullable()
    }

    /** 扣量详情 */
    suspend fun getDeductionDetails(id: String): WalletDeductionRespBean? {
        val params = XRequest.newBuilder("$tradeApi/income/getDeductionDetails").withCommonParams()
            .addParam("id", id)
        return object : XRequestWrapper<WalletDeductionRespBean>(params.asRequest()) {}.awaitNullable()
    }

    /** 收益中心未领取的收益 */
    suspend fun getUnreceivedIncomeInfo(): UnreceivedIncomeInfoBean? {
        val params = XRequest.newBuilder("$taskApi/incomeCenter/getUnreceivedIncome").withCommonParams()
        return object : XRequestWrapper<UnreceivedIncomeInfoBean>(params.asRequest()) {}.awaitNullable()
    }

    /** 把公会转账收益明细发到邮箱 */
    suspend fun exportGuildTransferIncomeList(type: String, toEmail: String) {
        val params = XRequest.newBuilder("$tradeApi/income/exportGuildTransferIncomeList").withCommonParams()
            .addParam("type", type)
            .addParam("toEmail", toEmail)
        object : XRequestWrapper<Any>(params.asRequest()) {}.awaitNullable()
    }
}
