/*
 * Runs a Google Play purchase as a chain of asynchronous steps and reports each step to one shared
 * listener. pay stores whether the product is a subscription, and connect reuses or builds one
 * BillingClient and calls back when it is ready. queryAndLaunch then fetches the product details,
 * and launch opens the pay sheet on the top activity. Play's answer arrives in onPurchasesUpdated,
 * and finishPurchase acknowledges or consumes the purchase before reporting onPaySucceeded. The
 * listener, the client and the subscription flag are shared object state, so a second pay call
 * replaces the flag that a pending purchase will be finished with, and release drops both the
 * listener and the connection.
 */
package com.pridatra.wallet.api.pay

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.pridatra.wallet.api.intf.GooglePayListener
import hb.common.data.AccountHelper
import hb.utils.ActivityUtils
import hb.utils.Loger
import hb.utils.Utils

/**
 * Google Play 结算：连接 → 查询商品 → 拉起支付页 → 购买结果（订阅确认，金币消耗）。
 * Where Google Play is missing (as under Robolectric) the connection fails and the listener hears
 * onBillingSetupFinished(false): nothing is paid. Only a purchase that Play reports through
 * onPurchasesUpdated counts as paid.
 */
object GooglePayHelper : PurchasesUpdatedListener {

    private const val TAG = "GooglePayHelper"

    /**
     * The only receiver of every callback. setPayListener replaces it and clearListener sets it to
     * null, and callbacks that arrive after that are dropped.
     */
    private var listener: GooglePayListener? = null
    private var billingClient: BillingClient? = null
    /**
     * Set by each pay call and read later, asynchronously, by queryAndLaunch and finishPurchase.
     */
    private var isSubs = false

    @JvmStatic
    fun setPayListener(listener: GooglePayListener?) {
        this.listener = listener
    }

    @JvmStatic
    fun clearListener() {
        listener = null
    }

    /**
     * Buys [productId] (a subscription when [isSubs]); [relationUuid] goes to Play as the profile
     * id. [source] and [scene] are the tracking source of the page; a failed connection is tried
     * again up to [retry] more times. [launched] runs once the pay page was asked for.
     */
    @JvmStatic
    fun pay(
        productId: String,
        isSubs: Boolean,
        relationUuid: String,
        source: String,
        scene: String = "",
        retry: Int = 0,
        launched: () -> Unit = {},
    ) {
        Loger.logWithTag(TAG, "pay $productId subs=$isSubs source=$source scene=$scene")
        // Stored before connecting, because the product type for the query and the finishing step
        // are both chosen from this flag after the asynchronous steps return.
        this.isSubs = isSubs
        connect(retry) {
            queryAndLaunch(productId, relationUuid, launched)
        }
    }

    private fun connect(retry: Int, ready: () -> Unit) {
        // The client is built once and kept until disconnect. The billing library requires pending
        // purchases to be enabled before build, and here they are enabled for one-time products.
        val client = billingClient ?: BillingClient.newBuilder(Utils.getApp())
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
            .also { billingClient = it }
        // A client that is already connected skips the connection and goes straight to the query.
        if (client.isReady) {
            ready()
            return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                val ok = result.responseCode == BillingClient.BillingResponseCode.OK
                // Failed setups are retried without telling the listener. With retry 2, a first
                // failure calls connect(1) and a second calls connect(0), and only a third failure
                // reaches the listener as onBillingSetupFinished(false).
                if (!ok && retry > 0) {
                    connect(retry - 1, ready)
                    return
                }
                listener?.onBillingSetupFinished(ok)
                if (ok) ready()
            }

            // A lost connection is only reported here; the next pay call finds the client not
            // ready and starts the connection again.
            override fun onBillingServiceDisconnected() {
                listener?.onBillingServiceDisconnected()
            }
        })
    }

    private fun queryAndLaunch(productId: String, relationUuid: String, launched: () -> Unit) {
        // The query uses the type taken from the stored flag. An empty result counts as a failure
        // below.
        val type = if (isSubs) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
        val params = QueryProductDetailsParams.newBuilder().setProductList(
            listOf(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(type).build())
        ).build()
        billingClient?.queryProductDetailsAsync(params) { result, details ->
            val list: MutableList<ProductDetails>? = details.productDetailsList?.toMutableList()
            // Success needs both an OK code and at least one product. Only the first product is
            // launched, since the query asks for a single id.
            val ok = result.responseCode == BillingClient.BillingResponseCode.OK && !list.isNullOrEmpty()
            listener?.onSkuDetailsResponse(ok, list)
            if (ok) launch(list!!.first(), relationUuid, launched)
        }
    }

    private fun launch(details: ProductDetails, relationUuid: String, launched: () -> Unit) {
        // The pay sheet needs a foreground activity. With no activity, or after disconnect has
        // cleared the client, the launch is reported as failed.
        val activity = ActivityUtils.getTopActivity()
        val client = billingClient
        if (activity == null || client == null) {
            listener?.onLaunchPayPageState(false)
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // Only subscriptions carry offer details, and the first offer's token is used. One-time
        // products launch without a token.
        details.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val flow = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams.build()))
            .setObfuscatedAccountId(AccountHelper.getUuid())
            .setObfuscatedProfileId(relationUuid)
            .build()
        // OK here only means the sheet opened; the payment itself is reported later through
        // onPurchasesUpdated.
        val ok = client.launchBillingFlow(activity, flow).responseCode == BillingClient.BillingResponseCode.OK
        listener?.onLaunchPayPageState(ok)
        if (ok) {
            listener?.onPayPageLoaded()
            launched()
        }
    }

    /** Play's answer to the pay page. */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Only purchases in the PURCHASED state are finished, and pending ones are left
                // out. If every purchase is pending, the listener hears
                // onPaySuccessCallback(false) with an empty list.
                val paid = purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                listener?.onPaySuccessCallback(!paid.isNullOrEmpty(), paid)
                paid?.forEach { finishPurchase(it) }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> listener?.onPayCancelled()
            else -> listener?.onPayError(result.responseCode)
        }
    }

    /** A subscription is acknowledged, coins are consumed so they can be bought again. */
    private fun finishPurchase(purchase: Purchase) {
        // If the client was released in the meantime, the purchase is not finished and neither
        // success nor error is reported.
        val client = billingClient ?: return
        if (isSubs) {
            // A subscription that is already acknowledged counts as paid without another call.
            if (purchase.isAcknowledged) {
                listener?.onPaySucceeded()
                return
            }
            client.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            ) { r -> if (r.responseCode == BillingClient.BillingResponseCode.OK) listener?.onPaySucceeded() else listener?.onPayError(r.responseCode) }
        } else {
            // Consuming a coin purchase lets the same product be bought again. Success is reported
            // only after Play confirms the consume.
            client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { r, _ ->
                if (r.responseCode == BillingClient.BillingResponseCode.OK) listener?.onPaySucceeded() else listener?.onPayError(r.responseCode)
            }
        }
    }

    @JvmStatic
    fun disconnect() {
        // The client is dropped, so the next connect builds a new one.
        billingClient?.endConnection()
        billingClient = null
    }

    /** The page that paid is closing: listener and connection go. */
    @JvmStatic
    fun release() {
        // The listener is cleared before the connection ends, so a late callback does not reach
        // the page that is closing.
        clearListener()
        disconnect()
    }
}
