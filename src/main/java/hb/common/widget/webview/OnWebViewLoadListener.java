package hb.common.widget.webview;

/** Hears that a page finished loading (progress 100). */
public interface OnWebViewLoadListener {
    void onLoadFinished();
}
