/*
 * Hosts an in-app payment web page whose URL comes from the "data" extra. initViews creates a
 * BridgeWebView with a JavaScript bridge only when ShareAppViewModel reports a WebView installed;
 * otherwise it shows a toast and finishes. initData then calls loadInitialUrl, which finishes on
 * empty data, hands external schemes to XWeb and closes, or configures the bridge view and loads
 * the URL. Windows the page opens become childWebView, set up the same way and stacked in the same
 * container. IS_CODA_PAYMENT changes zoom and viewport settings and makes back navigation step
 * through the popup and main histories first, and onDestroy tears down the bridge object and both
 * views.
 */
package com.pridatra.wallet.ui.orderconfirm

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.hb.base.R
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.utils.TimoToast
import com.pridatra.wallet.databinding.WalletActivityMaliPayBinding
import com.sunyuan.debounce.lib.MethodHookParam

import hb.common.widget.webview.ChatJSInterface
import hb.common.widget.webview.IWebView
import hb.common.widget.webview.JsObject
import hb.common.widget.webview.OnWebViewJsListener
import hb.common.widget.webview.OnWebViewListener
import hb.common.widget.webview.PaymaxWebViewClient
import hb.common.widget.webview.WebViewHelper
import hb.common.widget.webview.XWeb
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.kotlin_extension.gone
import hb.utils.AppUtils
import hb.utils.Loger
import hb.utils.StringUtils
import hb.xstatic.core.view.XToolbarLayout
import hb.xstyle.xdialog.XDialogUtils

import java.util.HashMap

/**
 * H5 在线支付页面
 */
class MaliPayActivity : ChatMVVMActivity<BaseViewModel>(), OnWebViewListener, IWebView {
    /**
     * Held in the companion, so one debounce proxy is shared by every instance of this activity;
     * it is created on the first back-button click.
     */
    private companion object {
        private var clickProxy: ClickMethodProxy? = null
    }

    /**
     * Bound lazily to rootView, so it must not be read before the base class has inflated the
     * layout.
     */
    private val binding by lazy { WalletActivityMaliPayBinding.bind(rootView) }

    /**
     * A missing extra becomes an empty string, which loadInitialUrl treats as a reason to close
     * the page.
     */
    private val intentData by lazy {
        (intent.getStringExtra("data") ?: "")
    }

    /**
     * Defaults to false; it selects the zoom and viewport branch in configureWebView and turns on
     * the layered back handling in onBackPressed.
     */
    private val codaPayment by lazy {
        intent.getBooleanExtra("IS_CODA_PAYMENT", false)
    }

    /**
     * The lazy block captures bridgeWebView on first access, which is just after that field is
     * assigned in initViews, so the listener gets the new view rather than null.
     */
    private val downloadListener by lazy {
        MaliWebDownLoadListener(this.bridgeWebView)
    }

    /**
     * Stays null when no WebView is installed; every later use goes through safe calls.
     */
    private var bridgeWebView: BridgeWebView? = null
    private var jsObject: JsObject? = null
    /**
     * Points at the most recently opened popup window; back handling and onDestroy clear it.
     */
    private var childWebView: WebView? = null

    /**
     * Read only by onProgressChanged: while true, intermediate progress is not shown, but reaching
     * 100 still hides the bar.
     */
    private var hideProgress = false

    private val mWebViewHelper by lazy {
        WebViewHelper()
    }

    override fun onPageFinished() {}

    override fun getLayoutId(): Any {
        return com.pridatra.wallet.R.layout.p
    }

    override fun enableToolbar(): Boolean {
        return true
    }

    override fun shouldOverrideUrl(map: HashMap<String, String>?): Boolean {
        return false
    }

    override fun onError(errorMsg: String?, errorCode: Int) {
        Loger.log("onPageError:${errorMsg},errorCode:${errorCode}")
    }

    override fun onPageStarted() {

    }

    override fun isReady(): Boolean {
        return true
    }

    override fun initViews() {
        super.initViews()
        // The empty title is later filled from the page through onReceivedTitle or the bridge's
        // setModuleTitle_.
        val toolbarLayout = initToolbar("")
        toolbarLayout.setBgColor(Color.WHITE)
        toolbarLayout.setLeftBtn2Visible(true)
        toolbarLayout.setLeftBtn2Icon(R.drawable.U4)
        toolbarLayout.getLeftBtn2().setOnClickListener {
            fun onLeftBtnClick() {
                if (clickProxy == null) {
                    clickProxy = ClickMethodProxy()
                }
                val param = MethodHookParam.b("com/pridatra/wallet/ui/orderconfirm/MaliPayActivity", "initViews\$lambda\$6\$lambda\$5", arrayOf<Any?>(it))
                // A true result drops this click, so a rapid second tap does not call finish
                // again.
                if (clickProxy!!.debounceOnClick(param)) {
                    return
                }
                finish()
            }
            onLeftBtnClick()
        }

        // When this check fails, bridgeWebView stays null, so setupWebView and loadUrl in
        // loadInitialUrl do nothing.
        if (ShareAppViewModel.getInstance().isWebViewInstalled) {
            bridgeWebView = BridgeWebView(this)
            bridgeWebView?.setDownloadListener(this.downloadListener)
            // Each listener callback that touches views or the activity posts its work with
            // runOnUiThread instead of acting directly.
            jsObject = ChatJSInterface(this,
                object : OnWebViewJsListener {
                    override fun onExitFullScreen() {
                        runOnUiThread {
                            // The toolbar is hidden and shown together with fullscreen so the page
                            // gets the whole screen.
                            toolbar?.setHidden(false)
                            exitFullScreen()
                        }
                    }

                    override fun onEnterFullScreen() {
                        runOnUiThread {
                            toolbar?.setHidden(true)
                            enterFullScreen()
                        }
                    }

                    override fun onClosePage() {
                        runOnUiThread { finish() }
                    }

                    override fun onShowAlert(msg: String?) {
                        runOnUiThread {
                            // A confirm dialog with an empty title whose single button only
                            // dismisses it.
                            XDialogUtils.showConfirmDialog(this@MaliPayActivity, "", msg, AppUtils.getApp().getString(hb.common.R.string.e), { dialog, _ ->
                                dialog.dismiss()
                            }, null, null)
                        }
                    }

                    override fun setModuleTitle_(title: String?) {
                        runOnUiThread {
                            toolbar?.setTitleText(title ?: "")
                        }
                    }

                    override fun onShowLoading() {
                        runOnUiThread { showLoading() }
                    }

                    override fun onHideLoading() {
                        runOnUiThread { hideLoading() }
                    }

                    // These bridge requests are accepted but do nothing on this page.
                    override fun onShare() {}
                    override fun onRefresh() {}
                    override fun onShowMessage(title: String?, msg: String?) {}

                    override fun onPageBack() {}
                    override fun onPageConfig(height: String?, expires: String?) {}
                    override fun onLogin() {}
                    override fun onBridgeReady() {}
                },
                true
            )
            jsObject?.let { bridgeWebView?.addJavascriptInterface(it) }
            // -1 is MATCH_PARENT, so the view fills the container in both directions.
            bridgeWebView?.layoutParams = RelativeLayout.LayoutParams(-1, -1)
            // Index 0 places it below views already in the container, while popups appended later
            // draw above it.
            binding.webViewContainer.addView(bridgeWebView, 0)
        } else {
            TimoToast.show(hb.hwsj.module_str.R.string.ll)
            finish()
        }
    }

    override fun getWebView(): BridgeWebView? {
        return bridgeWebView
    }

    override fun getContext(): Context {
        return this
    }

    override fun onNavigationChanged(webView: WebView?) {
        if (toolbar != null) {
            if (webView?.canGoBack() == true) {
                // The right toolbar text appears only while the given view has history to go back
                // to.
                toolbar.setRightText(getString(hb.common.R.string.c))
            } else {
                toolbar.setRightText("")
            }
        }
    }

    override fun onReceivedTitle(title: String?) {
        toolbar?.setTitleText(title)
    }

    /**
     * Detaches the view from its parent before removeAllViews and destroy; a null argument does
     * nothing.
     */
    fun destroyWebView(webView: WebView?) {
        webView?.let {
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(it)
            }
            it.removeAllViews()
            it.destroy()
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Coda order: back in the popup, then close the popup, then back in the main page, then
        // leave. For example, a popup with two pages needs two presses to leave it before the main
        // page's history is used.
        if (codaPayment) {
            if (childWebView?.canGoBack() == true) {
                childWebView?.goBack()
                return
            }

            if (childWebView != null) {
                destroyWebView(childWebView)
                childWebView = null
                return
            }

            if (bridgeWebView?.canGoBack() == true) {
                bridgeWebView?.goBack()
                return
            }
        }
        // Outside Coda payments, back always leaves the activity, whatever the page history.
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // runCatching swallows any failure from the bridge object so the web views below are still
        // destroyed.
        runCatching {
            jsObject?.onDestroy()
        }
        binding.horizontalProgressBar.clearAnimation()
        destroyWebView(childWebView)
        // The fields are cleared so nothing after teardown reaches a destroyed view.
        childWebView = null
        destroyWebView(bridgeWebView)
        bridgeWebView = null
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Runs after initViews, which has already created bridgeWebView if it could.
        loadInitialUrl()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView(webView: WebView?) {
        webView ?: return
        val settings = webView.settings
        settings.javaScriptEnabled = true
        // Multiple windows plus automatic window opening let the page ask the chrome client for
        // new windows, the route by which popups arrive below.
        settings.setSupportMultipleWindows(true) // 允许多窗口
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.pluginState = WebSettings.PluginState.ON
        settings.setSupportZoom(true)
        settings.displayZoomControls = false
        settings.textZoom = 100 // 设置文本缩放为 100%
        settings.saveFormData = true
        settings.loadWithOverviewMode = true
        // File access is off, and the file-URL cross-origin switches below are off too.
        settings.allowFileAccess = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // 开启第三方cookie
        //开启第三方cookies读取
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        //关闭file协议跨域
        settings.setAllowFileAccessFromFileURLs(false)
        settings.setAllowUniversalAccessFromFileURLs(false)
        settings.domStorageEnabled = true
        //设置是否开启数据库存储API
        settings.databaseEnabled = true
        // 不使用缓存
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.defaultTextEncodingName = "UTF-8"

        // Coda pages get no zoom controls and no wide viewport; other pages allow built-in zoom
        // with a wide viewport.
        if (codaPayment) {
            settings.builtInZoomControls = false // 禁用缩放
            settings.useWideViewPort = false // 禁用广泛视图端口
            settings.loadsImagesAutomatically = true
        } else {
            settings.builtInZoomControls = true // 启用缩放
            settings.useWideViewPort = true // 启用宽视图端口
        }

        //移除系统默认注入的 JS 接口
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_")
            webView.removeJavascriptInterface("accessibility")
            webView.removeJavascriptInterface("accessibilityTraversal")
        } catch (e: Exception) {
        }

        //开启整页绘制
        WebView.enableSlowWholeDocumentDraw()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(webView: WebView?) {
        // Settings are applied before the clients are installed, for the main view and,
        // recursively, for each popup.
        configureWebView(webView)
        webView?.webViewClient = PaymaxWebViewClient(this)
        webView?.webChromeClient =
            object : PaymentWebChromeClient(this, codaPayment, onPopupCreated@{ newWebView ->
                childWebView = newWebView
                setupWebView(childWebView)
                // The view is added only if it has no parent yet, which avoids adding the same
                // view twice.
                if (newWebView.parent == null) {
                    binding.webViewContainer.addView(newWebView)
                }
            }) {
                override fun onProgressChanged(webView: WebView?, progress: Int) {
                    if (webView == null) {
                        return
                    }
                    // Progress 40 shows the bar at 40 unless hideProgress is set; progress 100
                    // hides it.
                    if (progress == 100) {
                        binding.horizontalProgressBar.gone()
                    } else if (!hideProgress) {
                        if (binding.horizontalProgressBar.visibility == View.GONE) {
                            binding.horizontalProgressBar.visibility = View.VISIBLE
                        }
                        binding.horizontalProgressBar.progress = (progress)
                    }
                }

                @SuppressLint("NewApi")
                override fun onShowFileChooser(
                    webView: WebView?,
                    valueCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: WebChromeClient.FileChooserParams?
                ): Boolean {
                    if (webView == null) {
                        return true
                    }
                    // Returning true means the page's file request is handled here; the helper
                    // gets the callback and the chooser parameters.
                    mWebViewHelper.openFileChooser(this@MaliPayActivity, valueCallback, fileChooserParams)
                    return true
                }
            }
    }

    fun loadInitialUrl() {
        if (StringUtils.isEmpty(intentData)) {
            finish()
            return
        }
        val uri = Uri.parse(intentData)
        // A URL whose scheme XWeb treats as external is opened outside and this page closes; any
        // other URL loads in the bridge view.
        if (XWeb.isExternalScheme(uri.scheme)) {
            XWeb.openExternal(this, uri, this)
            finish()
        } else {
            setupWebView(bridgeWebView)
            bridgeWebView?.loadUrl(intentData)
        }
    }
}
