package hb.request.core.required;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * What every API request carries: app version, app code, channel, clone flag, device token,
 * language, env and network type as headers (getCommonHeaders()), the same for web pages
 * (getWebViewHeaders(url)), and the app's hooks (extra headers, request limiting, clock). Set up
 * once by HttpHelper through the setters.
 */
public class HBRequestConfig {

    /** Device is rooted or an emulator (sent as is_v1 in reports). */
    public static boolean isRootOrEmulator;
    /** Current network type ("wifi", "4G", ... "NON"). */
    public static String netType = "";

    /** The server clock and the local clock. */
    public interface CurrentTimeCreator {
        long getServerTime();

        long getLocalTime();
    }

    /** Last word on the headers: gets them and returns those to send. */
    public static class HeadersInterceptor {
        public Map<String, String> interceptHeaders(Map<String, String> headers) {
            return headers;
        }
    }

    /** Client-side request limiting: whether it is on for a request, and the limited request. */
    public interface IRequestListener {
        boolean isLimitOn(Request request);

        void onRequestLimited(Request request, int code);
    }

    private static HBRequestConfig instance;

    private String version = "";
    private String appCode = "";
    private String channel = "";
    private String clone = "";
    private String versionCode = "";
    private String platformChannel = "";
    private boolean gzip;
    private String token = "";
    private String lang = "";
    private String env = "";
    private CurrentTimeCreator timeCreator;
    private HeadersInterceptor headersInterceptor;
    private IRequestListener requestListener;
    private final HBRequestRequiredInterceptor requiredInterceptor = new HBRequestRequiredInterceptor(this);

    public static synchronized HBRequestConfig getInstance(Context context) {
        if (instance == null) instance = new HBRequestConfig();
        return instance;
    }

    /** App version. */
    public HBRequestConfig setVersion(String value) {
        version = emptyIfNull(value);
        return this;
    }

    /** App code. */
    public HBRequestConfig setAppCode(String value) {
        appCode = emptyIfNull(value);
        return this;
    }

    /** Channel. */
    public HBRequestConfig setChannel(String value) {
        channel = emptyIfNull(value);
        return this;
    }

    /** Install channel. */
    public HBRequestConfig setPlatformChannel(String value) {
        platformChannel = emptyIfNull(value);
        return this;
    }

    /** Version code. */
    public HBRequestConfig setVersionCode(String value) {
        versionCode = emptyIfNull(value);
        return this;
    }

    /** Accept gzip (OkHttp asks for it itself). */
    public HBRequestConfig setGzip(boolean value) {
        gzip = value;
        return this;
    }

    public HBRequestConfig setCurrentTimeCreator(CurrentTimeCreator creator) {
        timeCreator = creator;
        return this;
    }

    /** Device token. */
    public HBRequestConfig setToken(String value) {
        token = emptyIfNull(value);
        requiredInterceptor.resetHeaders();
        return this;
    }

    /** Language. */
    public HBRequestConfig setLang(String value) {
        lang = emptyIfNull(value);
        requiredInterceptor.resetHeaders();
        return this;
    }

    /** Clone flag. */
    public HBRequestConfig setClone(String value) {
        clone = emptyIfNull(value);
        return this;
    }

    /** Server environment. */
    public HBRequestConfig setEnv(String value) {
        env = emptyIfNull(value);
        requiredInterceptor.resetHeaders();
        return this;
    }

    public HBRequestConfig setHeadersInterceptor(HeadersInterceptor interceptor) {
        headersInterceptor = interceptor;
        return this;
    }

    public HBRequestConfig setRequestListener(IRequestListener listener) {
        requestListener = listener;
        return this;
    }

    public IRequestListener getRequestListener() {
        return requestListener;
    }

    /** The interceptor that adds getCommonHeaders() to every request. */
    public Interceptor getRequiredInterceptor() {
        return requiredInterceptor;
    }

    long currentTime() {
        return timeCreator != null ? timeCreator.getServerTime() : System.currentTimeMillis();
    }

    /** The common headers of an API request. */
    public Map<String, String> getCommonHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("version", version);
        headers.put("version_code", versionCode);
        headers.put("appcode", appCode);
        headers.put("channel", channel);
        headers.put("platform_channel", platformChannel);
        headers.put("cloned", clone);
        headers.put("token", token);
        headers.put("lang", lang);
        headers.put("env", env);
        headers.put("net", netType == null ? "" : netType);
        headers.put("platform", "android");
        if (headersInterceptor != null) {
            Map<String, String> out = headersInterceptor.interceptHeaders(headers);
            if (out != null) return out;
        }
        return headers;
    }

    /** The headers a web page at originUrl is loaded with (those of getCommonHeaders()). */
    public Map<String, String> getWebViewHeaders(String originUrl) {
        Map<String, String> headers = getCommonHeaders();
        return headers;
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }
}
