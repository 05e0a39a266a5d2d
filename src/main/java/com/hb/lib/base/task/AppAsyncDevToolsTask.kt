/*
 * A startup task that calls initDevTools on the given CommonInit from a background executor, only
 * after AppAsyncUrlToolsTask. It then logs the elapsed milliseconds.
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
class AppAsyncDevToolsTask(val commonInit: CommonInit?, val context: Application) : AppStartTask() {

    override fun getDependsTaskList(): List<Class<out AppStartTask>> {
        // This single dependency is what orders dev tools after the URL tools task.
        return mutableListOf(AppAsyncUrlToolsTask::class.java)
    }

    override fun runOnExecutor(): Executor {
        return TaskUtils.getExecutor("AppAsyncDevToolsTask")
    }

    override fun isRunOnMainThread(): Boolean {
        return false
    }

    override fun run() {
        val startTime = System.currentTimeMillis()
        // If commonInit is null, nothing is initialised, but the timing line is still logged.
        commonInit?.initDevTools(context)
        Log.e(
            "Plugin-new",
            "Class:com/hb/lib/base/task/AppAsyncDevToolsTask ## Method: run, timecost: "
                    + (System.currentTimeMillis() - startTime)
        )
    }

}
