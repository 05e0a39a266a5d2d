package com.pridatra.wallet.router

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.bean.WalletRechargeSuccessBean
import com.hb.lib.base.protocol.WalletProtocolService
import com.pridatra.wallet.api.dialog.WalletRechargeSuccessDialog
import com.protocol.annotation.ProtocolImpl
import hb.utils.ActivityUtils
import hb.utils.GsonUtils

/** The wallet's answer to WalletProtocolService: the web pages' recharge result. */
@Keep
@ProtocolImpl("WalletProtocolService")
class WalletProtocolServiceImpl : WalletProtocolService {

    /** [data]: the page's recharge result (WalletRechargeSuccessBean as JSON), shown over the top page. */
    override fun showRechargeSuccessDialog(data: String?) {
        val bean = GsonUtils.fromJson(data, WalletRechargeSuccessBean::class.java) ?: return
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return
        WalletRechargeSuccessDialog.newInstance(bean).show(activity.supportFragmentManager.beginTransaction())
    }
}
