/*
 * Read-only view onto a bridge WebView, its Context and readiness.
 */
package hb.common.widget.webview;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public interface IWebView {
    Context getContext();

    BridgeWebView getWebView();

    boolean isReady();
}
