package hb.common.widget.webview;

/** Gets a page's title and first picture for sharing it. */
public interface OnWebViewShareCallBack {
    void onShare(String title, String image);
}
