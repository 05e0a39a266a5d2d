package hb.xstatic.mvvm.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;


import hb.xstatic.core.interf.IBaseView;
import hb.xstatic.core.view.XToolbarLayout;
import hb.xstatic.core.view.multistatusview.MultiStatusViewDelegate;
import hb.xstatic.core.view.multistatusview.interf.OnRetryClickListener;
import hb.xstatic.core.viewcreater.XViewCreater;
import hb.xstatic.mvvm.IMVVMView;
import hb.xstatic.mvvm.XBaseViewModel;
import hb.xstatic.mvvm.XBaseViewProxy;
import hb.xstatic.mvvm.XViewModelProviders;
import hb.xstatic.tools.XEventBus;

/**
 * Fragment with a view model of type T (from the type argument) whose view actions its proxy
 * carries out. The content comes from createContentView, getContentView or getLayoutId (a View or
 * a layout id); then initViews, initView and initData run, and onLazyLoad on the first resume.
 */
public abstract class XBaseMVVMFragment<T extends XBaseViewModel> extends Fragment
        implements IBaseView, IMVVMView<T>, OnRetryClickListener {

    public final String simpleName = getClass().getSimpleName();
    public View rootView;
    public FrameLayout containerView;
    public T viewModel;
    public XBaseViewProxy viewProxy;
    public MultiStatusViewDelegate statusViewDelegate;
    public XToolbarLayout toolbarLayout;
    public boolean lazyLoadDone;

    public Object getLayoutId() {
        return null;
    }

    /** One more name of the content hook: a layout id or a View. */
    public Object layoutId() {
        return null;
    }

    /** One more name of the content hook: a layout id or a View. */
    public Object getLayout() {
        return null;
    }

    public Object createContentView() {
        return null;
    }

    /** One more name of the content hook: the View (a binding's root) the page shows. */
    public Object getLayoutView() {
        return null;
    }

    /** Whether the page draws under a transparent status bar (it then places its own views). */
    public boolean isTransparentStatusBar() {
        return false;
    }

    /** The page's content once made (null before); pages may override it as the content hook. */
    public Object getContentView() {
        return rootView;
    }

    /** Two more names of the content hook: a layout id or a View. */
    public Object getContentLayout() {
        return null;
    }

    /** One more name of the content hook: a layout id or a View. */
    public Object getLayoutRes() {
        return null;
    }

    public Object getLayoutResource() {
        return null;
    }

    /** One more name of the content hook: a View (or layout id) the page inflates itself. */
    public Object inflateView() {
        return null;
    }

    /** Runs once the page's views and data are set up (after initData). */
    public void onViewReady() {
    }

    /** Whether the page sits inside a bottom sheet (its host gives the status-bar space). */
    public boolean isBottomSheet() {
        return false;
    }

    /** Whether the page's own top needs the status bar's height as padding. */
    public boolean needsStatusBarPadding() {
        return !isBottomSheet();
    }

    /** One more content hook: a layout id or a View. */
    public Object getPageContent() {
        return null;
    }

    /** Called right after initViews and onInitViews. */
    public void afterInitViews() {
    }

    /** Called right after initData. */
    public void afterInitData(@Nullable Bundle savedInstanceState) {
    }

    /** Runs just before initViews: the page's first state before its views are set up. */
    public void beforeInitViews() {
    }

    /** Gets the page's arguments before its views are set up (before beforeInitViews). */
    public void initParams(@Nullable Bundle params) {
    }

    public void initViews() {
    }

    /** One more name of initViews (called right after it). */
    public void onInitViews() {
    }

    public void initView() {
    }

    public void initView(@Nullable Bundle savedInstanceState) {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    public void onLazyLoad() {
    }

    /** Whether the page loads its content again by itself each time it is shown (its own initData starts the load). */
    public boolean isAutoRefreshEnabled() {
        return false;
    }

    /** The view model of class [cls] that [owner] (e.g. the host activity) holds, shared with it; null without an owner. */
    public <V extends androidx.lifecycle.AndroidViewModel> V obtainViewModel(androidx.lifecycle.LifecycleOwner owner, Class<V> cls) {
        return owner == null ? null : hb.xstatic.mvvm.XViewModelProviders.getViewModel(owner, cls);
    }

    /** The list pages' hook that builds their list; pages call it from initView. */
    public void initPage() {
    }

    /** Another name of initPage. */
    public void setupDefaultView() {
        initPage();
    }

    public boolean useEventBus() {
        return isRegisterEventBus();
    }

    public boolean isRegisterEventBus() {
        return shouldRegisterEventBus();
    }

    /** One more name of isRegisterEventBus: true registers the page's onEventMainThread handlers. */
    public boolean shouldRegisterEventBus() {
        return false;
    }

    /** Builds the views; with lazy loading on, runs with initData at the first resume. */
    public void onInitView() {
    }

    /** onInitView with the saved state (called right after it). */
    public void onInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Runs when the page's view goes (onDestroyView), before the event bus lets it go. */
    public void onViewDestroy() {
    }

    /** Whether the page may float over the room (a game panel): the page itself decides. */
    public boolean isFloatingEnabled() {
        return false;
    }

    /** Whether the page builds its views and data at its first resume (the short name pages override). */
    public boolean isLazyLoad() {
        return false;
    }

    public boolean isLazyLoadEnabled() {
        return isLazyLoad();
    }

    public View getRootView() {
        return rootView;
    }

    /** The page's root view under the name some pages read it by (mRootView). */
    public View getMRootView() {
        return rootView;
    }

    /** The page's own content view (what getLayoutId inflated), as some pages name it. */
    public View getMFragmentContainer() {
        return rootView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object content = createContentView();
        if (content == null) content = getLayoutView();
        if (content == null) content = getContentView();
        if (content == null) content = getLayoutId();
        if (content == null) content = layoutId();
        if (content == null) content = getLayout();
        if (content == null) content = getPageContent();
        if (content == null) content = getContentLayout();
        if (content == null) content = getLayoutResource();
        if (content == null) content = getLayoutRes();
        if (content == null) content = inflateView();
        if (content instanceof Integer) {
            rootView = inflater.inflate((Integer) content, container, false);
        } else if (content instanceof View) {
            rootView = (View) content;
            if (rootView.getParent() instanceof ViewGroup) ((ViewGroup) rootView.getParent()).removeView(rootView);
        } else {
            rootView = new FrameLayout(inflater.getContext());
        }
        containerView = new FrameLayout(inflater.getContext());
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        containerView.addView(rootView, lp != null ? new FrameLayout.LayoutParams(lp) : new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        statusViewDelegate = new MultiStatusViewDelegate(inflater.getContext(), containerView);
        statusViewDelegate.attachContentView(rootView);
        statusViewDelegate.setToolbarHidden(true);
        return containerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyLoadDone = false;
        if (viewModel == null) viewModel = createViewModel();
        if (viewProxy == null) viewProxy = createViewProxy();
        if (viewModel != null) viewProxy.bindViewModel(viewModel, getViewLifecycleOwner());
        initParams(getArguments());
        beforeInitViews();
        initViews();
        onInitViews();
        afterInitViews();
        initView();
        initView(savedInstanceState);
        if (!isLazyLoadEnabled()) {
            onInitView();
            onInitView(savedInstanceState);
            initData(savedInstanceState);
            afterInitData(savedInstanceState);
            onViewReady();
        }
        if (useEventBus()) XEventBus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoadDone) {
            lazyLoadDone = true;
            if (isLazyLoadEnabled()) {
                onInitView();
                onInitView(null);
                initData(null);
                afterInitData(null);
                onViewReady();
            }
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        onViewDestroy();
        if (useEventBus()) XEventBus.unregister(this);
        super.onDestroyView();
    }

    /** The view model of the class given as type argument, or null for an abstract one. */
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

    @Override
    public void onRetryClicked(View view) {
    }

    @Override
    public XToolbarLayout setToolbarTitleRes(@StringRes int titleRes) {
        return setToolbarTitle(getText(titleRes));
    }

    @Override
    public XToolbarLayout setToolbarTitle(CharSequence title) {
        if (toolbarLayout == null) toolbarLayout = XViewCreater.createToolbarLayout(requireContext());
        toolbarLayout.setTitle(title == null ? "" : title);
        return toolbarLayout;
    }

    @Override
    public void showToolbar() {
        if (toolbarLayout == null) toolbarLayout = XViewCreater.createToolbarLayout(requireContext());
        if (toolbarLayout.getParent() != containerView && containerView != null) {
            if (toolbarLayout.getParent() instanceof ViewGroup) ((ViewGroup) toolbarLayout.getParent()).removeView(toolbarLayout);
            containerView.addView(toolbarLayout);
            statusViewDelegate.setToolbarLayout(toolbarLayout);
        }
        toolbarLayout.setVisibility(View.VISIBLE);
        if (viewProxy != null) viewProxy.setToolbarLayout(toolbarLayout);
        statusViewDelegate.onToolbarShown();
    }

    @Override
    public void hideToolbar() {
        if (toolbarLayout != null) {
            toolbarLayout.setVisibility(View.GONE);
            statusViewDelegate.onToolbarHidden();
        }
    }

    @Override
    public void showContent() {
        if (statusViewDelegate != null) statusViewDelegate.showContent();
    }

    @Override
    public void showEmpty() {
        if (statusViewDelegate != null) statusViewDelegate.showEmpty();
    }

    @Override
    public void hideEmpty() {
        if (statusViewDelegate != null) statusViewDelegate.hideEmpty();
    }

    @Override
    public void showLoading() {
        showLoadingClickable(true);
    }

    @Override
    public void showLoadingClickable(boolean clickable) {
        if (statusViewDelegate != null) statusViewDelegate.showLoading(clickable);
    }

    @Override
    public void hideLoading() {
        if (statusViewDelegate != null) statusViewDelegate.hideLoading();
    }

    @Override
    public void showErrorWithRetry(int errorCode, String errorMsg, OnRetryClickListener listener) {
        if (statusViewDelegate != null) statusViewDelegate.showError(errorCode, errorMsg, listener);
    }

    @Override
    public View getLoadingBarView() {
        return statusViewDelegate == null || statusViewDelegate.loadingBar == null
                ? new View(requireContext()) : statusViewDelegate.loadingBar.getView();
    }

    @Override
    public void showEmptyWithButton(int resourceId, String title, String buttonText, View.OnClickListener listener) {
        if (statusViewDelegate != null) statusViewDelegate.showEmptyWithButton(resourceId, title, buttonText, listener);
    }
}
