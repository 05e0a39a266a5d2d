/*
 * Callers reach this contract through ProtocolFactory by its class, as WalletPinsRouter does;
 * @Keep holds the interface and its method names through code shrinking.
 */
package com.pridatra.wallet.api.router.service

import android.app.Activity
import androidx.annotation.Keep
import com.protocol.annotation.Protocol

/**
 * 钱包模块对外服务：钱包、充值、提现及记录页面（实现：wallet 模块的 @ProtocolImpl("WalletService")）
 */
@Protocol("WalletService")
@Keep
interface WalletService {

    /** 钱包页：[tab] 1 金币，2 收益 */
    fun openWalletPage(tab: Int)

    /** 充值：[type] 1 充值页，2 普通充值，3 币商充值 */
    fun openRecharge(
        type: Int,
        configUuid: Long?,
        amountGold: Long?,
        handselGold: Long?,
        source: String,
        isMerchantRecharge: Boolean,
        extraRewardStr: String?,
        callbackId: String,
        bizPageScene: String,
    )

    /** 原生充值页 */
    fun openProtoRecharge()

    fun openWithdrawDetail(id: String)

    fun openWithdrawPage()

    fun openWithdrawPageForChat(countryCode: String)

    fun openWithdrawRecordPage()

    fun openCoinRechargeRecordPage()

    fun openSliverCoinRechargeRecordPage()

    fun openCoinMerchantPage()

    fun launchDeductionDetailsActivity(id: String)

    /**
     * Accepts a null activity and still answers with a non-null Boolean.
     */
    fun isMaliPayActivity(activity: Activity?): Boolean
}
