/*
 * Sets up a bridge web view's settings and removes some script interfaces. The one-argument
 * constructor delegates to the two-argument one, so both paths get the same settings.
 */
package hb.common.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/** The web view of the app's pages: JavaScript, DOM storage and the app's settings on. */
public class TaquWebView extends BridgeWebView {

    public TaquWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public TaquWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings ws = getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        // Pins text at 100 percent, so the system font size does not rescale page text.
        ws.setTextZoom(100);
        ws.setDefaultTextEncodingName("UTF-8");
        // Lets an https page still load some http content, such as images.
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Pages loaded from file URLs may not read other files or other origins.
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        try {
            // Drops interfaces that some system web views register on their own. A failure here is
            // ignored, so construction still completes.
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception ignore) {
        }
    }
}
