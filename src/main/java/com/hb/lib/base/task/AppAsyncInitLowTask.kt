/*
 * A startup task that runs after both AppAsyncAppConfigTask2 and AppMainUpdateHttpTask, off the
 * main thread. It first calls initSdk and then registerNetworkListener on the CommonInit, and logs
 * how long both took.
 */
package com.hb.lib.base.task

import android.app.Application
import android.util.Log
import com.aice.appstartfaster.task.AppStartTask
import com.hb.lib.base.CommonInit
import java.util.concurrent.Executor

/**
 * 相对独立的功能
 */
class AppAsyncInitLowTask(val commonInit: CommonInit?, val context: Application) : AppStartTask() {
    override fun getDependsTaskList(): List<Class<out AppStartTask>> {
        return mutableListOf(
            AppAsyncAppConfigTask2::class.java,
            AppMainUpdateHttpTask::class.java
        )
    }

    override fun runOnExecutor(): Executor {
        return TaskUtils.getExecutor("AppAsyncInitLowTask")
    }

    override fun isRunOnMainThread(): Boolean {
        return false
    }

    override fun run() {
        val startTime = System.currentTimeMillis()
        // The SDK is initialised before the network listener is registered. A null commonInit
        // makes both steps no-ops without failing.
        initCommon()
        initCommonDeferred()
        Log.e(
            "Plugin-new",
            "Class:com/hb/lib/base/task/AppAsyncInitLowTask ## Method: run, timecost: "
                    + (System.currentTimeMillis() - startTime)
        )
    }

    private fun initCommon() {
        commonInit?.initSdk(context)
    }

    private fun initCommonDeferred() {
        commonInit?.registerNetworkListener()
    }

}
