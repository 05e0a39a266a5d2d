package com.pridatra.wallet.api.pay

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.hb.lib.base.bean.RechargeBaseConfigBean
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.utils.GoogleConnectCheckUtil
import com.hb.lib.base.utils.TimoToast
import com.pridatra.wallet.api.intf.GooglePayListener
import hb.hwsj.module_str.R as StrR

/**
 * The coin offers of the recharge config (the wallet page's coin tab and the pay dialog): a row
 * per offer with its coins (and the coins given with them); a tap buys the offer through Google
 * Play, and the caller hears how the purchase ended.
 */
object CoinOffers {

    enum class Result { PAID, CANCELLED, FAILED }

    /** Adds a row per offer to [list]; [scene] is the recharge scene the purchase is tracked under. */
    @JvmStatic
    fun show(list: LinearLayout, offers: List<RechargeBaseConfigBean>, scene: String, ended: (Result) -> Unit) {
        list.removeAllViews()
        offers.forEach { offer ->
            val gift = offer.handselGold ?: 0L
            list.addView(TextView(list.context).apply {
                text = if (gift > 0) "${offer.amountGold} + $gift" else offer.amountGold.toString()
                val padding = 12.dpToPx(context)
                setPadding(padding, padding, padding, padding)
                setOnClickListener { buy(context, offer, scene, ended) }
            })
        }
    }

    /** Only the first answer of a purchase counts: Play may report a failure more than once. */
    private fun buy(context: Context, offer: RechargeBaseConfigBean, scene: String, ended: (Result) -> Unit) {
        val goodsId = offer.goodsId
        if (goodsId.isNullOrEmpty()) {
            TimoToast.show(StrR.string.recharge_not_available)
            return
        }
        var done = false
        val end = { result: Result ->
            if (!done) {
                done = true
                GooglePayHelper.clearListener()
                ended(result)
            }
        }
        // Google Play can't be reached: the user is told why and nothing is paid.
        val notConnected = {
            TimoToast.show(
                if (!GoogleConnectCheckUtil.isGooglePlayAvailable(context)) StrR.string.google_play_not_available
                else StrR.string.google_pay_not_supported
            )
            end(Result.FAILED)
        }
        GooglePayHelper.setPayListener(object : GooglePayListener {
            override fun onBillingSetupFinished(isConnected: Boolean) {
                if (!isConnected) notConnected()
            }

            override fun onBillingServiceDisconnected() = notConnected()

            override fun onLaunchPayPageState(isLaunchSuccess: Boolean) {
                if (!isLaunchSuccess) end(Result.FAILED)
            }

            override fun onSkuDetailsResponse(success: Boolean, productDetails: MutableList<ProductDetails>?) {
                if (!success || productDetails.isNullOrEmpty()) end(Result.FAILED)
            }

            override fun onPaySuccessCallback(isSuccess: Boolean, list: List<Purchase>?) {
            }

            override fun onPayPageLoaded() {
            }

            override fun onPayCancelled() = end(Result.CANCELLED)

            override fun onPayError(code: Int) = end(Result.FAILED)

            override fun onPaySucceeded() = end(Result.PAID)
        })
        GooglePayHelper.pay(goodsId, false, (offer.rechargeRelationUuid ?: 0).toString(), scene)
    }
}
