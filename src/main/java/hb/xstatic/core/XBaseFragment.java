/*
 * Fragment base that adds an optional toolbar and a multi-state view (loading, empty, error,
 * content) on top of XBaseBlankFragment. onInit points innerContainer at the root container and
 * builds the MultiStatusViewDelegate over it. onViewReady shows the toolbar when isToolbarEnabled
 * is true, which is not the default here. The first showToolbar moves the root's existing children
 * into a new inner FrameLayout, so the toolbar and the content become siblings in the root, and
 * points the delegate at that inner frame. onInitData then calls the initViews and initData hooks,
 * and the status methods forward to statusViewDelegate.
 */
package hb.xstatic.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.hb.hichat.proxy.ClickMethodProxy;
import com.sunyuan.debounce.lib.MethodHookParam;

import hb.xloadingbar.ILoadingBar;
import hb.xstatic.core.interf.IBaseView;
import hb.xstatic.core.interf.OnToolbarListener;
import hb.xstatic.core.view.XToolbarLayout;
import hb.xstatic.core.view.multistatusview.MultiStatusViewDelegate;
import hb.xstatic.core.view.multistatusview.interf.IEmptyView;
import hb.xstatic.core.view.multistatusview.interf.IErrorView;
import hb.xstatic.core.view.multistatusview.interf.OnRetryClickListener;
import hb.xstatic.core.view.multistatusview.wrapper.EmptyLayoutWrapper;
import hb.xstatic.core.view.multistatusview.wrapper.ErrorViewWrapper;
import hb.xstatic.core.view.multistatusview.wrapper.LoadingBarWrapper;
import hb.xstatic.core.viewcreater.XViewCreater;

/**
 * Fragment基类
 */
@SuppressWarnings("unused")
public abstract class XBaseFragment extends XBaseBlankFragment implements IBaseView, OnRetryClickListener {

    /**
     * 多状态视图
     */
    public MultiStatusViewDelegate statusViewDelegate;
    /**
     * 初始化完成
     */
    @Override
    public void onViewReady() {
        // Runs after onInit, so statusViewDelegate already exists when showToolbar uses it.
        super.onViewReady();
        // 创建初始化Toolbar
        if (isToolbarEnabled())
            showToolbar();
    }

    // <*-- 内层内容容器，显示Toolbar后为innerContainer
    public ViewGroup innerContainer;
    @Override
    public ViewGroup getContentContainer() {
        // Returns innerContainer rather than the root. This is null before onInit, the root itself
        // until the toolbar is first shown, and the new inner frame after that.
        return innerContainer;
    }
    // 内层内容容器 --*>

    // <*-- 基本方法

    /**
     * 初始化多状态视图
     */
    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Starting innerContainer equal to the root is how showToolbar tells that the content has
        // not yet been moved into an inner frame.
        innerContainer = contentContainer;
        // The delegate is built with the host activity as its context.
        statusViewDelegate = new MultiStatusViewDelegate(getActivity(), innerContainer);
        statusViewDelegate.attachContentView(getContentView());
        statusViewDelegate.setToolbarHidden(!isToolbarEnabled());
    }

    /**
     * Runs after the views are ready: initViews, then initData (the subclasses' hooks).
     */
    @Override
    public void onInitData(Bundle savedInstanceState) {
        // The superclass hook is empty; initViews always runs before initData.
        super.onInitData(savedInstanceState);
        initViews();
        initData(savedInstanceState);
    }

    /** Hook: set up the views. */
    public void initViews() {
    }

    /** Hook: load the data, after initViews. */
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * 是否显示ActionBar顶部导航栏
     *
     * @return if true show toolbar
     */
    public boolean isToolbarEnabled() {
        // Defaults to false, unlike XBaseActivity; subclasses opt in.
        return false;
    }

    // 基本方法 --*>

    // <*-- 关于动态Toolbar

    /**
     * 顶部导航栏，设置标题时按需创建
     */
    public XToolbarLayout toolbarLayout;
    @Override
    public XToolbarLayout setToolbarTitleRes(@StringRes int titleRes) {
        // Fragment.getText needs the fragment to be attached to a context.
        return setToolbarTitle(getText(titleRes));
    }
    @Override
    public XToolbarLayout setToolbarTitle(CharSequence title) {
        // Creates the toolbar on demand without attaching it; a null title becomes an empty
        // string.
        if(toolbarLayout==null)
            toolbarLayout = createToolbarLayout();
        if (toolbarLayout != null)
            toolbarLayout.setTitleText((title==null?"":title).toString());
        else
            throw new NullPointerException("请检查代码ToolbarLayout是否创建");
        return toolbarLayout;
    }

    /**
     * 创建 ToolbarLayout
     * @return 自定义ToolbarLayout
     */
    public XToolbarLayout createToolbarLayout() {
        // The toolbar is built with the host activity, so the fragment must be attached when it is
        // first created.
        return XViewCreater.createToolbarLayout(getActivity());
    }

    /**
     * 显示Toolbar，显示顶部导航栏
     */
    @Override
    public void showToolbar() {
        // 生成Toolbar
        if (toolbarLayout == null)
            toolbarLayout = createToolbarLayout();

        // 尚未添加到界面
        if (toolbarLayout.getParent() == null) {
            // 添加到Fragment根容器
            ViewGroup container = getContentContainer();
            // True only the first time; afterwards getContentContainer returns the inner frame and
            // the children are not moved again.
            if (container == contentContainer) {// 最外层加一层innerContainer
                innerContainer = new FrameLayout(getActivity());
                // Walking backwards and inserting at index 0 keeps the order: root [A, B] moves B,
                // then A, giving inner [A, B].
                int childCount = container.getChildCount();
                // 转移除了ToolbarLayout之外的所有View至innerContainer，容器为container
                for (int i = childCount - 1; i >= 0; i--) {
                    View child = container.getChildAt(i);
                    container.removeView(child);// 从容器中移除
                    // Any XToolbarLayout found in the root is removed and not moved; the toolbar
                    // is added back to the root below.
                    if (!(child instanceof XToolbarLayout))// 添加至innerContainer第一个位置
                        innerContainer.addView(child, 0);// 有序移除，有序添加
                }
                // innerContainer加入最外层容器
                container.addView(innerContainer);
            }
            // Added to the root after the inner frame, so it is the last FrameLayout child and
            // draws above the content.
            contentContainer.addView(toolbarLayout);
            statusViewDelegate.setToolbarLayout(toolbarLayout);
            // Re-points the delegate at the inner frame so later status views go in next to the
            // content, not next to the toolbar.
            statusViewDelegate.setContainer(getContentContainer());
            toolbarLayout.setOnToolbarListener(new OnToolbarListener() {
                @Override
                public void onOffsetChanged(int offset) {
                    // Any change to the toolbar's offset or state hides the soft keyboard.
                    statusViewDelegate.hideKeyboard();
                }

                @Override
                public void onStateChanged() {
                    statusViewDelegate.hideKeyboard();
                }
            });
            // The left button sends a back press to the host activity instead of finishing it.
            toolbarLayout.getLeftBtn().setOnClickListener(new View.OnClickListener() {
                public ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    // The proxy is created on the first click and reused by this listener after
                    // that.
                    if (this.clickMethodProxy == null) {
                        this.clickMethodProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.b("hb/xstatic/core/XBaseFragment$2", "onClick",
                            new Object[]{v});
                    // When the proxy reports the click as intercepted, no back press is sent.
                    if (this.clickMethodProxy.isIntercepted(param)) {
                        return;
                    }
                    getActivity().onBackPressed();
                }
            });

            // The host activity's title replaces the toolbar text only when it is non-empty.
            if(!TextUtils.isEmpty(getActivity().getTitle()))
                toolbarLayout.getTitle().setText(getActivity().getTitle());

        } else {// 已添加则重新显示
            // The toolbar is already attached, so only its visibility is restored; the containers
            // are not rearranged.
            toolbarLayout.setVisibility(View.VISIBLE);
        }

        // The delegate is notified on both the first-show and the show-again paths.
        statusViewDelegate.onToolbarShown();
    }

    /**
     * 隐藏顶部导航栏
     */
    @Override
    public void hideToolbar() {
        // 已经初始化
        if(toolbarLayout!=null) {
            // Does nothing when no toolbar has been created yet.
            toolbarLayout.setVisibility(View.GONE);
            statusViewDelegate.onToolbarHidden();
        }
    }

    public boolean isEmptyShown() {
        return statusViewDelegate.isEmptyShown();
    }

    // <*-- 加载/数据请求

    @Override
    public void showEmpty() {
        statusViewDelegate.showEmpty();
    }

    @Override
    public void hideLoading() {
        statusViewDelegate.hideLoading();
    }

    @Override
    public void hideEmpty() {
        statusViewDelegate.hideEmpty();
    }

    public void showContent() {
        statusViewDelegate.showContent();
    }

    public void showError(int errorCode, String errorMsg) {
        // Passes this fragment as the retry listener, so retries end up in onRetryClicked.
        showErrorWithRetry(errorCode, errorMsg, this);
    }

    @Override
    public void showErrorWithRetry(int errorCode, String errorMsg, OnRetryClickListener listener) {
        statusViewDelegate.showError(errorCode, errorMsg, listener);
    }

    // 加载/数据请求 --*>

    // <*-- 关于EmptyView

    /**
     * 返回加载视图，未设置时返回空白View
     * @return 加载视图
     *
     */
    @Override
    public final View getLoadingBarView() {
        // With no loading bar set, each call returns a new blank View.
        return statusViewDelegate.loadingBar == null ? new View(getContext()) : statusViewDelegate.loadingBar.getView();
    }

    /**
     * 显示带图标及文本的空视图
     * @param drawableRes 显示图片的资源id
     * @param text        需要显示的文本
     */
    public void showEmptyWithIcon(@DrawableRes int drawableRes, String text) {
        statusViewDelegate.showEmptyWithIcon(drawableRes, text);
    }

    /**
     * 自定义空视图
     * @param view 自定义视图
     */
    public void setEmptyView(View view, FrameLayout.LayoutParams lps) {
        // Wraps a plain View in EmptyLayoutWrapper so the delegate handles it like an IEmptyView.
        statusViewDelegate.setEmptyView(new EmptyLayoutWrapper(view), lps);
    }
    /**
     * 自定义空视图
     * @param view 自定义视图接口
     */
    public void setEmptyViewInterface(IEmptyView view, FrameLayout.LayoutParams lps) {
        statusViewDelegate.setEmptyView(view, lps);
    }

    // 关于EmptyView --*>

    // <*-- 关于ErrorView

    /**
     * 自定义异常视图，一般为加载错误、无法连接网络等错误
     * 需要调用showError时使用此方法
     *
     * @param view 异常视图View
     */
    public void setErrorView(View view, FrameLayout.LayoutParams lps) {
        // Wraps a plain View in ErrorViewWrapper so the delegate handles it like an IErrorView.
        statusViewDelegate.setErrorView(new ErrorViewWrapper(view), lps);
    }
    /**
     * 自定义异常视图，一般为加载错误、无法连接网络等错误
     * 需要调用showError时使用此方法
     *
     * @param view 异常视图接口
     */
    public void setErrorViewInterface(IErrorView view, FrameLayout.LayoutParams lps) {
        statusViewDelegate.setErrorView(view, lps);
    }

    /**
     * 请重写该方法进行重试请求
     *
     * @param view 重试控件
     */
    @Override
    public void onRetryClicked(View view) {
        // The default only logs an error; subclasses override this to retry.
        Log.e(simpleName, "onRetryClicked: 检查是否需要复写该方法");
    }

    // 关于ErrorView --*>

    // <*-- 关于LoadingBar

    /**
     * 自定义加载等待视图
     * 需要调用showLoading时使用此方法
     * 仅对当前界面起作用
     *
     * @param view 加载视图
     */
    public void setLoadingView(View view, FrameLayout.LayoutParams lps) {
        // Wraps a plain View in LoadingBarWrapper so it can be used where an ILoadingBar is
        // expected.
        statusViewDelegate.setLoadingBar(new LoadingBarWrapper(view), lps);
    }

    /**
     * 自定义加载等待视图
     * 需要调用showLoading时使用此方法
     * 仅对当前界面起作用
     *
     * @param loadingBar 加载视图接口
     */
    public void setLoadingBarView(ILoadingBar loadingBar, FrameLayout.LayoutParams lps) {
        statusViewDelegate.setLoadingBar(loadingBar, lps);
    }

    @Override
    public void showLoadingClickable(boolean clickable) {
        // Passes the caller's clickable flag to the delegate.
        statusViewDelegate.showLoading(clickable);
    }

    @Override
    public void showLoading() {
        // Same as showLoadingClickable(true).
        statusViewDelegate.showLoading(true);
    }


    /**
     * 设置视图显示标题、图片等
     * 点击重试事件
     *
     * @param resourceId 资源id
     *
     * @param title      标题
     *
     * @param buttonText 重试按钮文字
     * @param listener   重试监听
     */
    @Override
    public void showEmptyWithButton(@DrawableRes int resourceId, String title,String buttonText, View.OnClickListener listener) {
        // Passes the icon, title, button text and click listener to the delegate unchanged.
        statusViewDelegate.showEmptyWithButton(resourceId,title,buttonText,listener);
    }

    // 关于LoadingBar --*>
}
