/*
 * Runs BaseRequests on one lazily built OkHttpClient and turns each outcome into a TQResponseInfo.
 * toOkRequest converts the request, and toResponseInfo or networkFailure builds the result.
 * deliver runs the callback's parseResponse on the current thread, then posts onSuccess or
 * onFailure and onFinish to the main looper. Successful bodies are kept in memoryCache, which
 * REQUEST_CACHE_AND_NET requests replay before going to the network. The interceptor, dispatcher
 * and DNS setters drop the client so the next getOkHttpClient rebuilds it with all of them.
 */
package cn.taqu.lib.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.taqu.lib.base.http.TQResponseInfo;
import cn.taqu.lib.okhttp.callback.BaseCallback;
import cn.taqu.lib.okhttp.enums.HttpMethod;
import cn.taqu.lib.okhttp.enums.RequestMode;
import cn.taqu.lib.okhttp.exception.BaseException;
import cn.taqu.lib.okhttp.request.BaseRequest;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP client: runs BaseRequests on OkHttp, reads the API envelope into a
 * TQResponseInfo and hands the result to the callback on the main thread.
 */
public class OkHttpUtils {

    public interface ResultListener {
        /** Called for every finished request, on the thread that finished it. */
        void onResult(TQResponseInfo responseInfo);
    }

    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static BaseRequest get(String url) {
        return new BaseRequest(HttpMethod.GET, url);
    }

    public static BaseRequest post(String url) {
        return new BaseRequest(HttpMethod.POST, url);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the last successful raw body per cacheKey and is written from OkHttp worker threads,
     * hence the concurrent map. Each later success for the same key replaces the entry.
     */
    private final Map<String, String> memoryCache = new ConcurrentHashMap<>();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private OkHttpClient client;
    private Dispatcher dispatcher;
    private Dns dns;
    /**
     * deliver reads this once per delivery and calls it for network results only, never for cache
     * replays. executeSync does not call it.
     */
    public ResultListener resultListener;

    /**
     * Synchronized with the setters, so a client is never built from a half-changed configuration.
     * Calls already made keep the client they started on.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            for (Interceptor i : interceptors) builder.addInterceptor(i);
            if (dispatcher != null) builder.dispatcher(dispatcher);
            if (dns != null) builder.dns(dns);
            client = builder.build();
        }
        return client;
    }

    public synchronized void addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
            client = null;
        }
    }

    public synchronized void dispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
        client = null;
    }

    public synchronized void setDns(Dns dns) {
        this.dns = dns;
        client = null;
    }

    public void cancelTag(Object tag) {
        if (tag == null) return;
        OkHttpClient c = getOkHttpClient();
        // Matches by equals against the tag toOkRequest put on each Request, in both the queued
        // and running lists of the current client's dispatcher.
        for (Call call : c.dispatcher().queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : c.dispatcher().runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
    }

    public void cancelAll() {
        getOkHttpClient().dispatcher().cancelAll();
    }

    /**
     * GET puts params in the query, encoded by HttpUrl. Any other method posts: a non-null rawBody
     * is sent as JSON and the params are ignored, otherwise the params form a form body. An
     * unparsable url throws IllegalArgumentException, which both callers turn into a network
     * failure.
     */
    public Request toOkRequest(BaseRequest request) {
        Request.Builder builder = new Request.Builder();
        HttpUrl url = HttpUrl.parse(request.url);
        if (url == null) throw new IllegalArgumentException("bad url: " + request.url);
        if (request.method == HttpMethod.GET) {
            HttpUrl.Builder ub = url.newBuilder();
            for (Map.Entry<String, String> e : request.params.entrySet()) ub.addQueryParameter(e.getKey(), e.getValue());
            builder.url(ub.build()).get();
        } else {
            RequestBody body;
            if (request.rawBody != null) {
                body = RequestBody.create(request.rawBody, MediaType.parse("application/json; charset=utf-8"));
            } else {
                FormBody.Builder fb = new FormBody.Builder();
                for (Map.Entry<String, String> e : request.params.entrySet()) fb.add(e.getKey(), e.getValue());
                body = fb.build();
            }
            builder.url(url).post(body);
        }
        for (Map.Entry<String, String> e : request.headers.entrySet()) builder.header(e.getKey(), e.getValue());
        if (request.tag != null) builder.tag(request.tag);
        return builder.build();
    }

    private static String cacheKey(BaseRequest request) {
        // Relies on the LinkedHashMap's toString, so the same params in a different order make a
        // different key. "GET u {a=1, b=2}" and "GET u {b=2, a=1}" never share an entry.
        return request.method + " " + request.url + " " + request.params;
    }

    private TQResponseInfo toResponseInfo(BaseRequest request, Response response, long start) throws IOException {
        TQResponseInfo info = new TQResponseInfo(request);
        // string() reads the whole body, and closing the response is left to the caller. Only
        // successes are cached, so a failed answer is never replayed.
        String body = response.body() != null ? response.body().string() : "";
        info.parse(response.code(), body);
        info.setResponse(new TQResponseInfo.Timing(response.sentRequestAtMillis(), response.receivedResponseAtMillis()));
        info.setResponseTime(System.currentTimeMillis() - start);
        if (info.isSuccess()) memoryCache.put(cacheKey(request), body);
        return info;
    }

    private static TQResponseInfo networkFailure(BaseRequest request, IOException e, long start) {
        TQResponseInfo info = new TQResponseInfo(request);
        // Network failures carry code 60001 and the IOException's message.
        info.setException(new BaseException(BaseException.CODE_NETWORK, e.getMessage(), e));
        info.setResponseTime(System.currentTimeMillis() - start);
        return info;
    }

    /** Parses on the calling thread, then delivers on the main thread. */
    private <T> void deliver(final BaseCallback<T> callback, final boolean fromCache, final TQResponseInfo info) {
        info.setFromCache(fromCache);
        ResultListener listener = resultListener;
        if (listener != null && !fromCache) listener.onResult(info);
        T data = null;
        if (info.isSuccess()) {
            try {
                // parseResponse runs only for successes, on the calling thread. If it throws,
                // setException marks the result 60006, so onFailure runs instead of onSuccess.
                data = callback.parseResponse(fromCache, info);
            } catch (Exception e) {
                info.setException(new BaseException(BaseException.CODE_PARSE, "Parse", e));
            }
        }
        final T result = data;
        runOnMain(() -> {
            if (info.isSuccess()) {
                callback.onSuccess(fromCache, result, info);
            } else {
                callback.onFailure(fromCache, info);
            }
            callback.onFinish(fromCache, result, info);
        });
    }

    private void runOnMain(Runnable r) {
        // Runs inline when already on the main thread, so a cache replay started there reaches the
        // callback before enqueue returns.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else mainHandler.post(r);
    }

    public <T> void enqueue(final BaseRequest request, final BaseCallback<T> callback) {
        final long start = System.currentTimeMillis();
        final Request okRequest;
        try {
            okRequest = toOkRequest(request);
        } catch (IllegalArgumentException e) {
            callback.onStart(false);
            // A bad url still gets onStart, then fails as 60001 without any network call.
            deliver(callback, false, networkFailure(request, new IOException(e.getMessage(), e), start));
            return;
        }
        callback.onStart(false);
        if (request.requestMode == RequestMode.REQUEST_CACHE_AND_NET) {
            // On a cache hit the callback runs twice: first with fromCache true from the stored
            // body, then with false when the network answers. The stored body was a success, so
            // replaying it with code 200 parses as one.
            String cached = memoryCache.get(cacheKey(request));
            if (cached != null) {
                TQResponseInfo info = new TQResponseInfo(request);
                info.parse(200, cached);
                deliver(callback, true, info);
            }
        }
        getOkHttpClient().newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls these on its worker threads, so parsing happens off the main
                // thread.
                deliver(callback, false, networkFailure(request, e, start));
            }

            @Override
            public void onResponse(Call call, Response response) {
                TQResponseInfo info;
                try {
                    info = toResponseInfo(request, response, start);
                } catch (IOException e) {
                    info = networkFailure(request, e, start);
                } finally {
                    // Closing in finally releases the response even when reading the body fails.
                    response.close();
                }
                deliver(callback, false, info);
            }
        });
    }

    /** Runs the request on the calling thread; callbacks also run there. Returns the parsed data. */
    public <T> T executeSync(BaseRequest request, BaseCallback<T> callback) {
        long start = System.currentTimeMillis();
        callback.onStart(false);
        TQResponseInfo info;
        // There is no cache lookup or listener on this path, and try-with-resources closes the
        // response.
        try (Response response = getOkHttpClient().newCall(toOkRequest(request)).execute()) {
            info = toResponseInfo(request, response, start);
        } catch (IOException | IllegalArgumentException e) {
            // A bad url from toOkRequest is wrapped as an IOException and reported as 60001.
            info = networkFailure(request, e instanceof IOException ? (IOException) e : new IOException(e), start);
        }
        T data = null;
        if (info.isSuccess()) {
            try {
                data = callback.parseResponse(false, info);
            } catch (Exception e) {
                info.setException(new BaseException(BaseException.CODE_PARSE, "Parse", e));
            }
        }
        if (info.isSuccess()) callback.onSuccess(false, data, info);
        else callback.onFailure(false, info);
        callback.onFinish(false, data, info);
        // Always null after a failure.
        return data;
    }
}
