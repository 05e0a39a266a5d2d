package hb.xstatic.mvp.contract;

import hb.xstatic.core.interf.IBaseView;
import hb.xstatic.tools.http.BaseHttpParams;

/**
 * 所有网络请求的view需要实现
 */
public interface XBaseHttpContract {

    interface IPresenter extends XBaseMVPContract.IPresenter {
        /**
         * Starts a request; results come back through IView.onDataLoaded or onLoadFinished.
         */
        void load();
    }

    /**
     * @param <Result> Result
     */
    interface IView<Result> extends IBaseView {

        /**
         * 刷新重新执行load
         *
         * @param showLoading loading
         * @param showToast   toast
         */
        void reload(boolean showLoading, boolean showToast);

        /**
         * Reloads without a loading indicator or toast.
         */
        void load();

        /**
         * 提供http参数
         *
         * @return BaseHttpParams
         */
        BaseHttpParams getHttpParams();

        /**
         * 加载数据完成
         *
         * @param isReset 是否重置
         * @param result  返回数据
         * @param others  扩展数据
         */
        void onDataLoaded(boolean isReset, Result result, Object... others);

        /**
         * 加载完成回调
         *
         * @param others 不定参数
         */
        void onLoadFinished(Object... others);

    }
}
