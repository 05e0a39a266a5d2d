/*
 * Owns the presenter's lifecycle: onInit creates it through createPresenter and attaches this
 * activity, and finish and onDestroy detach it. getPresenter throws NullPointerException if
 * createPresenter returned null or onInit has not run yet.
 */
package hb.xstatic.mvp.activity;

import android.os.Bundle;

import hb.xstatic.core.XBaseActivity;
import hb.xstatic.mvp.contract.XBaseMVPContract;
import hb.xstatic.mvp.presenter.XBasePresenter;

/**
 * MVP的Activity需要实现createPresenter()
 */
public abstract class XBaseMVPActivity<Presenter extends XBasePresenter<? extends XBaseMVPContract.IView>> extends XBaseActivity {
	public Presenter presenter;

	public abstract Presenter createPresenter();//用于MVP模式

	public Presenter getPresenter() {
		if (presenter == null) {
			throw new NullPointerException("检查onCreatePresenter()返回值是否正确");
		}
		return presenter;
	}

	@Override
	public void finish() {
		super.finish();
		// detachView can run twice, once here and again in onDestroy.
		if (presenter != null) {
			presenter.detachView();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.detachView();
		}
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		presenter=createPresenter();
		if(presenter!=null)
		presenter.attachView(this);
	}
}
