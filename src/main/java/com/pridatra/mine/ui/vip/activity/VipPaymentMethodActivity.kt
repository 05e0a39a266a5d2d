package com.pridatra.mine.ui.vip.activity

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.wallet.ui.orderconfirm.MaliPayActivity
import hb.common.widget.webview.ChatXWeb
import hb.xrequest.launchRequest
import hb.hwsj.module_str.R as StrR

/**
 * How to pay for a VIP offer that has no Play product (MinePinsRouter.launchVipPaymentMethod):
 * the offer's duration, the quick payment the router asked for (its H5 page, under "keyQuickPay")
 * and the offer's other pay ways (listPayWay), each opening its pay page.
 */
class VipPaymentMethodActivity : ChatMVVMActivity<EmptyViewModel>() {

    private lateinit var list: LinearLayout

    override fun createContentView(): Any {
        list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        list.addView(row(intent.getStringExtra(MinePinsRouter.KEY_DURATION).orEmpty(), null))
        intent.getStringExtra(KEY_QUICK_PAY)?.takeIf { it.isNotEmpty() }?.let { url ->
            // The quick payment opens in the H5 pay page, with the router's Coda flag.
            list.addView(row(getString(StrR.string.mine_vip_quick_pay), null).apply {
                setOnClickListener {
                    startActivity(Intent(this@VipPaymentMethodActivity, MaliPayActivity::class.java).putExtra("data", url)
                        .putExtra("IS_CODA_PAYMENT", intent.getBooleanExtra("keyQuickPayCoda", false)))
                }
            })
        }
        return list
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.mine_vip_payment_method).setShowBack(true)
        val configUuid = intent.getStringExtra(MinePinsRouter.KEY_CONFIG_UUID).orEmpty()
        launchRequest(lifecycleScope, {
            BaseRepository().requestVipPaymentMethods(configUuid).orEmpty().forEach {
                list.addView(row(it.payWayName.orEmpty(), it.payUrl))
            }
        }, { true })
    }

    /** A row with [text]; with [url] a tap opens that pay page. */
    private fun row(text: String, url: String?) = TextView(this).apply {
        this.text = text
        setPadding(16.dp(), 14.dp(), 16.dp(), 14.dp())
        if (!url.isNullOrEmpty()) setOnClickListener { ChatXWeb.openPage(this@VipPaymentMethodActivity, url, "") }
    }

    companion object {
        const val KEY_QUICK_PAY = "keyQuickPay"
    }
}
