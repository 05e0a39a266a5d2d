/*
 * Turns an HttpParams into an OkHttp request and runs it. buildRequest resolves the ticket,
 * enforces login, picks GET or POST, writes the account, ticket and limit values into the params'
 * map, and sets the cancel tag and the ignore headers. execute2 and executeSync2 then attach that
 * map and send the request asynchronously or synchronously, and execute wraps the caller's
 * HttpCallback in a Gson callback. The params map is read after buildRequest returns, so any
 * values it puts in reach the sent request.
 */
package hb.common.xstatic;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.taqu.lib.okhttp.OkHttpUtils;
import cn.taqu.lib.okhttp.callback.BaseCallback;
import cn.taqu.lib.okhttp.callback.GsonCallBack;
import cn.taqu.lib.okhttp.enums.HttpMethod;
import cn.taqu.lib.okhttp.enums.RequestMode;
import cn.taqu.lib.okhttp.model.IResponseInfo;
import cn.taqu.lib.okhttp.request.BaseRequest;

import hb.common.data.AccountHelper;
import hb.xstatic.tools.http.HttpCallback;
import hb.xstatic.tools.http.IHttpStrategy;
import hb.xstatic.utils.XUtils;

public class OkHttpHttpStrategy implements IHttpStrategy<HttpParams> {


    @Nullable
    public final BaseRequest buildRequest(HttpParams mBean) {
        if (null == mBean) {
            return null;
        }
        BaseRequest request = null;
        String ticketId;
        // The account ticket wins over the plain ticket when both are set; with neither, ticket_id
        // is not added below.
        if (mBean.isUseTicketAccount()) {
            ticketId = AccountHelper.getAccountTicketId();
        } else if (mBean.isUseTicket()) {
            ticketId = AccountHelper.getTicketId();
        } else {
            ticketId = "";
        }
        // If login is required and no user is logged in, no request is built, and a login screen
        // opens only when auto login is on. execute2 then returns early and no callback method
        // runs.
        if (mBean.isNeedLogin()) {
            if (!AccountHelper.isLogin()) {
                if (mBean.isAutoLogin()) {
                    AccountHelper.toLogin();
                }
                return null;
            }
        }
        // Any method other than GET or POST leaves request null; the param steps below still run
        // on the bean, but null is returned.
        if (mBean.getMethod() == HttpMethod.GET) {
            request = OkHttpUtils.get(mBean.getUrl())
                    .requestMode(mBean.requestMode)
                    .cacheTime(mBean.cacheTime);
            // The request has already taken the cache-and-network mode, so switching the bean to
            // network only means a later build from the same params goes straight to the network.
            if (mBean.requestMode == RequestMode.REQUEST_CACHE_AND_NET) {
                mBean.requestMode = RequestMode.REQUEST_NETWORK_ONLY;
            }
        } else if (mBean.getMethod() == HttpMethod.POST) {
            // A non-empty "useMock" value is passed to params() on the POST request, and the cast
            // expects a String there.
            String mockParams = (String) mBean.getParams().get("useMock");
            if (TextUtils.isEmpty(mockParams)) {
                request = OkHttpUtils.post(mBean.getUrl());
            } else {
                request = OkHttpUtils.post(mBean.getUrl()).params(mockParams);
            }
        }
        if (mBean.isWithAccountUuid()) {
            mBean.putParam("account_uuid", AccountHelper.getAccountUuid());
        } else if (!TextUtils.isEmpty(mBean.getAccountUuid())) {
            mBean.putParam("account_uuid", mBean.getAccountUuid());
        }
        if (mBean.isUseTicketAccount()) {
            mBean.putParam("ticket_id", ticketId);
        } else if (mBean.isUseTicket()) {
            mBean.putParam("ticket_id", ticketId);
        }
        if (mBean.getLimit() > 0) {
            mBean.putParam("limit", String.valueOf(mBean.getLimit()));
        }
        // Earlier requests with the same tag are cancelled before the new one is tagged, so only
        // the newest stays in flight. An explicit tag takes priority over cancelling by url, which
        // uses the URL as the tag.
        if (mBean.tag != null) {
            OkHttpUtils.getInstance().cancelTag(mBean.tag);
            if (request != null) {
                request.tag(mBean.tag);
            }
        } else if (mBean.isCancelByUrl()) {
            OkHttpUtils.getInstance().cancelTag(mBean.getUrl());
            if (request != null) {
                request.tag(mBean.getUrl());
            }
        }

        if (request != null) {
            // 判断是否不需要替换前缀
            if (mBean.isIgnoreReplaceUrl()) {
                request.headers(
                        HttpParams.ignoreReplaceUrlHeader, "0"
                );
            }
            // 判断是否不需要记录
            if (mBean.isIgnoreUploadSls()) {
                request.headers(
                        HttpParams.ignoreUploadSlsHeader, "0"
                );
            }
        }
        return request;
    }

    @Override
    public <T> void execute(HttpParams params, final HttpCallback<T> httpCallback) {
        execute2(params, new GsonCallBack<T>(httpCallback.getType()) {

            @Override
            public T parseResponse(boolean isFromCache, @NonNull IResponseInfo responseInfo) throws Exception {
                // Parsing goes through GsonCallBack with the type taken from the HttpCallback, and
                // onParsed sees the data before onSuccess does.
                T data = super.parseResponse(isFromCache, responseInfo);
                if (httpCallback != null) {
                    httpCallback.onParsed(isFromCache, data);
                }
                return data;
            }

            @Override
            public void onSuccess(boolean isFromCache, @Nullable T data, @NonNull IResponseInfo responseInfo) {
                if (httpCallback != null) {
                    httpCallback.onSuccess(isFromCache, data, responseInfo);
                }
            }

            @Override
            public void onFailure(boolean isFromCache, @NonNull IResponseInfo responseInfo) {
                if (httpCallback != null) {
                    httpCallback.onFailure(isFromCache, responseInfo);
                }
            }
        });
    }

    @Nullable
    public <T> void execute2(HttpParams params, BaseCallback<T> callback) {
        BaseRequest request = buildRequest(params);
        if (request == null) {
            return;
        }
        XUtils.checkNotNull(request, "BaseRequest is null.")
                .params(params.getParams())
                .execute(callback);
    }

    public <T> void executeSync2(HttpParams params, BaseCallback<T> callback) {
        BaseRequest request = buildRequest(params);
        if (request == null) {
            return;
        }
        XUtils.checkNotNull(request, "BaseRequest is null.")
                .params(params.getParams())
                .executeSync(callback);
    }
}
