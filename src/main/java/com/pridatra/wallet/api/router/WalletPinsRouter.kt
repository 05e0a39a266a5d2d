/*
 * A static facade over WalletService: every call looks the service up again through
 * ProtocolFactory and forwards its arguments, so no instance is held here.
 */
package com.pridatra.wallet.api.router

import com.pridatra.wallet.api.router.service.WalletService
import com.protocol.core.ProtocolFactory

/**
 * 钱包模块路由：页面由 WalletService 打开
 */
object WalletPinsRouter {

    @JvmStatic
    fun getWalletService(): WalletService =
        ProtocolFactory.getInstance().getService(WalletService::class.java)

    /** 钱包页：[tab] 1 金币，2 收益 */
    @JvmStatic
    fun openWalletPage(tab: Int) {
        getWalletService().openWalletPage(tab)
    }

    @JvmStatic
    fun toWalletPage(tab: Int) {
        // Another name for openWalletPage with the same tab.
        openWalletPage(tab)
    }

    /** 充值页（钱包页的金币页签） */
    @JvmStatic
    fun openRechargePage(tab: Int) {
        // The caller's tab is passed through untouched, so a tab of 2 opens the income tab rather
        // than coins.
        openWalletPage(tab)
    }

    @JvmStatic
    fun openRecharge(
        type: Int,
        configUuid: Long?,
        amountGold: Long?,
        handselGold: Long?,
        source: String,
        isMerchantRecharge: Boolean = false,
        extraRewardStr: String? = null,
        callbackId: String = "",
        bizPageScene: String = "",
    ) {
        getWalletService().openRecharge(
            type, configUuid, amountGold, handselGold, source,
            isMerchantRecharge, extraRewardStr, callbackId, bizPageScene
        )
    }

    @JvmStatic
    fun openProtoRecharge() {
        getWalletService().openProtoRecharge()
    }

    @JvmStatic
    fun openWithdrawDetail(id: String) {
        getWalletService().openWithdrawDetail(id)
    }
}
