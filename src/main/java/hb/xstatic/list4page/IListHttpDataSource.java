package hb.xstatic.list4page;

import java.lang.reflect.Type;
import java.util.List;

import cn.taqu.lib.okhttp.callback.GsonCallBack;
import cn.taqu.lib.okhttp.model.IResponseInfo;
import hb.common.xstatic.HttpParams;
import hb.xrequest.XRequest;
import hb.xstatic.mvp.interf.IListBean;
import hb.xstatic.tools.http.BaseHttpParams;

/**
 * Pages of a list from the API: each page is the request of its HttpParams with "page" = n (the
 * params interceptor may change them), parsed into T (the subclass's type argument) whose list is
 * T itself or IListBean.getList().
 */
public abstract class IListHttpDataSource<T> {

    public interface OnRequestListener {
        default void onSuccess(boolean isRefresh, Object data) {
        }

        default void onFail(boolean isRefresh, IResponseInfo responseInfo) {
        }
    }

    public interface ParamsInterceptor {
        void intercept(BaseHttpParams params);
    }

    public interface PageCallback {
        void onPage(boolean isRefresh, List<?> items, boolean hasMore);

        void onError(boolean isRefresh, int code, String message, Object responseInfo);
    }

    /** Edits the params of each page request; the answer is not used. */
    public interface ParamsHandler {
        boolean handle(BaseHttpParams params);
    }

    public ParamsHandler paramsHandler;
    /** The page being requested or last requested. */
    public int page = 1;
    public boolean autoLoad = true;

    public void setParamsHandler(ParamsHandler handler) {
        this.paramsHandler = handler;
    }

    /** The page being loaded (the name the list pages read it by). */
    public int getCurrentPage() {
        return getPage();
    }

    public int getPage() {
        return page;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public HttpParams httpParams;
    public ParamsInterceptor paramsInterceptor;
    public OnRequestListener requestListener;
    public Type type = GsonCallBack.getSuperclassTypeParameter(getClass());

    public void setHttpParams(HttpParams params) {
        this.httpParams = params;
    }

    public void setParams(HttpParams params) {
        setHttpParams(params);
    }

    /** The page requests are made from request's params (the list pages' builder form). */
    public void request(XRequest<T> request) {
        setHttpParams(request.params);
    }

    /** Another name of setResultDispose. */
    public void callback(XListResultDispose<T> dispose) {
        setResultDispose(dispose);
    }

    /** Another name of setParamsHandler. */
    public void paramsInterceptor(ParamsHandler handler) {
        setParamsHandler(handler);
    }

    /** Another name of getPage. */
    public int currentPage() {
        return getPage();
    }

    public void setParamsInterceptor(ParamsInterceptor interceptor) {
        this.paramsInterceptor = interceptor;
    }

    public void setRequestListener(OnRequestListener listener) {
        this.requestListener = listener;
    }

    public void setListener(OnRequestListener listener) {
        setRequestListener(listener);
    }

    public XListResultDispose<T> resultDispose;

    public void setResultDispose(XListResultDispose<T> dispose) {
        this.resultDispose = dispose;
    }

    public List<?> toList(T data) {
        if (data instanceof List) return (List<?>) data;
        if (data instanceof IListBean) return ((IListBean<?>) data).getList();
        return null;
    }

    public void load(final int page, final PageCallback callback) {
        if (httpParams == null) return;
        this.page = page;
        httpParams.put("page", String.valueOf(page));
        if (paramsInterceptor != null) paramsInterceptor.intercept(httpParams);
        if (paramsHandler != null) paramsHandler.handle(httpParams);
        final boolean refresh = page <= 1;
        XRequest.create(httpParams).execute(new GsonCallBack<T>(type) {
            @Override
            public void onSuccess(boolean isFromCache, T data, IResponseInfo responseInfo) {
                if (requestListener != null) requestListener.onSuccess(refresh, data);
                if (resultDispose != null) resultDispose.onSuccess(refresh, data);
                List<?> items = toList(data);
                callback.onPage(refresh, items, items != null && !items.isEmpty());
            }

            @Override
            public void onFailure(boolean isFromCache, IResponseInfo responseInfo) {
                if (requestListener != null) requestListener.onFail(refresh, responseInfo);
                if (resultDispose != null) resultDispose.onFailure(responseInfo);
                callback.onError(refresh, 0, responseInfo.getResponseMsg(), responseInfo);
            }
        });
    }
}
