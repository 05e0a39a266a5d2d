/*
 * A startup task that initialises Loger with the application on a background executor and logs the
 * time it took. It overrides no dependency list.
 */
package com.hb.lib.base.task

import android.app.Application
import android.util.Log
import com.aice.appstartfaster.task.AppStartTask
import com.hb.lib.base.utils.HwLogEmptyStrategy
import com.hb.lib.base.utils.isReleaseBuild
import hb.utils.Loger
import hb.xlog.XLogPrinterSet
import java.util.concurrent.Executor

/**
 * 相对独立的功能
 */
class AppAsyncLogInitTask(val context: Application) : AppStartTask() {

    override fun runOnExecutor(): Executor {
        return TaskUtils.getExecutor("AppAsyncLogInitTask")
    }

    override fun isRunOnMainThread(): Boolean {
        return false
    }

    override fun run() {
        val startTime = System.currentTimeMillis()
        // Passes !isReleaseBuild() as the second argument, so the flag is true on every
        // non-release build. The fourth argument is passed as null.
        Loger.init(
            context, !isReleaseBuild(), HwLogEmptyStrategy(), null, XLogPrinterSet()
        )
        Log.e(
            "Plugin-new",
            "Class:com/hb/lib/base/task/AppAsyncLogInitTask ## Method: run, timecost: "
                    + (System.currentTimeMillis() - startTime)
        )
    }

}
