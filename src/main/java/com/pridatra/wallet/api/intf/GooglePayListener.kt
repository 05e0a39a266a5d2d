/*
 * Callbacks that GooglePayHelper sends to the single listener it holds, one for each step of a
 * purchase. The steps are the connection, the product query, the pay page launch, Play's answer,
 * and the result of the final acknowledge or consume.
 */
package com.pridatra.wallet.api.intf

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * Google 支付各阶段回调（GooglePayHelper）
 */
interface GooglePayListener {
    fun onBillingSetupFinished(isConnected: Boolean)

    fun onBillingServiceDisconnected()

    fun onLaunchPayPageState(isLaunchSuccess: Boolean)

    fun onSkuDetailsResponse(success: Boolean, productDetails: MutableList<ProductDetails>?)

    fun onPaySuccessCallback(isSuccess: Boolean, list: List<Purchase>?)

    fun onPayPageLoaded()

    fun onPayCancelled()

    fun onPayError(code: Int)

    fun onPaySucceeded()
}
