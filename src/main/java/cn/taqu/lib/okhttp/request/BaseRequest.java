/*
 * Collects one request's pieces through chainable setters and hands itself to the OkHttpUtils
 * singleton in execute or executeSync. params and headers keep insertion order, which fixes both
 * the query order and the cache key. Null params are dropped, and a null header value becomes
 * empty.
 */
package cn.taqu.lib.okhttp.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.taqu.lib.okhttp.OkHttpUtils;
import cn.taqu.lib.okhttp.callback.BaseCallback;
import cn.taqu.lib.okhttp.enums.HttpMethod;
import cn.taqu.lib.okhttp.enums.RequestMode;

/** One API request being put together: method, url, form params, headers, tag and cache mode. */
public class BaseRequest {

    public final HttpMethod method;
    public final String url;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    /** A raw body (mock parameters) sent instead of the form params. */
    public String rawBody;
    public Object tag;
    public RequestMode requestMode = RequestMode.REQUEST_NETWORK_ONLY;
    public int cacheTime = -1;

    public BaseRequest(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String url() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** The url as sent: a GET carries its params in the query. */
    public String getFinalUrl() {
        // Example: GET "u?x=1" with params a=1 and b="c d" appends '&' because of the '?', giving
        // "u?x=1&a=1&b=c+d", since URLEncoder writes a space as '+'. A POST, or a GET with no
        // params, returns url as is.
        if (method != HttpMethod.GET || params.isEmpty()) return url;
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Adds '&' only between pairs; the first pair follows the '?' or '&' appended above.
            if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') sb.append('&');
            sb.append(encode(e.getKey())).append('=').append(e.getValue() == null ? "" : encode(e.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            // Every Java runtime supports UTF-8, so the unencoded fallback is not expected to run.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return s;
        }
    }

    public BaseRequest requestMode(RequestMode mode) {
        if (mode != null) this.requestMode = mode;
        return this;
    }

    public BaseRequest cacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public BaseRequest params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                // Pairs with a null key or value are skipped. A repeated key overwrites the value
                // but keeps its first position.
                if (e.getKey() != null && e.getValue() != null) params.put(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public BaseRequest params(String rawBody) {
        // For a non-GET request OkHttpUtils sends this as a JSON body in place of the form params;
        // a GET ignores it.
        this.rawBody = rawBody;
        return this;
    }

    public BaseRequest params(String key, String value) {
        if (key != null && value != null) params.put(key, value);
        return this;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest headers(String key, String value) {
        if (key != null) headers.put(key, value == null ? "" : value);
        return this;
    }

    /** The value of header name, or null. */
    public String getHeader(String name) {
        return headers.get(name);
    }

    public <T> void execute(BaseCallback<T> callback) {
        OkHttpUtils.getInstance().enqueue(this, callback);
    }

    public <T> T executeSync(BaseCallback<T> callback) {
        return OkHttpUtils.getInstance().executeSync(this, callback);
    }
}
