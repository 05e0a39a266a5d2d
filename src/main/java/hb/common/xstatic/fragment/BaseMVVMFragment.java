package hb.common.xstatic.fragment;

import cn.taqu.lib.base.http.NetErrorInfo;
import cn.taqu.lib.okhttp.model.IResponseInfo;

import hb.common.xstatic.XStaticUtils;
import hb.xstatic.mvvm.XBaseViewData;
import hb.xstatic.mvvm.XBaseViewModel;
import hb.xstatic.mvvm.XBaseViewProxy;
import hb.xstatic.mvvm.ui.XBaseMVVMFragment;
import hb.xstyle.xdialog.XDialogUtils;
import hb.xtoast.XToastUtils;

public abstract class BaseMVVMFragment<T extends XBaseViewModel> extends XBaseMVVMFragment<T> {

    /** A view of the page's content by id (null before the view exists). */
    public android.view.View findView(int id) {
        return getRootView() == null ? null : getRootView().findViewById(id);
    }

    /** The view model of class [cls] that [owner] (e.g. the parent page) holds, shared with it; null without an owner. */
    public <V extends androidx.lifecycle.AndroidViewModel> V obtainViewModel(androidx.lifecycle.LifecycleOwner owner, Class<V> cls) {
        return owner == null ? null : hb.xstatic.mvvm.XViewModelProviders.getViewModel(owner, cls);
    }

    private int emptyIcon;
    private String emptyText;

    /** What the empty state shows: the icon [icon] over [text]. */
    public void setEmptyView(int icon, String text) {
        emptyIcon = icon;
        emptyText = text;
    }

    @Override
    public void showEmpty() {
        if (emptyText != null && statusViewDelegate != null) {
            statusViewDelegate.showEmptyWithIcon(emptyIcon, emptyText);
        } else {
            super.showEmpty();
        }
    }

    /** The loading state over the page (message is not shown: the loading view has none). */
    public void showLoadingDialog(String message) {
        showLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    /** The loading state over the page while a request runs (another name of showLoading). */
    public void showWaitingDialog() {
        showLoading();
    }

    public void dismissWaitingDialog() {
        hideLoading();
    }

    /** The view model (the name the app's pages use). */
    public T getBaseViewModel() {
        return getViewModel();
    }

    /** Whether the page draws under a transparent status bar (it then places its own views). */
    public boolean isTransparentStatusBar() {
        return false;
    }

    /** How far the page's content is scrolled from its top on screen (0 when not known). */
    public int getScrollOffset() {
        return 0;
    }

    /**
     * Whether the page's view model loads the page by itself once the page's view is created (it
     * hears the view's lifecycle, see XBaseViewProxy.bindViewModel); the income task pages say so.
     */
    public boolean shouldAutoLoad() {
        return false;
    }

    /** The page's listeners and events are set up, once its views exist (after initView/initData). */
    public void initEvent() {
    }

    /** The page's views are ready (after initData): the page starts loading here. */
    public void onFragmentReady(android.os.Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEvent();
        onFragmentReady(savedInstanceState);
    }

    /** The page became visible to the user (resumed as the current page). */
    public void onFragmentVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentVisible();
    }

    public void showNetError(NetErrorInfo errorInfo) {
        XStaticUtils.showFragmentNetError(this, errorInfo);
    }

    public void showResponseError(IResponseInfo responseInfo) {
        XStaticUtils.showFragmentResponseError(this, responseInfo);
    }

    @Override
    public XBaseViewProxy createViewProxy() {
        return new XBaseViewProxy(this){
            @Override
            public boolean onCommand(String cmd, Object param){
                // show_toast needs a CharSequence param, and show_dialog with a null param is
                // consumed without showing anything.
                if("show_toast".equals(cmd)) {
                    XToastUtils.show((CharSequence) param);
                    return true;
                } else if("show_dialog".equals(cmd)) {
                    XBaseViewData.Dialog dialog = (XBaseViewData.Dialog) param;
                    if(null != dialog) {
                        // The dialog is built from the fragment's context, where the activity
                        // version passes the activity itself.
                        XDialogUtils.showDialog(BaseMVVMFragment.this.getContext(), dialog.title, dialog.message, dialog.positiveText, dialog.negativeText, dialog.callback, dialog.cancelable);
                    }
                    return true;
                }
                return super.onCommand(cmd, param);
            }
        };
    }
}
