package hb.xrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Type;

import cn.taqu.lib.base.http.TQResponseInfo;
import cn.taqu.lib.okhttp.callback.GsonCallBack;
import cn.taqu.lib.okhttp.model.IResponseInfo;

/**
 * Callback of an XRequest: onSuccess with the parsed data, or onFail with the code, API status
 * and message (which by default goes on to onFailure). Written in Java so that Java subclasses
 * (XWebOfflineRequest) override the raw IResponseInfo callbacks of GsonCallBack.
 */
public abstract class RequestCallback<T> extends GsonCallBack<T> {

    private XRequest<?> request;

    public RequestCallback() {
        super();
    }

    public RequestCallback(@Nullable Type type) {
        super(type);
    }

    public void bindRequest(@NonNull XRequest<?> request) {
        this.request = request;
    }

    @NonNull
    public String requestTag() {
        return request != null ? request.requestTag() : "";
    }

    /** True when a coroutine waits for this callback (XRequestWrapper). */
    public boolean isSuspendRequest() {
        return false;
    }

    @Override
    public void onSuccess(boolean isFromCache, @Nullable T data, @NonNull IResponseInfo responseInfo) {
        onSuccess(responseInfo.isSuccess(), data);
    }

    @Override
    public void onFailure(boolean isFromCache, @NonNull IResponseInfo responseInfo) {
        int code = 0;
        if (responseInfo instanceof TQResponseInfo) {
            TQResponseInfo info = (TQResponseInfo) responseInfo;
            code = info.getException() != null ? info.getException().getStatusCode() : info.getHttpCode();
        }
        dispatchFail(code, responseInfo.getResponseStatus(), responseInfo.getResponseMsg());
    }

    public final void dispatchFail(int code, String responseStatus, String responseMsg) {
        onFail(code, responseStatus, responseMsg);
    }

    public void onSuccess(boolean success, T data) {
        onSuccess(data);
    }

    public void onSuccess(T result) {
    }

    public void onFail(int code, String responseStatus, String responseMsg) {
        onFailure(code, responseStatus == null ? "" : responseStatus, responseMsg == null ? "" : responseMsg);
    }

    public void onFailure(int code, String responseStatus, String responseMsg) {
        onFailure(responseStatus, responseMsg);
    }

    public void onFailure(String code, String msg) {
    }
}
