/*
 * Serves the wallet module's router calls by starting wallet activities. The wallet and both
 * recharge entries go through startWallet, which opens WalletRechargeActivity with a recharge
 * code. The deduction entry opens WalletDeductionDetailsActivity with its id. Both paths start
 * from the top activity when there is one and from the application otherwise. The class holds no
 * state between calls.
 */
package com.pridatra.wallet.router

import android.app.Activity
import android.content.Intent
import androidx.annotation.Keep
import com.hb.lib.base.BaseOptApplication
import com.pridatra.wallet.api.router.service.WalletService
import com.pridatra.wallet.ui.orderconfirm.MaliPayActivity
import com.pridatra.wallet.ui.wallet.WalletDeductionDetailsActivity
import com.pridatra.wallet.ui.wallet.WalletRechargeActivity
import com.protocol.annotation.ProtocolImpl
import hb.utils.ActivityUtils

/**
 * 钱包模块服务：打开钱包页；充值入口打开钱包页（金币余额与充值在其金币页）；扣量详情页。
 * The withdraw, record and coin-merchant pages are not in this build: their entries open nothing.
 */
@Keep
@ProtocolImpl("WalletService")
class WalletServiceImpl : WalletService {

    /**
     * Default code "0" is used by every entry except openRecharge.
     */
    private fun startWallet(rechargeCode: String = "0") {
        val top: Activity? = ActivityUtils.getTopActivity()
        // With no activity in front, the application context starts the page instead.
        val context = top ?: BaseOptApplication.getInstance()
        val intent = Intent(context, WalletRechargeActivity::class.java).putExtra("rechargeCode", rechargeCode)
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context,
        // so the flag is added only when the application context is used.
        if (top == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * tab is not read: the wallet page opens with recharge code "0".
     */
    override fun openWalletPage(tab: Int) = startWallet()

    /**
     * Only type is passed on, as the recharge code (type 3 → "3"); the other parameters are not
     * read here.
     */
    override fun openRecharge(
        type: Int,
        configUuid: Long?,
        amountGold: Long?,
        handselGold: Long?,
        source: String,
        isMerchantRecharge: Boolean,
        extraRewardStr: String?,
        callbackId: String,
        bizPageScene: String,
    ) = startWallet(type.toString())

    override fun openProtoRecharge() = startWallet()

    override fun openWithdrawDetail(id: String) {
    }

    override fun openWithdrawPage() {
    }

    override fun openWithdrawPageForChat(countryCode: String) {
    }

    override fun openWithdrawRecordPage() {
    }

    override fun openCoinRechargeRecordPage() {
    }

    override fun openSliverCoinRechargeRecordPage() {
    }

    override fun openCoinMerchantPage() {
    }

    /**
     * Same context choice as startWallet; startWalletPage adds the new-task flag when the context
     * is the application.
     */
    override fun launchDeductionDetailsActivity(id: String) =
        WalletDeductionDetailsActivity.start(ActivityUtils.getTopActivity() ?: BaseOptApplication.getInstance(), id)

    /**
     * True for a MaliPayActivity or a subclass of it; null gives false.
     */
    override fun isMaliPayActivity(activity: Activity?): Boolean = activity is MaliPayActivity
}
