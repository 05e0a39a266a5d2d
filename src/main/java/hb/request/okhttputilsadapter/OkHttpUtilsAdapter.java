package hb.request.okhttputilsadapter;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;

import cn.taqu.lib.base.http.TQResponseInfo;
import cn.taqu.lib.okhttp.OkHttpUtils;
import hb.request.core.required.HBRequestConfig;
import okhttp3.Dns;
import okhttp3.Interceptor;

/**
 * Joins the request config to the app's HTTP client (cn.taqu OkHttpUtils): init(config) adds the
 * required-headers interceptor and the app's interceptors, the DNS, and reports every result to
 * the resultListener: success onSuccess, expired ticket (status g4041) onTicketExpiredResponse,
 * other failures onFailure. The other fields are the settings HttpHelper gives.
 */
public class OkHttpUtilsAdapter {

    public static ExecutorService executor;
    public static boolean debug;
    public static boolean isDebug;
    public static boolean logRequests;
    public static Interceptor[] interceptors;
    public static OkHttpUtilsResultListener resultListener;
    public static Dns dns;

    private static final String TICKET_EXPIRED = "g4041";

    public static void init(HBRequestConfig config) {
        isDebug = debug;
        OkHttpUtils http = OkHttpUtils.getInstance();
        if (config != null) http.addInterceptor(config.getRequiredInterceptor());
        if (interceptors != null) for (Interceptor interceptor : interceptors) if (interceptor != null) http.addInterceptor(interceptor);
        if (dns != null) http.setDns(dns);
        http.resultListener = OkHttpUtilsAdapter::report;
    }

    static void report(TQResponseInfo info) {
        OkHttpUtilsResultListener listener = resultListener;
        if (listener == null || info == null) return;
        listener.onEveryResponse(info);
        if (info.isSuccess()) {
            listener.onSuccess(info);
            return;
        }
        String status = info.getResponseStatus();
        if (TICKET_EXPIRED.equalsIgnoreCase(status)) {
            String url = info.getRequest() == null ? "" : info.getRequest().url;
            String ticket = info.getRequest() == null ? "" : info.getRequest().params.get("ticket_id");
            listener.onTicketExpiredResponse(info, url, ticket, info.getResponseMsg());
            return;
        }
        // A failure status from the server (not a network or parse error).
        listener.onFailure(!TextUtils.isEmpty(status) && info.getException() == null, info);
    }
}
