package hb.request.core.required;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers every API request needs (HBRequestConfig.getCommonHeaders()) to each request.
 * The headers are built once and again after resetHeaders() (device id, language or env changed);
 * the time and network type are read on every request.
 */
public class HBRequestRequiredInterceptor implements Interceptor {

    private final HBRequestConfig config;
    private volatile Map<String, String> headers;
    private int generation;

    HBRequestRequiredInterceptor(HBRequestConfig config) {
        this.config = config;
    }

    /** Rebuilds the headers on the next request. */
    public synchronized void resetHeaders() {
        generation++;
        headers = null;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Map<String, String> h = headers;
        if (h == null) {
            int g;
            synchronized (this) {
                g = generation;
            }
            h = config.getCommonHeaders();
            synchronized (this) {
                if (g == generation) headers = h;
            }
        }
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> e : h.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) builder.header(e.getKey(), e.getValue());
        }
        // The time and net headers are fresh on every request.
        builder.header("time", String.valueOf(config.currentTime()));
        builder.header("net", HBRequestConfig.netType == null ? "" : HBRequestConfig.netType);
        return chain.proceed(builder.build());
    }
}
