/*
 * Sets up the app-wide Application. Its initializer flips global library switches at construction.
 * attachBaseContext installs split support and publishes this object as sInstance. The foreground
 * and background callbacks pass the app's visibility on to the tracking helpers. Every companion
 * accessor returns that same sInstance, so none of them may be used before attachBaseContext has
 * run.
 */
package com.hb.lib.base

import android.app.Activity
import android.app.Application
import android.content.Context

import com.github.lzyzsd.jsbridge.BridgeUtil
import com.google.android.play.core.splitcompat.SplitCompat
import com.hb.base.R
import com.hb.lib.base.shushutrack.helper.BaseThinkDataHelper
import com.hb.lib.base.shushutrack.helper.UserActiveCheckHelper

import hb.common.data.AppEnvironment
import hb.common.utils.AppInfoUtils
import hb.kotlin_extension.fastLazy
import hb.utils.Utils
import hb.xemoji.view.XEmojiPanel
import hb.xstatic.core.view.XToolbarLayout

open class BaseOptApplication: Application(), Utils.OnAppStatusChangedListener {
    /**
     * Runs at construction, before attachBaseContext, so these globals are already set when
     * attachBaseContext and onCreate run.
     */
    init {
        AppEnvironment.isEnabled = true
        BridgeUtil.IGNORE_SSL_ERR = false

        XEmojiPanel.isEnabled = false
        XToolbarLayout.defaultLayoutId = R.layout.base_toolbar
    }

    var context: Context? = null
    val commonInit = CommonInit()

    /**
     * The fingerprint step runs before both foreground notices.
     */
    override fun onForeground(activity: Activity?) {
        UserActiveCheckHelper.fingerPrint()
        BaseThinkDataHelper.onForeground()
        UserActiveCheckHelper.onForeground(activity)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        SplitCompat.install(this)
        // This is the only assignment. Since sInstance is lateinit, every companion accessor
        // throws until this line has run.
        sInstance = this
    }

    override fun onBackground(activity: Activity?) {
        UserActiveCheckHelper.onBackground()
    }

    /**
     * Read from the app's own info on first access, then kept.
     */
    val isDebug: Boolean by fastLazy {
        AppInfoUtils.isAppDebug(this)
    }

    companion object {
        const val TAG = "BaseOptApplication"

        lateinit var sInstance: BaseOptApplication

        /** The callers' other names for [sInstance]. */
        @JvmStatic
        fun getInstance(): BaseOptApplication = sInstance

        val instance: BaseOptApplication
            @JvmName("instance") get() = sInstance

        @JvmStatic
        fun getApplication(): Application = sInstance

        @JvmStatic
        fun getApp(): Application = sInstance

        @JvmStatic
        fun app(): Application = sInstance

        fun getContext(): Context = sInstance

        val context: Application
            @JvmName("context") get() = sInstance

        /**
         * 启动时间
         */
        var launchTime: Long = 0
    }
}
