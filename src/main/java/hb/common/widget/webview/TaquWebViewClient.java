package hb.common.widget.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hb.common.widget.webview.offline.XWebOfflineClient;

/**
 * The page client: files of a ready offline package are served from disk, app links go to the
 * app, load errors to XWeb's listener. Ready once a page of a safe host finished loading.
 */
public class TaquWebViewClient extends WebViewClient {
    private final OnWebViewListener listener;
    private volatile boolean ready;

    public TaquWebViewClient() {
        this(null);
    }

    public TaquWebViewClient(OnWebViewListener listener) {
        this.listener = listener;
    }

    /** A page of a safe host is loaded: the JS calls that hand out user data may answer. */
    public boolean isReady() {
        return ready;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse local = "GET".equalsIgnoreCase(request.getMethod())
                ? XWebOfflineClient.interceptRequest(request.getUrl().toString()) : null;
        return local != null ? local : super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (XWeb.isAppScheme(uri.getScheme())) {
            XWeb.handleAppScheme(null, uri, listener);
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        ready = false;
        if (listener != null) listener.onPageStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ready = XWeb.isSafeHost(url);
        if (listener != null) {
            listener.onPageFinished();
            listener.onPageLoaded(url);
            listener.onNavigationChanged(view);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            XWeb.onLoadError(request.getUrl().toString(), error.getErrorCode());
            if (listener != null) listener.onError(String.valueOf(error.getDescription()), error.getErrorCode());
        }
    }
}
