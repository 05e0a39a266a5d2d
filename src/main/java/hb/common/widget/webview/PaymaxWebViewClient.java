package hb.common.widget.webview;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * The client of the H5 pay page (PayerMax and the other channels): a link to a bank or wallet
 * app (a scheme no web view loads) is opened in that app; the rest as on the app's other pages.
 */
public class PaymaxWebViewClient extends TaquWebViewClient {
    private final OnWebViewListener listener;

    public PaymaxWebViewClient(OnWebViewListener listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (XWeb.isExternalScheme(uri.getScheme()) && !XWeb.isAppScheme(uri.getScheme()) && view.getContext() instanceof Activity) {
            XWeb.openExternal((Activity) view.getContext(), uri, listener);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
