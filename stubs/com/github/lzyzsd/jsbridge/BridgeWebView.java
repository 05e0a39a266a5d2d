// Stand-in for com.github.lzyzsd.jsbridge (JsBridge, not served): BridgeWebView, the WebView the
// app's pages run in, with the app fork's calls (one JS object under a fixed name, answers to a
// page callback, events to the page).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

public class BridgeWebView extends WebView {
    /** The name the page reaches the app's JS object under. */
    public static final String JS_NAME = "android";

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @android.annotation.SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object) {
        addJavascriptInterface(object, JS_NAME);
    }

    /** Calls the page function callbackName with data (a String goes as it is, else as JSON text). */
    public void sendResponse(Object data, String callbackName) {
        if (callbackName == null || callbackName.isEmpty()) return;
        evaluate("javascript:" + callbackName + "(" + quote(data) + ")");
    }

    /** Sends the page the event name with data (window.onAppEvent(name, data) when the page has it). */
    public void sendToWeb(String event, Object data) {
        evaluate("javascript:window.onAppEvent&&window.onAppEvent(" + JSONObject.quote(event) + "," + quote(data) + ")");
    }

    private void evaluate(final String js) {
        post(() -> evaluateJavascript(js, null));
    }

    private static String quote(Object data) {
        if (data == null) return "null";
        if (data instanceof Boolean || data instanceof Number) return String.valueOf(data);
        return JSONObject.quote(String.valueOf(data));
    }
}
