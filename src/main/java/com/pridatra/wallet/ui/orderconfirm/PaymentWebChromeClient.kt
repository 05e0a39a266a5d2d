package com.pridatra.wallet.ui.orderconfirm

import android.app.Activity
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * The H5 pay page's chrome client. A Coda payment opens its pay steps in a new window: that window
 * is a new web view, handed to [onPopupCreated] (the page shows it over its own and steps back
 * through it); other payments open no windows.
 */
open class PaymentWebChromeClient(
    private val activity: Activity,
    private val codaPayment: Boolean,
    private val onPopupCreated: (WebView) -> Unit
) : WebChromeClient() {

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        if (!codaPayment || resultMsg == null) return false
        val popup = WebView(activity)
        onPopupCreated(popup)
        (resultMsg.obj as? WebView.WebViewTransport)?.webView = popup
        resultMsg.sendToTarget()
        return true
    }
}
