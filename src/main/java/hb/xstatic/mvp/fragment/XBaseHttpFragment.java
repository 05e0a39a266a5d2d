/*
 * Drives a fragment's HTTP loading through its presenter: initialization and the retry button
 * reload with the loading indicator shown, while load() reloads without it. getHttpParams returns
 * null here, so XBaseHttpPresenter sends nothing until a subclass returns parameters.
 */
package hb.xstatic.mvp.fragment;

import android.view.View;

import hb.xstatic.mvp.contract.XBaseHttpContract;
import hb.xstatic.mvp.presenter.XBaseHttpPresenter;
import hb.xstatic.tools.http.BaseHttpParams;

public abstract class XBaseHttpFragment<Presenter extends XBaseHttpPresenter<? extends XBaseHttpContract.IView<Result>, Result>, Result> extends XBaseMVPFragment<Presenter> implements XBaseHttpContract.IView<Result> {

    @Override
    public void onAfterInit() {
        reload(true, true);
    }



    @Override
    public void load() {
        reload(false, false);
    }

    @Override
    public BaseHttpParams getHttpParams() {
        return null;
    }



    @Override
    public void onRetryClicked(View v) {
        reload(true, true);
    }



    /**
     * showLoading receives fromUser only when showLoading is true; in both cases the presenter's
     * load() then starts the request.
     */
    @Override
    public void reload(boolean showLoading, boolean fromUser) {
        if (showLoading) {
            showLoading(fromUser);
        }
        getPresenter().load();
    }
}
