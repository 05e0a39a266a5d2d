package com.hb.lib.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.annotation.DrawableRes

import androidx.annotation.StringRes

import com.hb.lib.base.language.ChatLanguageService
import com.hb.lib.widget.utils.StringResourceManager

import hb.common.xstatic.activity.BaseMVVMActivity
import hb.download.proxy.mulitypeView.HbMultiTypeView
import hb.xstatic.core.view.XToolbarLayout
import hb.xstatic.mvvm.XBaseViewModel

abstract class ChatMVVMActivity<T : XBaseViewModel> : BaseMVVMActivity<T>() {

    /** The screen's content: a layout id or a View. Screens override this, not getLayoutId. */
    open fun getLayoutRes(): Any? = null

    override fun getLayoutId(): Any? = getLayoutRes() ?: getRootLayout() ?: getLayout() ?: getContentLayout()

    /** The content under one more name (the half-screen pages): a layout id or a View. */
    open fun getContentLayout(): Any? = null

    /** The content under a third name some screens give it: a layout id or a View. */
    open fun getLayout(): Any? = null

    /** The content under the name the dev-kit pages give it: a layout id or a View. */
    open fun getRootLayout(): Any? = null

    /** The inflated content of getLayoutRes. */
    val rootView: View
        get() = contentView

    /** Runs once the views and the data are set up. */
    open fun initCompleted() {
    }

    override fun onAfterInit() {
        super.onAfterInit()
        onActivityCreate(savedState)
        initCompleted()
    }

    /** The page's views and data are set up: pages that build themselves in one place do it here. */
    open fun onActivityCreate(savedInstanceState: Bundle?) {
    }

    /** The page's own view model (the form some pages call it by). */
    fun requireViewModel(): T = viewModel

    /** The page's layout inflater (the pages that inflate their binding themselves). */
    val inflater: android.view.LayoutInflater
        get() = layoutInflater

    /** The page itself as a Context (where an activity's context is needed). */
    fun activityContext(): Context = this

    /** The page's own view model. */
    val baseViewModel: T
        get() = viewModel

    /** Whether the toolbar shows its back button. */
    open fun isBackButtonVisible(): Boolean = true

    /** Back was pressed and the page's own back handling took it (pages restore their layout here). */
    open fun onBackPressedRegistered() {
    }

    fun getHostActivity(): Activity = this

    /** Screens that take EventBus events (onEventMainThread) return true. */
    open fun isRegisterEventBus(): Boolean = registerEventBus()

    /** The same question under the name some screens answer. */
    open fun registerEventBus(): Boolean = false

    override fun useEventBus(): Boolean = isRegisterEventBus()

    /** Full-screen pages (splash-like, login, home) have no toolbar. */
    open fun isTitleBarHidden(): Boolean = false

    /** The same question the other way round; screens override either. */
    open fun hasTitleBar(): Boolean = !isFullScreen && !isTitleBarHidden() && isToolbarShown() && showTitleBar() && isShowTitleBar() && isTitleBarEnabled() && isUseBaseTitleBar() && enableToolbar()

    /** And one more (the settings hub answers true: it reads its title view). */
    open fun isTitleBarEnabled(): Boolean = true

    /** The toolbar titled with the string [titleRes] (the settings hub's name of setupToolbarRes). */
    fun setTitleText(@StringRes titleRes: Int): XToolbarLayout = setupToolbarRes(titleRes)

    /** The page's toolbar, made on first use. */
    val titleBar: XToolbarLayout
        get() = toolbarLayout ?: setupToolbar("")

    /** One more form of the same question (the half-screen pages answer false). */
    open fun showTitleBar(): Boolean = true

    /** Yet one more form of it (pages that draw their own title bar answer false). */
    open fun isShowTitleBar(): Boolean = true

    /** Runs first in a page's initViews, before the base sets up its views. */
    open fun preInitViews() {
    }

    /** The page's observers of its view model; they start before initData. */
    open fun initObserver() {
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        initObserver()
    }

    /** Pages that draw their own title bar return false. */
    open fun isToolbarShown(): Boolean = true

    /** Whether the page uses the base toolbar (pages with their own title bar answer false). */
    open fun isUseBaseTitleBar(): Boolean = true

    /** Reads the intent's extras into the page's fields, before its views are made. */
    open fun initArgs() {
    }

    /** Whether the page closes on a swipe from the edge (pages opt in). */
    open fun isSwipeEnabled(): Boolean = false

    /** The view a page shows its loading/empty/error states in, when it brings its own. */
    open fun provideMultiTypeView(): HbMultiTypeView? = null

    override fun isToolbarEnabled(): Boolean = hasTitleBar() && super.isToolbarEnabled()

    private var savedState: Bundle? = null

    override fun onInit(savedInstanceState: Bundle?) {
        savedState = savedInstanceState
        initArgs()
        super.onInit(savedInstanceState)
    }

    /** Sets up the toolbar (title, buttons); runs before initView(Bundle?). */
    open fun initTitleBar() {
    }

    /** Screens that want the saved state override this form of initView. */
    open fun initView(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        super.initView()
        if (isStatusBarTranslucent()) XToolbarLayout.setTransparentStatusBar(window, true)
        initTitleBar()
        initView(savedState)
        initListener()
    }

    /** Sets the page's click listeners; runs after initView. */
    open fun initListener() {
    }

    /** Steps back in the page's own history (pages that keep one, like web pages, override it). */
    open fun goBack() {
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
        initData()
    }

    /** The form of initData without the saved state; runs right after initData(Bundle?). */
    open fun initData() {
    }

    /** Whether the page shows the base toolbar (the pay page's name of the question). */
    open fun enableToolbar(): Boolean = true

    /** A page's content (a web page's video or game) takes the whole screen, status bar hidden. */
    fun enterFullScreen() {
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /** Back from [enterFullScreen]: the status bar shows again. */
    fun exitFullScreen() {
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /** Public, so that a page which is also a web view's listener (OnWebViewListener.onStop) has it. */
    public override fun onStop() {
        super.onStop()
    }

    /** Pages drawn over the whole screen (no status bar) say true. */
    open val isFullScreen: Boolean
        get() = false

    /** Whether the page closes on a swipe from the edge. */
    open val isSupportSwipeBack: Boolean
        get() = isSwipeEnabled()

    /** This page as the context its resources are read with. */
    fun getActivityContext(): Context = this

    /** Pages that draw under a transparent status bar return true. */
    open fun isStatusBarTranslucent(): Boolean = false

    /** The toolbar titled with the string [titleRes] (localized like [setupToolbarRes]). */
    fun setToolbarTitle(@StringRes titleRes: Int): XToolbarLayout =
        setToolbarTitle(StringResourceManager.getLocalizedString(context, titleRes))

    /** Shows the error state of the page (retry reloads through onRetryClicked). */
    fun showErrorView() {
        showErrorView(0, "")
    }

    /** Shows the toolbar titled [title] (a plain text, not a resource). */
    fun setupTitle(title: String): XToolbarLayout = setupToolbar(title)

    /** Shows the toolbar with [title]; the caller sets its buttons on the answer. */
    fun setPageTitle(title: String?): XToolbarLayout = setupToolbar(title ?: "")

    /** The toolbar's right button with an icon and a text. */
    fun setToolbarRightButton(@DrawableRes icon: Int, text: String?) {
        toolbarLayout?.setRight(text ?: "", icon, 0)
    }

    /** The loading state over the page (the names the list pages use). */
    fun showLoadingView() = showLoading()

    fun hideLoadingView() = hideLoading()

    fun showLoadingDialog() = showLoading()

    fun dismissLoadingDialog() = hideLoading()

    private var emptyIcon = 0
    private var emptyText: String? = null

    /** What the empty state shows: the icon [icon] over [text]. */
    fun setEmptyView(@DrawableRes icon: Int, text: String) {
        emptyIcon = icon
        emptyText = text
    }

    fun setEmptyContent(@DrawableRes icon: Int, text: String) = setEmptyView(icon, text)

    override fun showEmpty() {
        val text = emptyText
        if (text != null) showEmptyWithIcon(emptyIcon, text) else super.showEmpty()
    }

    /** This screen, for calls that take the host activity. */
    val activity: Activity
        get() = this


    /**
     * The title comes from StringResourceManager, not the Activity's own resources.
     */
    override fun setupToolbarRes(@StringRes str: Int): XToolbarLayout {
        return super.setupToolbar(StringResourceManager.getLocalizedString(context, str))
    }

    /** The toolbar with a plain title (the dev-kit pages' name of setupToolbar). */
    fun setTitleBar(title: String): XToolbarLayout = setupToolbar(title)

    /** The toolbar with a plain title (a user's name as the posts page's title). */
    fun setupToolbarTitle(title: String): XToolbarLayout? = setupToolbar(title)

    /**
     * The base context is wrapped before the Activity uses it, so resources resolve against the
     * locale from ChatLanguageService.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ChatLanguageService.createLocalizedContext(newBase))
    }

}

/** The page's view model, under the name some pages give it. */
val <T : XBaseViewModel> ChatMVVMActivity<T>.mViewModel: T
    get() = getViewModel()
