package cn.taqu.lib.okhttp.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.taqu.lib.okhttp.model.IResponseInfo;

/**
 * Callback of a request. parseResponse runs off the main thread; the other methods run on the
 * main thread (for an async request): onStart, then onSuccess or onFailure, then onFinish.
 */
public abstract class BaseCallback<T> {

    public abstract T parseResponse(boolean isFromCache, @NonNull IResponseInfo responseInfo) throws Exception;

    public void onStart(boolean isFromCache) {
    }

    public abstract void onSuccess(boolean isFromCache, @Nullable T data, @NonNull IResponseInfo responseInfo);

    public void onFailure(boolean isFromCache, @NonNull IResponseInfo responseInfo) {
    }

    public void onFinish(boolean isFromCache, @Nullable T data, @NonNull IResponseInfo responseInfo) {
    }
}
