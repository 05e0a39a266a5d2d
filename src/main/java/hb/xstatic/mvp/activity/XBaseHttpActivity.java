/*
 * Base activity for network screens: every entry point ends in reload, which can show a loading
 * state and then asks the presenter to load. Startup and retry clicks reload with loading and
 * toast shown, while load() reloads silently.
 */
package hb.xstatic.mvp.activity;

import android.view.View;

import hb.xstatic.mvp.contract.XBaseHttpContract;
import hb.xstatic.mvp.presenter.XBaseHttpPresenter;
import hb.xstatic.tools.http.BaseHttpParams;

/**
 * 单纯的网络加载工程框架Activity，需要使用网络数据可以继承此框架类<br>
 */
public abstract class XBaseHttpActivity<Presenter extends XBaseHttpPresenter<? extends XBaseHttpContract.IView<Result>, Result>, Result> extends XBaseMVPActivity<Presenter> implements XBaseHttpContract.IView<Result> {

	/**
	 * 刷新数据，可选择是否显示Loading
	 */
	@Override
	public void reload(boolean showLoading,boolean showToast) {
		if (showLoading) {
			showLoading(showToast);
		}
		getPresenter().load();
	}

	@Override
	public void load() { reload(false,false); }

	/**
	 * Returns null by default; subclasses that need request parameters override it.
	 */
	@Override
	public BaseHttpParams getHttpParams(){ return null;}

	@Override
	public void onRetryClicked(View view) {
		reload(true,true);
	}

	@Override
	public void onAfterInit() {
		reload(true,true);
	}
}
