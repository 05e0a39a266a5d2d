package com.hb.hichat

import com.aice.appstartfaster.dispatcher.AppStartTaskDispatcher
import com.hb.hichat.task.AppAsyncAdjustTask
import com.hb.hichat.task.AppAsyncDoKitTask
import com.hb.hichat.task.AppAsyncSentryTask
import com.hb.hichat.task.AppMainTask3
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.task.AppAsyncAppConfigTask2
import com.hb.lib.base.task.AppAsyncInitLowTask
import com.hb.lib.base.task.AppAsyncLogInitTask
import com.hb.lib.base.task.AppAsyncQimTask
import com.hb.lib.base.task.AppAsyncUrlToolsTask
import com.hb.lib.base.task.AppMainTask1
import com.hb.lib.base.task.AppMainTask2
import com.hb.lib.base.task.AppMainUpdateHttpTask
import com.hb.lib.base.task.AppMainUpdateQimTask
import hb.common.data.AppEnvironment
import hb.utils.AppUtils

/**
 * The app's Application: runs the start-up tasks through the dispatcher, each on the thread it
 * declares and after the tasks it depends on. Dev tools and offline web are set up by
 * AppAsyncUrlToolsTask, so AppAsyncDevToolsTask and AppAsyncOfflineWebViewTask are not added again.
 */
class HiChatApplication : BaseOptApplication() {

    override fun onCreate() {
        super.onCreate()
        launchTime = System.currentTimeMillis()
        AppStartTaskDispatcher()
            .setContext(this)
            .setShowLog(AppEnvironment.isDebug)
            .addAppStartTask(AppAsyncLogInitTask(this))
            .addAppStartTask(AppAsyncUrlToolsTask(this, commonInit))
            .addAppStartTask(AppMainTask1(packageName, commonInit, this))
            .addAppStartTask(AppMainTask2())
            .addAppStartTask(AppAsyncAppConfigTask2(this))
            .addAppStartTask(AppMainUpdateHttpTask(this))
            .addAppStartTask(AppMainUpdateQimTask(this))
            .addAppStartTask(AppAsyncInitLowTask(commonInit, this))
            .addAppStartTask(AppAsyncQimTask(commonInit))
            .addAppStartTask(AppAsyncAdjustTask(this))
            .addAppStartTask(AppAsyncSentryTask(this))
            .addAppStartTask(AppAsyncDoKitTask(this))
            .addAppStartTask(AppMainTask3(this))
            .start()
        // BaseOptApplication's foreground/background hooks.
        AppUtils.registerAppStatusChangedListener(this)
    }
}
