/*
 * Shows banner web content in a bridge-enabled web view that never reacts to touch, because
 * dispatchTouchEvent returns false for every event. At construction, init registers a
 * ChatJSInterface built by the companion factory and installs a download listener that drops every
 * request. It then sets a client that cancels loads on SSL errors and a chrome client, and applies
 * configureSettings last. The view hands itself to the JS interface and the chrome client as their
 * listener, but all its listener callbacks are empty, so page events change nothing here. destroy
 * shuts down the web view before the JS interface.
 */
package com.hb.lib.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.net.http.SslError
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import com.github.lzyzsd.jsbridge.BridgeWebView
import hb.common.widget.webview.ChatJSInterface
import hb.common.widget.webview.IWebView
import hb.common.widget.webview.OnWebViewJsListener
import hb.common.widget.webview.OnWebViewListener
import hb.common.widget.webview.TaquWebChromeClient
import hb.common.widget.webview.TaquWebViewClient
import java.util.HashMap

// A WebView that ignores all touch input
class BannerNoTouchWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BridgeWebView(context, attrs), OnWebViewListener, IWebView, OnWebViewJsListener {

    private val jsInterfaceLazy = lazy { createJsInterface(this) }
    private val jsInterface by jsInterfaceLazy

    companion object {
        /**
         * The same view is passed as both constructor arguments, so it fills both roles
         * ChatJSInterface takes.
         */
        private val createJsInterface: (BannerNoTouchWebView) -> ChatJSInterface = { view ->
            ChatJSInterface(view, view)
        }

        /**
         * Receives every download the page starts and does nothing with it, so no file is saved.
         */
        private fun downloadFile(
            url: String?,
            userAgent: String?,
            contentDisposition: String?,
            mimetype: String?,
            contentLength: Long
        ) {
            // Downloads are ignored
        }
    }

    init {
        addJavascriptInterface(jsInterface)
        setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            downloadFile(url, userAgent, contentDisposition, mimetype, contentLength)
        }
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        // Only SSL handling is overridden; everything else comes from TaquWebViewClient.
        webViewClient = object : TaquWebViewClient() {
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Every SSL error cancels the request, so a page with a certificate problem does
                // not load; a null handler is skipped.
                handler?.cancel()
            }
        }
        webChromeClient = TaquWebChromeClient(this)
        // Runs after both clients are set, and it reaches the settings through getWebView, which
        // returns this view.
        configureSettings()
    }

    override fun getWebView(): BridgeWebView = this

    /**
     * Reports ready unconditionally.
     */
    override fun isReady(): Boolean = true
    override fun onLoadStart() {}
    override fun onPageStarted() {}
    override fun onProgressChanged(url: String?, progress: Int) {}
    override fun onLoadFinish() {}
    override fun onPageLoaded(url: String?) {}
    override fun onReload() {}
    override fun onError() {}
    override fun onRetry() {}
    override fun onUrlChanged(url: String?, title: String?) {}
    override fun setModuleTitle_(title: String?) {}

    override fun onTitleChanged(title: String?) {}
    override fun onWebPause() {}
    override fun onWebResume() {}
    override fun onStop() {}
    override fun onWebViewCreated(webView: WebView?) {}
    override fun onDestroyView() {}

    override fun onShowLoading() {}

    override fun onHideLoading() {}

    override fun onJsMessage(type: String?, message: String?) {}

    /**
     * Declines every parameter map, including null.
     */
    override fun handleJsParams(params: HashMap<String, String>?): Boolean = false

    /**
     * The web view is torn down first, then the JS interface built at construction.
     */
    override fun destroy() {
        super.destroy()
        jsInterface.destroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureSettings() {
        val ws: WebSettings = webView.settings
        ws.javaScriptEnabled = true
        // Together with the next line, page scripts may open new windows without a user gesture.
        ws.setSupportMultipleWindows(true)
        ws.javaScriptCanOpenWindowsAutomatically = true
        ws.pluginState = WebSettings.PluginState.ON
        ws.setSupportZoom(true)
        ws.displayZoomControls = false
        // A value of 100 percent keeps page text at its authored size, whatever the system font
        // scale.
        ws.textZoom = 100
        ws.saveFormData = true
        ws.loadWithOverviewMode = true
        ws.allowFileAccess = true
        ws.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        // File access stays on, but pages loaded from file URLs cannot read other files or other
        // origins.
        ws.allowUniversalAccessFromFileURLs = false
        ws.allowFileAccessFromFileURLs = false
        ws.domStorageEnabled = true
        ws.databaseEnabled = true
        // Every load goes to the network and skips the cache.
        ws.cacheMode = WebSettings.LOAD_NO_CACHE
        ws.setDefaultTextEncodingName("UTF-8")
        ws.builtInZoomControls = true
        ws.useWideViewPort = true

        try {
            // Removes these names if they are registered; the empty catch lets configuration
            // finish if removal throws.
            webView.removeJavascriptInterface("searchBoxJavaBridge_")
            webView.removeJavascriptInterface("accessibility")
            webView.removeJavascriptInterface("accessibilityTraversal")
        } catch (e: Exception) {
        }

        // This static call applies to every WebView in the process and lets drawing capture the
        // whole document, not just the visible part.
        WebView.enableSlowWholeDocumentDraw()
    }

    // Swallows all touch events
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean = false
}
