/*
 * Runs one HTTP request for each load. requestData takes parameters from the view and lets
 * subclasses add to them, resolves resultType once through XUtils.getGenericType with index 1, and
 * passes a callback to XHttp. The callback remembers loadGeneration at send time and ignores any
 * answer once the counter has moved. On success it hides loading, shows content and calls
 * onBeforeLoad, onDataLoaded and onPageLoaded in that order; on failure it hides loading and
 * forwards to the view's onLoadFinished. The empty methods are hooks for subclasses.
 */
package hb.xstatic.mvp.presenter;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import hb.xstatic.mvp.contract.XBaseHttpContract;
import hb.xstatic.tools.http.BaseHttpParams;
import hb.xstatic.tools.http.HttpCallback;
import hb.xstatic.tools.http.XHttp;
import hb.xstatic.utils.XUtils;

import java.lang.reflect.Type;

public abstract class XBaseHttpPresenter<View extends XBaseHttpContract.IView<Result>, Result> extends XBasePresenter<View> implements XBaseHttpContract.IPresenter {

    /**
     * Used as it stands when it is already set before the first request; otherwise it is resolved
     * once and cached.
     */
    public Type resultType;
    /** Bumped by a reload; answers to the requests made before it are dropped. */
    public int loadGeneration;

    public XBaseHttpPresenter() {
        this(null);
    }

    public XBaseHttpPresenter(Context context) {
        super(context);
    }


    @Override
    public void load() {
        requestData();
    }

    public void onRequestFailed(Object... args) {
        getView().onLoadFinished(args);
    }


    public BaseHttpParams createHttpParams() {
        return getView().getHttpParams();
    }

    public void onDataReceived(boolean isRefresh, Result value) {

    }

    public void onDataLoaded(boolean isRefresh, Result value, Object... args) {

        getView().onDataLoaded(isRefresh, value, args);
    }

    public void onPageLoaded(boolean isRefresh, Result value, Object... args) {

    }

    public void onBeforeLoad(boolean isRefresh, Result value, Object... args) {

    }

    public void addParams(@NonNull BaseHttpParams httpParams) {

    }

    public void requestData() {
        BaseHttpParams httpParams = createHttpParams();
        // With no parameters nothing is sent and no view callback runs.
        if (httpParams == null) {
            Log.e(tag, "requestData: 请求参数未设置，不进行网络请求");
            Log.e(tag, "requestData: 如需网络请求，请检查onCreateHttpParams()是否正确返回");
            return;
        }
        //列表有加载更多功能的page信息添加
        addParams(httpParams);
        // addParams has already run above, so subclass parameters such as the page number are in
        // place before the request is built.
        if (resultType == null) {
            resultType = XUtils.getGenericType(getClass(), 1);
        }
        // Example: a request sent at generation 3 is still pending when a reload raises the
        // counter to 4, so its success, parse and failure callbacks all return early. Only
        // XBaseHttpListPresenter bumps the counter.
        final int generation = loadGeneration;
        XHttp.request(httpParams, new HttpCallback<Result>(resultType) {

            @Override
            public void onSuccess(boolean isRefresh, Result result, Object... args) {
                if (generation != loadGeneration) return;
                getView().hideLoading();
                getView().showContent();
                // The order matters: page 1 is cleared before appending, and the page advances
                // only after the view has read isFirstPage.
                XBaseHttpPresenter.this.onBeforeLoad(isRefresh, result, args);
                XBaseHttpPresenter.this.onDataLoaded(isRefresh, result, args);
                XBaseHttpPresenter.this.onPageLoaded(isRefresh, result, args);
            }

            @Override
            public void onDataParsed(boolean isRefresh, Result result) {
                if (generation != loadGeneration) return;
                XBaseHttpPresenter.this.onDataReceived(isRefresh, result);
            }


            @Override
            public void onFailure(Object... args) {
                if (generation != loadGeneration) return;
                getView().hideLoading();
                XBaseHttpPresenter.this.onRequestFailed(args);
            }
        });

    }


}
