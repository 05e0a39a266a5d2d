package hb.request.core.required;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * What every API request carries: app version, app code, channel, clone flag, device token,
 * language, env and network type as headers (o()), the same for web pages (k(url)), and the
 * app's hooks (extra headers, request limiting, clock). Set up once by HttpHelper through the
 * one-letter setters.
 */
public class HBRequestConfig {

    /** Device is rooted or an emulator (sent as is_v1 in reports). */
    public static boolean w;
    /** Current network type ("wifi", "4G", ... "NON"). */
    public static String netType = "";

    /** The server clock (a) and the local clock (b). */
    public interface CurrentTimeCreator {
        long a();

        long b();
    }

    /** Last word on the headers: gets them and returns those to send. */
    public static class HeadersInterceptor {
        public Map<String, String> a(Map<String, String> headers) {
            return headers;
        }
    }

    /** Client-side request limiting: a whether it is on for request, b the limited request. */
    public interface IRequestListener {
        boolean a(Request request);

        void b(Request request, int code);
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

    public static synchronized HBRequestConfig j(Context context) {
        if (instance == null) instance = new HBRequestConfig();
        return instance;
    }

    /** App version. */
    public HBRequestConfig D(String value) {
        version = nn(value);
        return this;
    }

    /** App code. */
    public HBRequestConfig c(String value) {
        appCode = nn(value);
        return this;
    }

    /** Channel. */
    public HBRequestConfig d(String value) {
        channel = nn(value);
        return this;
    }

    /** Install channel. */
    public HBRequestConfig h(String value) {
        platformChannel = nn(value);
        return this;
    }

    /** Version code. */
    public HBRequestConfig g(String value) {
        versionCode = nn(value);
        return this;
    }

    /** Accept gzip (OkHttp asks for it itself). */
    public HBRequestConfig E(boolean value) {
        gzip = value;
        return this;
    }

    public HBRequestConfig l(CurrentTimeCreator creator) {
        timeCreator = creator;
        return this;
    }

    /** Device token. */
    public HBRequestConfig m(String value) {
        token = nn(value);
        requiredInterceptor.p();
        return this;
    }

    /** Language. */
    public HBRequestConfig A(String value) {
        lang = nn(value);
        return this;
    }

    /** Clone flag. */
    public HBRequestConfig e(String value) {
        clone = nn(value);
        return this;
    }

    /** Server environment. */
    public HBRequestConfig z(String value) {
        env = nn(value);
        return this;
    }

    public HBRequestConfig v(HeadersInterceptor interceptor) {
        headersInterceptor = interceptor;
        return this;
    }

    public HBRequestConfig C(IRequestListener listener) {
        requestListener = listener;
        return this;
    }

    public IRequestListener getRequestListener() {
        return requestListener;
    }

    /** The interceptor that adds o() to every request. */
    public Interceptor p() {
        return requiredInterceptor;
    }

    long currentTime() {
        return timeCreator != null ? timeCreator.a() : System.currentTimeMillis();
    }

    /** The common headers of an API request. */
    public Map<String, String> o() {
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
            Map<String, String> out = headersInterceptor.a(headers);
            if (out != null) return out;
        }
        return headers;
    }

    /** The headers a web page at originUrl is loaded with (those of o()). */
    public Map<String, String> k(String originUrl) {
        Map<String, String> headers = o();
        return headers;
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }
}
