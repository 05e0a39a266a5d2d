package hb.common.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import hb.common.bean.WebShareInfoBean;
import hb.utils.Loger;

/**
 * The web framework: the app hands in its Config once (ChatXWeb.initConfig): the page listener
 * (links into the app, page open/close, load errors), the JS interface, the headers and url
 * params a page gets, and the url rules (safe hosts, the app scheme, the url format).
 */
public class XWeb {
    public static final String TAG = "XWeb";

    /** Page events the app handles. */
    public interface OnWebListner {
        void onJump(Context context, String href);

        void onPageOpened(String url);

        void onPageClosed(String url);

        void onShareInfo(WebShareInfoBean bean);

        void onJumpWithParams(Context context, HashMap<String, String> href, String path);

        void onLoadError(String url, int errorCode);
    }

    /** Headers and common url params of a page. */
    public interface OnWebParamsHandler {
        Map<String, String> getHeaders(String url);

        String getUrlParams();
    }

    /** Url rules. */
    public interface OnWebUrlHandler {
        boolean isSafeHost(String url);

        boolean isAppScheme(String scheme);

        String formatUrl(String url);
    }

    /** Makes the JS object of a page (the app's JS interface). */
    public interface OnWebJsListener {
        JsObject createJsObject(IWebView iWebView, OnWebViewJsListener onWebViewJsListener);
    }

    public interface OnWebShareCallback {
        void onShareResult(boolean success, String channel);
    }

    public static class Config {
        public OnWebListner webListener;
        public OnWebJsListener jsInterface;
        public OnWebParamsHandler paramsHandler;
        public OnWebUrlHandler urlHandler;
        public boolean addMttBrowserFlag;
        public boolean useAsWechatSdk;
        public boolean allowCookie;
        public int emptyPlaceholderRes;
    }

    private static final XWeb INSTANCE = new XWeb();
    private static Config config = new Config();
    /** The JS object factory of the pages (Config.jsInterface). */
    public static OnWebJsListener webJsListener;

    private static final OnWebParamsHandler EMPTY_PARAMS = new OnWebParamsHandler() {
        @Override
        public Map<String, String> getHeaders(String url) {
            return new HashMap<>();
        }

        @Override
        public String getUrlParams() {
            return "";
        }
    };

    public static XWeb getInstance() {
        return INSTANCE;
    }

    public static void init(Config c) {
        config = c == null ? new Config() : c;
        webJsListener = config.jsInterface;
    }

    public static Config getConfig() {
        return config;
    }

    /** Called before a page opens: tells the app's listener which url. */
    public static void prepare(String url) {
        Loger.d(TAG, "prepare ", url);
    }

    public static OnWebParamsHandler getHeaderProvider() {
        return config.paramsHandler != null ? config.paramsHandler : EMPTY_PARAMS;
    }

    /** The common params (platform, version, token …) as a query without "?". */
    public String getCommonParams() {
        return getHeaderProvider().getUrlParams();
    }

    public static OnWebListner getWebListener() {
        return config.webListener;
    }

    public static boolean isAppScheme(String scheme) {
        return config.urlHandler != null && config.urlHandler.isAppScheme(scheme);
    }

    public static boolean isSafeHost(String url) {
        return config.urlHandler != null && config.urlHandler.isSafeHost(url);
    }

    /** The url a page loads: the app's format (env, language, app code params). */
    public static String buildUrl(String url) {
        if (config.urlHandler == null || TextUtils.isEmpty(url)) return url;
        return config.urlHandler.formatUrl(url);
    }

    /**
     * An app link (appScheme://...?m=..&a=..) opened from a page: the query goes to the app's
     * jump handling; the listener hears nothing more.
     */
    public static void handleAppScheme(Activity activity, Uri uri, OnWebViewListener listener) {
        if (config.webListener == null || uri == null) return;
        String query = uri.getEncodedQuery();
        config.webListener.onJump(activity, query == null ? uri.toString() : Uri.decode(query));
    }

    /** A scheme that no web view loads (a bank or wallet app's link, intent:): another app opens it. */
    public static boolean isExternalScheme(String scheme) {
        return !TextUtils.isEmpty(scheme) && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }

    /** Opens [uri] in the app that takes it; with none, the listener hears the error. */
    public static void openExternal(Activity activity, Uri uri, OnWebViewListener listener) {
        try {
            Intent intent = "intent".equalsIgnoreCase(uri.getScheme())
                    ? Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
        } catch (Exception e) {
            Loger.e(TAG, "openExternal ", uri, e);
            if (listener != null) listener.onError(String.valueOf(e.getMessage()), WebViewClient.ERROR_UNSUPPORTED_SCHEME);
        }
    }

    public static void onPageOpened(String url) {
        if (config.webListener != null) config.webListener.onPageOpened(url);
    }

    public static void onPageClosed(String url) {
        if (config.webListener != null) config.webListener.onPageClosed(url);
    }

    public static void onLoadError(String url, int errorCode) {
        if (config.webListener != null) config.webListener.onLoadError(url, errorCode);
    }
}
