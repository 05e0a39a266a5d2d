/*
 * Activity base that adds a toolbar and a multi-state view (loading, empty, error, content) on top
 * of the content that its superclasses inflate. onInit builds the MultiStatusViewDelegate over the
 * content container and attaches the content view. onViewReady then calls showToolbar when
 * isToolbarEnabled is true; showToolbar creates the toolbar lazily, adds it to the window's
 * android.R.id.content frame and registers it with the delegate. The loading, empty and error
 * methods forward to statusViewDelegate, so they need onInit to have run first. showError routes
 * retries back to this activity's onRetryClicked.
 */
package hb.xstatic.core;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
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
 * Activity基类
 */
@SuppressWarnings("unused")
public abstract class XBaseActivity extends XSwipeBackActivity implements IBaseView, OnRetryClickListener {



    /**
     * 多状态视图
     */
    public MultiStatusViewDelegate statusViewDelegate;
    /**
     * 创建多状态视图
     */
    @Override
    public void onInit(Bundle savedInstanceState) {
        // super.onInit runs first, so XSwipeBackActivity sends its swipe-back attach notice before
        // the delegate exists.
        super.onInit(savedInstanceState);
        // 多状态视图
        statusViewDelegate = new MultiStatusViewDelegate(this, getContentContainer());
        // finishInflate has already added the content view to the container before it calls
        // onInit, so getContentView is non-null here.
        statusViewDelegate.attachContentView(getContentView());
        // The delegate's toolbar flag follows isToolbarEnabled before any toolbar has been
        // created.
        statusViewDelegate.setToolbarHidden(!isToolbarEnabled());
    }
    /**
     * 初始化完成
     */
    @Override
    public void onViewReady() {
        // finishInflate calls this after onInit, so statusViewDelegate already exists when
        // showToolbar uses it.
        super.onViewReady();
        // 创建初始化Toolbar
        if (isToolbarEnabled())
            showToolbar();
    }

    // <*-- 基本方法

    /**
     * 是否显示顶部导航栏
     */
    public boolean isToolbarEnabled() {
        // Defaults to true. When a subclass returns false, setToolbarTitle can still create a
        // toolbar, but nothing puts it on screen until showToolbar is called.
        return true;
    }

    // 基本方法 --*>

    // <*-- 关于动态Toolbar

    /**
     * 顶部导航栏，设置标题时按需创建
     */
    public XToolbarLayout toolbarLayout;

    /** The page's toolbar (null before it is created or when the page has none). */
    public XToolbarLayout getToolbar() {
        return toolbarLayout;
    }

    @Override
    public XToolbarLayout setToolbarTitleRes(@StringRes int titleRes) {
        // Resolves the string through getText and then follows the same path as setToolbarTitle.
        return setToolbarTitle(getText(titleRes));
    }
    @Override
    public XToolbarLayout setToolbarTitle(CharSequence title) {
        // Creates the toolbar on demand but does not attach it; it appears only after showToolbar
        // adds it. A null title is shown as an empty string.
        if(toolbarLayout==null)
            toolbarLayout = createToolbarLayout();
        // This branch throws only when an overridden createToolbarLayout returns null.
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
        // Override point for a custom toolbar; setToolbarTitle and showToolbar both get their
        // instance from here.
        return XViewCreater.createToolbarLayout(this);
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
            // 添加到android.R.id.content
            ((FrameLayout) findViewById(android.R.id.content)).addView(toolbarLayout);
            // The delegate learns about the toolbar only on the first attach, not when it is shown
            // again later.
            statusViewDelegate.setToolbarLayout(toolbarLayout);
            // Toolbar监听器
            toolbarLayout.setOnToolbarListener(new OnToolbarListener() {
                @Override
                public void onOffsetChanged(int offset) {
                    // Any change to the toolbar's offset or state hides the soft keyboard through
                    // the delegate.
                    getStatusViewDelegate(XBaseActivity.this).hideKeyboard();
                }

                @Override
                public void onStateChanged() {
                    getStatusViewDelegate(XBaseActivity.this).hideKeyboard();
                }
            });
            // The left button closes the activity unless the click proxy intercepts the click.
            toolbarLayout.getLeftBtn().setOnClickListener(new View.OnClickListener() {
                public ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    // The proxy is created on the first click and reused by this listener after
                    // that.
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    // The parameter names this listener's class and method and carries the clicked
                    // view. When the proxy reports the click as intercepted, the activity is not
                    // finished.
                    MethodHookParam param = MethodHookParam.b("hb/xstatic/core/XBaseActivity$2", "onClick",
                            new Object[]{v});
                    // 被代理拦截时不处理点击
                    if (clickMethodProxy.isIntercepted(param)) {
                        return;
                    }
                    finish();
                }
            });

            // The activity title is copied only when it is non-empty. A title set earlier through
            // setToolbarTitle stays in place when the activity title is empty, and is replaced
            // otherwise.
            if (!TextUtils.isEmpty(getTitle()))
                toolbarLayout.getTitle().setText(getTitle());

        } else {// 已添加则重新显示
            // On this path the toolbar is already attached, so only its visibility is restored;
            // the listeners are not registered again.
            toolbarLayout.setVisibility(View.VISIBLE);
        }

        // The delegate is notified on both paths, whether the toolbar was just created or only
        // made visible again.
        statusViewDelegate.onToolbarShown();
    }

    /**
     * 隐藏顶部导航栏
     */
    @Override
    public void hideToolbar() {
        // Does nothing, and does not notify the delegate, when no toolbar has been created yet.
        if(toolbarLayout!=null) {
            toolbarLayout.setVisibility(View.GONE);
            statusViewDelegate.onToolbarHidden();
        }
    }

    public boolean isEmptyShown() {
        return statusViewDelegate.isEmptyShown();
    }

    /**
     * Static accessor that the anonymous toolbar listener uses to reach the delegate.
     */
    public static MultiStatusViewDelegate getStatusViewDelegate(XBaseActivity target) {
        return target.statusViewDelegate;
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
        // Passes this activity as the retry listener, so the retry button ends up in
        // onRetryClicked below.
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
        return statusViewDelegate.loadingBar == null ? new View(this) : statusViewDelegate.loadingBar.getView();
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
        // Wraps a plain View in EmptyLayoutWrapper so the delegate handles it the same way as an
        // IEmptyView passed to setEmptyViewInterface.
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
        // Wraps a plain View in ErrorViewWrapper, just as setErrorViewInterface passes an
        // IErrorView directly.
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
        // The default only logs an error under the class's simple name; retrying does nothing
        // until a subclass overrides this.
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

    /** Same as {@link #hideLoading()}. */
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void showLoading() {
        // Same as showLoadingClickable(true).
        statusViewDelegate.showLoading(true);
    }


    /**
     * 设置视图显示标题、图片等、点击重试事件
     * @param resourceId 资源id
     * @param title      标题
     * @param buttonText 重试按钮文字
     * @param listener   重试监听
     */
    @Override
    public void showEmptyWithButton(@DrawableRes int resourceId, String title,String buttonText,View.OnClickListener listener) {
        // Passes the icon, title, button text and click listener to the delegate unchanged.
        statusViewDelegate.showEmptyWithButton(resourceId,title,buttonText,listener);
    }

    // 关于LoadingBar --*>



    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Adds nothing to the superclass behaviour.
        super.onConfigurationChanged(newConfig);
    }

}
