/*
 * Holds the methods page script calls through the bridge and routes them to the host's
 * OnWebViewJsListener. The view comes either straight from the first constructor or from an
 * IWebView, which is preferred when both exist. Bridge calls that touch the UI are moved to the
 * main thread first. The resume flags the page sets are read back by the host through the getters.
 * Most other hooks return empty values or do nothing here.
 */
package hb.common.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.List;

import hb.common.bean.JsShareInfo;

/**
 * The object a page reaches through the JS bridge (BridgeWebView.JS_NAME). Each call takes the
 * page's argument and the name of the page function the answer goes to (sendResponse). The app's
 * ChatJSInterface adds its calls; the ones here are the framework's own.
 */
@Keep
public class JsObject {
    /**
     * One main-looper handler shared by every instance, used to post bridge work onto the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public IWebView iWebView;
    public OnWebViewJsListener jsListener;
    private BridgeWebView bridgeWebView;
    private boolean refreshOnResume;
    private boolean needReloadDataOnResume;

    public JsObject(BridgeWebView webView) {
        this.bridgeWebView = webView;
    }

    public JsObject(IWebView iWebView, OnWebViewJsListener jsListener) {
        this.iWebView = iWebView;
        this.jsListener = jsListener;
    }

    public BridgeWebView getBridgeWebView() {
        // The IWebView's view wins when it has one. Otherwise the view from the first constructor
        // is used, and the result is null when neither exists.
        if (iWebView != null && iWebView.getWebView() != null) return iWebView.getWebView();
        return bridgeWebView;
    }

    public Context getContext() {
        if (iWebView != null) return iWebView.getContext();
        // Null when built with a null view and no IWebView.
        return bridgeWebView == null ? null : bridgeWebView.getContext();
    }

    public void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs inline, before this returns. From any other thread
        // it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else MAIN.post(runnable);
    }

    /** Answers the page: calls its function callbackName with data. */
    public void sendResponse(Object data, String callbackName) {
        BridgeWebView web = getBridgeWebView();
        // With no view the answer is dropped.
        if (web != null) web.sendResponse(data, callbackName);
    }

    public boolean isRefreshOnResume() {
        return refreshOnResume;
    }

    public boolean isNeedReloadDataOnResume() {
        return needReloadDataOnResume;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }

    public void destroy() {
    }

    public int getVersion() {
        // getAppVersion hands this number to the page.
        return 1;
    }

    public String getRoomHostUuid(String chatRoomId) {
        return "";
    }

    public String getLiveHostUuid() {
        return "";
    }

    public String getUserViewPostLevel() {
        return "";
    }

    @JavascriptInterface
    public String getUserInfo(String param, String methodName) {
        // Reachable from the page, but returns an empty string here.
        return "";
    }

    public void showShare(JsShareInfo jsShareInfo, XWeb.OnWebShareCallback callback) {
    }

    public void addShopCart(String uuid, int num) {
    }

    public void showImageDetails(List<String> imgs, int index) {
    }

    public void signCard() {
    }

    //********************* JS calls of the framework *********************

    @JavascriptInterface
    public int getAppVersion(String arg1, String arg2) {
        return getVersion();
    }

    @JavascriptInterface
    public void closePage(String arg1, String arg2) {
        // Bridge methods are called off the main thread, so listener calls are posted to it.
        // jsListener is read inside the runnable, so a listener cleared before it runs is skipped.
        runOnUiThread(() -> {
            if (jsListener != null) jsListener.closePage();
        });
    }

    @JavascriptInterface
    public void setTitle(String title, String arg2) {
        runOnUiThread(() -> {
            if (jsListener != null) jsListener.setModuleTitle_(title);
        });
    }

    @JavascriptInterface
    public void showLoadingBar(String arg1, String arg2) {
        runOnUiThread(() -> {
            if (jsListener != null) jsListener.showLoading();
        });
    }

    @JavascriptInterface
    public void hideLoadingBar(String arg1, String arg2) {
        runOnUiThread(() -> {
            if (jsListener != null) jsListener.hideLoading();
        });
    }

    /** "1": reload the page whenever its screen comes back. */
    @JavascriptInterface
    public void setRefreshOnResume(String arg1, String arg2) {
        // Only exactly "1" or "true" set the flag. Any other value clears it, including null or
        // "True".
        refreshOnResume = "1".equals(arg1) || "true".equals(arg1);
    }

    /** "1": send the page onPageShow whenever its screen comes back. */
    @JavascriptInterface
    public void setReloadDataOnResume(String arg1, String arg2) {
        // Same rule as setRefreshOnResume: "1" or "true" set the flag, anything else clears it.
        needReloadDataOnResume = "1".equals(arg1) || "true".equals(arg1);
    }

    @JavascriptInterface
    public void payWithWechat(String arg1, String arg2) {
        runOnUiThread(() -> {
            if (jsListener != null) jsListener.payWithWechat();
        });
    }

    @JavascriptInterface
    public void payWithAlipay(String arg1, String arg2) {
        runOnUiThread(() -> {
            if (jsListener != null) jsListener.payWithAlipay();
        });
    }
}
