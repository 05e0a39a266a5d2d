/*
 * Ties a view model to an activity through a view proxy. onInit makes the model, unless
 * getViewModel already did, and binds it to a new proxy with this activity as owner. onViewReady
 * passes the toolbar to the proxy and runs the view hooks, and onInitData runs onCreateContent
 * before initData. The base class decides when each of these hooks runs.
 */
package hb.xstatic.mvvm.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;


import hb.xstatic.core.XBaseActivity;
import hb.xstatic.core.view.XToolbarLayout;
import hb.xstatic.mvvm.IMVVMView;
import hb.xstatic.mvvm.XBaseViewModel;
import hb.xstatic.mvvm.XBaseViewProxy;
import hb.xstatic.mvvm.XViewModelProviders;

/**
 * Activity with a view model of type T whose view actions its proxy carries out. The content
 * comes from createContentView or getLayoutId; then initViews, initView and initData run.
 */
public abstract class XBaseMVVMActivity<T extends XBaseViewModel> extends XBaseActivity implements IMVVMView<T> {

    public T viewModel;
    public XBaseViewProxy viewProxy;

    public Object getLayoutId() {
        return null;
    }

    public Object createContentView() {
        return null;
    }

    public void initViews() {
    }

    public void initView() {
    }

    /** The tag this screen's log lines carry: its class name. */
    public String getLogTag() {
        return getClass().getSimpleName();
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    public boolean useEventBus() {
        return false;
    }

    @Override
    public boolean isEventBusEnabled() {
        return useEventBus();
    }

    @Override
    public Object onCreateContentView() {
        Object content = createContentView();
        // createContentView wins; getLayoutId is used only when it returns null, and both may be
        // null.
        return content != null ? content : getLayoutId();
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // getViewModel may already have made the model before onInit; that instance is kept
        // instead of making a second one.
        if (viewModel == null) viewModel = createViewModel();
        viewProxy = createViewProxy();
        // If createViewModel returned null, the proxy stays unbound.
        if (viewModel != null) viewProxy.bindViewModel(viewModel, this);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // The proxy gets the toolbar only if the base class already has a toolbar layout at this
        // point.
        if (toolbarLayout != null && viewProxy != null) viewProxy.setToolbarLayout(toolbarLayout);
        initViews();
        initView();
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        // onCreateContent runs before initData so fragments and observers are in place when data
        // loading starts.
        onCreateContent(savedInstanceState);
        initData(savedInstanceState);
    }

    /** The page's views are ready: add its fragments and observers (before initData). */
    public void onCreateContent(@Nullable Bundle savedInstanceState) {
    }

    public T createViewModel() {
        return XViewModelProviders.createTypedViewModel(this);
    }

    public XBaseViewProxy createViewProxy() {
        return new XBaseViewProxy(this);
    }

    @Override
    public T getViewModel() {
        if (viewModel == null) viewModel = createViewModel();
        return viewModel;
    }

    @Override
    public XBaseViewProxy getViewProxy() {
        return viewProxy;
    }

    public XToolbarLayout setupToolbar(String title) {
        XToolbarLayout toolbar = setToolbarTitle(title);
        showToolbar();
        return toolbar;
    }

    public XToolbarLayout setupToolbarRes(@StringRes int titleRes) {
        return setupToolbar(getString(titleRes));
    }
}
