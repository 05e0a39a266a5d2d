package com.hb.lib.base.task

import android.app.Application
import android.util.Log
import com.aice.appstartfaster.task.AppStartTask
import com.hb.lib.base.http.ChatHttpHelper
import hb.common.data.AppEnvironment

/**
 * Sets up the HTTP layer on the main thread (ChatHttpHelper, on the hosts of hb.tools.env.XEnv)
 * once the framework and the saved configuration are ready.
 */
class AppMainUpdateHttpTask(val context: Application) : AppStartTask() {

    override fun getDependsTaskList(): List<Class<out AppStartTask>> {
        return mutableListOf(AppMainTask1::class.java, AppAsyncAppConfigTask2::class.java)
    }

    override fun isRunOnMainThread(): Boolean {
        return true
    }

    override fun run() {
        val startTime = System.currentTimeMillis()
        ChatHttpHelper.init(context, AppEnvironment.isDebug, null)
        Log.e(
            "Plugin-new",
            "Class:com/hb/lib/base/task/AppMainUpdateHttpTask ## Method: run, timecost: "
                    + (System.currentTimeMillis() - startTime)
        )
    }
}
