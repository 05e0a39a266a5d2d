/*
 * Creates the presenter in onInit and attaches this fragment to it as its view, then detaches it
 * in onDestroy. getPresenter throws when createPresenter returned null or onInit has not run yet,
 * so subclasses must not reach the presenter before onInit.
 */
package hb.xstatic.mvp.fragment;

import android.os.Bundle;

import hb.xstatic.core.XBaseFragment;
import hb.xstatic.mvp.contract.XBaseMVPContract;
import hb.xstatic.mvp.presenter.XBasePresenter;

public abstract class XBaseMVPFragment<Presenter extends XBasePresenter<? extends XBaseMVPContract.IView>> extends XBaseFragment {


    public Presenter presenter;

    abstract public Presenter createPresenter();


    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            // A null presenter is tolerated here, but any later getPresenter call throws.
            presenter.attachView(this);
        }

    }

    public Presenter getPresenter() {
        if (presenter == null) {
            throw new NullPointerException("检查onCreatePresenter()返回值是否正确");
        }
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
