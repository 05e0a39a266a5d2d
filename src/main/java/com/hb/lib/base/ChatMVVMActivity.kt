package com.hb.lib.base

import android.content.Context

import androidx.annotation.StringRes

import com.hb.lib.base.language.ChatLanguageService
import com.hb.lib.widget.utils.StringResourceManager

import hb.common.xstatic.activity.BaseMVVMActivity
import hb.xstatic.core.view.XToolbarLayout
import hb.xstatic.mvvm.XBaseViewModel

abstract class ChatMVVMActivity<T : XBaseViewModel> : BaseMVVMActivity<T>() {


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
