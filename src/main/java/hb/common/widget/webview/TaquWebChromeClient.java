package hb.common.widget.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The page's chrome client: progress and title go to the host's listener. */
public class TaquWebChromeClient extends WebChromeClient {
    private final OnWebViewListener listener;

    public TaquWebChromeClient(OnWebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (listener != null) listener.onProgressChanged(view.getUrl(), newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (listener != null) {
            listener.onReceivedTitle(title);
            listener.onUrlChanged(view.getUrl(), title);
        }
    }

    /** The file chooser of old web views (a single file); subclasses hand it to WebViewHelper. */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (valueCallback != null) valueCallback.onReceiveValue(null);
    }
}
