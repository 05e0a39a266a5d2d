/*
 * Suspend calls behind the wallet's income, withdraw-password, e-mail and coin-merchant screens.
 * Each method builds an XRequest on a base URL from UrlBase, adds the common params and its
 * arguments as string params, and awaits an anonymous XRequestWrapper subclass typed with the
 * expected answer. Methods returning a nullable bean leave the null case to callers; the Unit ones
 * drop the answer body. Nothing here holds state between calls, so their order is up to the
 * callers.
 */
package com.pridatra.wallet.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.mine.api.bean.MineCustomerServiceProblemTypeBean
import com.pridatra.wallet.api.bean.UnreceivedIncomeInfoBean
import com.pridatra.wallet.bean.WalletAdditionConfigResp
import com.pridatra.wallet.bean.WalletCoinMerchantInfoBean
import com.pridatra.wallet.bean.WalletContactBean
import com.pridatra.wallet.bean.WalletDeductionRespBean
import com.pridatra.wallet.bean.WalletIncomeTabBean
import com.pridatra.wallet.bean.WalletUserDiamondInfoBean
import com.pridatra.wallet.bean.WalletUserWithdrawalInfoBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * 钱包请求：收益、扣量、导出
 */
class WalletRepository : UrlBase() {

    /** 收益分类 */
    suspend fun getIncomeTabList(): List<WalletIncomeTabBean>? {
        val params = XRequest.newBuilder("$tradeApi/income/getIncomeTabList").withCommonParams()
        // The nullable result is returned as is, so callers see null where
        // WalletPinsRepository.getRechargeConfig would give an empty list.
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
        // Uses taskApi rather than tradeApi, unlike every other call in this class.
        val params = XRequest.newBuilder("$taskApi/incomeCenter/getUnreceivedIncome").withCommonParams()
        return object : XRequestWrapper<UnreceivedIncomeInfoBean>(params.asRequest()) {}.awaitNullable()
    }

    /** 把公会转账收益明细发到邮箱 */
    suspend fun exportGuildTransferIncomeList(type: String, toEmail: String) {
        val params = XRequest.newBuilder("$tradeApi/income/exportGuildTransferIncomeList").withCommonParams()
            .addParam("type", type)
            .addParam("toEmail", toEmail)
        // The answer is typed Any and dropped; the caller only learns that the await completed.
        object : XRequestWrapper<Any>(params.asRequest()) {}.awaitNullable()
    }

    /** 提现设置：实名认证、绑定的邮箱、是否设置了提现密码 */
    suspend fun getUserWithdrawalInfo(): WalletUserWithdrawalInfoBean {
        val params = XRequest.newBuilder("$tradeApi/withdraw/getUserWithdrawalInfo").withCommonParams()
        // Uses await, not awaitNullable: the return type is non-null, so callers get a bean
        // without a null check.
        return object : XRequestWrapper<WalletUserWithdrawalInfoBean>(params.asRequest()) {}.await()
    }

    /** 给邮箱发验证码（B01036：刚发过的验证码仍有效） */
    suspend fun sendEmailCode(email: String) {
        val params = XRequest.newBuilder("$tradeApi/withdraw/sendEmailCode").withCommonParams()
            .addParam("email", email)
        object : XRequestWrapper<Any>(params.asRequest()) {}.awaitNullable()
    }

    /**
     * Same request as sendEmailCode under a second name; it simply calls sendEmailCode.
     */
    suspend fun sendEmailVerificationCode(email: String) = sendEmailCode(email)

    /** 用验证码绑定提现邮箱 */
    suspend fun bindEmail(email: String, code: String) {
        val params = XRequest.newBuilder("$tradeApi/withdraw/bindEmail").withCommonParams()
            .addParam("email", email)
            .addParam("code", code)
        object : XRequestWrapper<Any>(params.asRequest()) {}.awaitNullable()
    }

    /** 校验邮箱验证码（忘记密码） */
    suspend fun checkEmailCode(email: String, code: String) {
        val params = XRequest.newBuilder("$tradeApi/withdraw/checkEmailCode").withCommonParams()
            .addParam("email", email)
            .addParam("code", code)
        object : XRequestWrapper<Any>(params.asRequest()) {}.awaitNullable()
    }

    /** 设置提现密码（Base64） */
    suspend fun setWithdrawPassword(email: String, password: String) {
        // password is sent exactly as passed; any encoding must be done by the caller before this
        // call.
        val params = XRequest.newBuilder("$tradeApi/withdraw/setWithdrawPassword").withCommonParams()
            .addParam("email", email)
            .addParam("password", password)
        object : XRequestWrapper<Any>(params.asRequest()) {}.awaitNullable()
    }

    /** 校验提现密码（Base64）；B01044 密码错误，B01045 错误次数过多已锁定 */
    suspend fun verifyWithdrawPassword(password: String) {
        // As in setWithdrawPassword, the string goes out unchanged, so the caller encodes it the
        // same way for both.
        val params = XRequest.newBuilder("$tradeApi/withdraw/verifyWithdrawPassword").withCommonParams()
            .addParam("password", password)
        object : XRequestWrapper<Any>(params.asRequest()) {}.awaitNullable()
    }

    /** 客服问题类型（提现说明里的问题） */
    suspend fun getCustomerServiceProblemType(enterSource: String): List<MineCustomerServiceProblemTypeBean>? {
        // enterSource is the only parameter beyond the common ones.
        val params = XRequest.newBuilder("$tradeApi/withdraw/getCustomerServiceProblemTypeList").withCommonParams()
            .addParam("enterSource", enterSource)
        return object : XRequestWrapper<List<MineCustomerServiceProblemTypeBean>>(params.asRequest()) {}.awaitNullable()
    }

    /** 币商信息：可转出的金币 */
    suspend fun getCoinMerchantInfo(): WalletCoinMerchantInfoBean? {
        // The answer may be null, and so may coinBalance inside it, so callers check both levels.
        val params = XRequest.newBuilder("$tradeApi/coinMerchant/getCoinMerchantInfo").withCommonParams()
        return object : XRequestWrapper<WalletCoinMerchantInfoBean>(params.asRequest()) {}.awaitNullable()
    }

    /** 币商转账加成配置 */
    suspend fun getAdditionConfig(): WalletAdditionConfigResp? {
        val params = XRequest.newBuilder("$tradeApi/coinMerchant/getAdditionConfig").withCommonParams()
        return object : XRequestWrapper<WalletAdditionConfigResp>(params.asRequest()) {}.awaitNullable()
    }

    /** 按 id 搜索转账对象 */
    suspend fun searchContact(keyword: String): List<WalletContactBean>? {
        // keyword goes out as typed; an empty keyword is not caught here.
        val params = XRequest.newBuilder("$tradeApi/coinMerchant/searchUserList").withCommonParams()
            .addParam("keyword", keyword)
        return object : XRequestWrapper<List<WalletContactBean>>(params.asRequest()) {}.awaitNullable()
    }

    /** 转账前校验（对象、数量） */
    suspend fun transferCoinCheck(payeeUuid: String, orderAmount: String) {
        // Takes the same payee and amount as transferCoin, without the password; orderAmount is a
        // String, so any formatting of the number is left to the caller.
        val params = XRequest.newBuilder("$tradeApi/coinMerchant/transferCoinCheck").withCommonParams()
            .addParam("payeeUuid", payeeUuid)
            .addParam("orderAmount", orderAmount)
        object : XRequestWrapper<Any>(params.asRequest()) {}.awaitNullable()
    }

    /** 币商转账（密码 Base64） */
    suspend fun transferCoin(payeeUuid: String, orderAmount: String, password: String) {
        val params = XRequest.newBuilder("$tradeApi/coinMerchant/transferCoin").withCommonParams()
            .addParam("payeeUuid", payeeUuid)
            .addParam("orderAmount", orderAmount)
            .addParam("password", password)
        // password is forwarded unchanged, as in verifyWithdrawPassword; the answer body is
        // dropped.
        object : XRequestWrapper<Any>(params.asRequest()) {}.awaitNullable()
    }
}
