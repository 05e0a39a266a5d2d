package com.hb.lib.base.task

import android.app.Application
import android.util.Log
import com.aice.appstartfaster.task.AppStartTask
import com.hb.lib.base.config.AppConfigHelper
import java.util.concurrent.Executor

/**
 * Reads the app configuration saved by the last run, off the main thread, so that the tasks
 * after it (HTTP, IM, the low-priority set-up) see the configured values at once.
 */
class AppAsyncAppConfigTask2(val context: Application) : AppStartTask() {

    override fun getDependsTaskList(): List<Class<out AppStartTask>> {
        return mutableListOf(AppMainTask1::class.java)
    }

    override fun runOnExecutor(): Executor {
        return TaskUtils.getExecutor("AppAsyncAppConfigTask2")
    }

    override fun isRunOnMainThread(): Boolean {
        return false
    }

    override fun run() {
        val startTime = System.currentTimeMillis()
        AppConfigHelper.load()
        Log.e(
            "Plugin-new",
            "Class:com/hb/lib/base/task/AppAsyncAppConfigTask2 ## Method: run, timecost: "
                    + (System.currentTimeMillis() - startTime)
        )
    }
}
