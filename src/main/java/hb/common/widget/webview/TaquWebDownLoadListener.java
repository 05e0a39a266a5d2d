/*
 * Hands each download URL a page starts to whatever app handles ACTION_VIEW for it.
 */
package hb.common.widget.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

/** A download a page starts is handed to the browser. */
public class TaquWebDownLoadListener implements DownloadListener {
    private final WebView webView;

    public TaquWebDownLoadListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The web view's context need not be an activity, and this flag lets startActivity run
            // from any context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webView.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
