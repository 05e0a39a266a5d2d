package hb.request.okhttputilsadapter;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;

import cn.taqu.lib.base.http.TQResponseInfo;
import cn.taqu.lib.okhttp.OkHttpUtils;
import hb.request.core.required.HBRequestConfig;
import okhttp3.Dns;
import okhttp3.Interceptor;

/**
 * Joins the request config to the app's HTTP client (cn.taqu OkHttpUtils): a(config) adds the
 * required-headers interceptor and the app's interceptors (k), the DNS (j), and reports every
 * result to the listener (d): success d, expired ticket (status g4041) c, other failures b.
 * The other fields are the settings HttpHelper gives: h executor, e debug, f log requests.
 */
public class OkHttpUtilsAdapter {

    public static ExecutorService h;
    public static boolean e;
    public static boolean isDebug;
    public static boolean f;
    public static Interceptor[] k;
    public static OkHttpUtilsResultListener d;
    public static Dns j;

    private static final String TICKET_EXPIRED = "g4041";

    public static void a(HBRequestConfig config) {
        isDebug = e;
        OkHttpUtils http = OkHttpUtils.getInstance();
        if (config != null) http.addInterceptor(config.p());
        if (k != null) for (Interceptor interceptor : k) if (interceptor != null) http.addInterceptor(interceptor);
        if (j != null) http.setDns(j);
        http.resultListener = OkHttpUtilsAdapter::report;
    }

    static void report(TQResponseInfo info) {
        OkHttpUtilsResultListener listener = d;
        if (listener == null || info == null) return;
        listener.e(info);
        if (info.isSuccess()) {
            listener.d(info);
            return;
        }
        String status = info.getResponseStatus();
        if (TICKET_EXPIRED.equalsIgnoreCase(status)) {
            String url = info.getRequest() == null ? "" : info.getRequest().url;
            String ticket = info.getRequest() == null ? "" : info.getRequest().params.get("ticket_id");
            listener.c(info, url, ticket, info.getResponseMsg());
            return;
        }
        // A failure status from the server (not a network or parse error).
        listener.b(!TextUtils.isEmpty(status) && info.getException() == null, info);
    }
}
