package com.hb.lib.base

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.annotation.StringRes

import com.hb.lib.base.language.ChatLanguageService
import com.hb.lib.widget.utils.StringResourceManager

import hb.common.xstatic.activity.BaseMVVMActivity
import hb.xstatic.core.view.XToolbarLayout
import hb.xstatic.mvvm.XBaseViewModel

abstract class ChatMVVMActivity<T : XBaseViewModel> : BaseMVVMActivity<T>() {

    /** The screen's content: a layout id or a View. Screens override this, not getLayoutId. */
    open fun getLayoutRes(): Any? = null

    override fun getLayoutId(): Any? = getLayoutRes()

    /** The inflated content of getLayoutRes. */
    val rootView: View
        get() = contentView

    /** Runs once the views and the data are set up. */
    open fun initCompleted() {
    }

    override fun onAfterInit() {
        super.onAfterInit()
        initCompleted()
    }

    fun getHostActivity(): Activity = this

    /** Screens that take EventBus events (onEventMainThread) return true. */
    open fun isRegisterEventBus(): Boolean = false

    override fun useEventBus(): Boolean = isRegisterEventBus()

    /** Full-screen pages (splash-like, login, home) have no toolbar. */
    open fun isTitleBarHidden(): Boolean = false

    override fun isToolbarEnabled(): Boolean = !isTitleBarHidden() && super.isToolbarEnabled()

    /** This screen, for calls that take the host activity. */
    val activity: Activity
        get() = this


    /**
     * The title comes from StringResourceManager, not the Activity's own resources.
     */
    override fun setupToolbarRes(@StringRes str: Int): XToolbarLayout {
        return super.setupToolbar(StringResourceManager.getLocalizedString(context, str))
    }

    /**
     * The base context is wrapped before the Activity uses it, so resources resolve against the
     * locale from ChatLanguageService.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ChatLanguageService.createLocalizedContext(newBase))
    }

}
