package hb.common.widget.webview;

import android.webkit.WebView;

import java.util.HashMap;

/** What a page host hears from its web view; every callback does nothing unless overridden. */
public interface OnWebViewListener {
    default void onLoadStart() {
    }

    default void onPageStarted() {
    }

    default void onPageFinished() {
    }

    default void onProgressChanged(String url, int progress) {
    }

    default void onLoadFinish() {
    }

    default void onPageLoaded(String url) {
    }

    default void onReload() {
    }

    default void onError() {
    }

    default void onError(String errorMsg, int errorCode) {
        onError();
    }

    default void onRetry() {
    }

    default void onUrlChanged(String url, String title) {
    }

    default void onReceivedTitle(String title) {
    }

    default void onNavigationChanged(WebView webView) {
    }

    /** A link the page opens: true when the host handled it (the web view does not load it). */
    default boolean shouldOverrideUrl(HashMap<String, String> params) {
        return false;
    }

    default void onWebPause() {
    }

    default void onWebResume() {
    }

    /** The host stopped (an activity's or fragment's own onStop answers it). */
    void onStop();

    default void onWebViewCreated(WebView webView) {
    }

    default void onDestroyView() {
    }
}
