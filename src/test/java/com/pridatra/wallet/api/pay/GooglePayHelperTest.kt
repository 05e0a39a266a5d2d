package com.pridatra.wallet.api.pay

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.pridatra.wallet.api.intf.GooglePayListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GooglePayHelperTest {
    @Test
    fun payWithoutPlayIsUnpaid() {
        val calls = ArrayList<String>()
        GooglePayHelper.setPayListener(object : GooglePayListener {
            override fun onBillingSetupFinished(isConnected: Boolean) { calls += "setup:$isConnected" }
            override fun onBillingServiceDisconnected() { calls += "disconnected" }
            override fun onLaunchPayPageState(isLaunchSuccess: Boolean) { calls += "launch:$isLaunchSuccess" }
            override fun onSkuDetailsResponse(success: Boolean, productDetails: MutableList<ProductDetails>?) { calls += "sku:$success" }
            override fun onPaySuccessCallback(isSuccess: Boolean, list: List<Purchase>?) { calls += "paid:$isSuccess" }
            override fun onPayPageLoaded() { calls += "loaded" }
            override fun onPayCancelled() { calls += "cancelled" }
            override fun onPayError(code: Int) { calls += "error:$code" }
            override fun onPaySucceeded() { calls += "succeeded" }
        })
        GooglePayHelper.pay("coins_100", false, "1", "5", "3") {}
        ShadowLooper.idleMainLooper()
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        println("CALLS $calls")
        assertEquals(listOf("setup:false"), calls)
        GooglePayHelper.release()
    }
}
