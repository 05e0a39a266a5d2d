package com.hb.lib.base.task

import android.app.Application
import android.util.Log
import com.aice.appstartfaster.task.AppStartTask
import com.hb.lib.base.im.QimHelper

/**
 * Once HTTP and the IM client (AppAsyncQimTask: QimClient.init, whose settings tell whether an
 * account is logged in) are set up, resolves the IM address again (the configured IM servers may
 * have come with the saved configuration) and connects a logged-in user.
 */
class AppMainUpdateQimTask(val context: Application) : AppStartTask() {

    override fun getDependsTaskList(): List<Class<out AppStartTask>> {
        return mutableListOf(AppMainUpdateHttpTask::class.java, AppAsyncQimTask::class.java)
    }

    override fun isRunOnMainThread(): Boolean {
        return true
    }

    override fun run() {
        val startTime = System.currentTimeMillis()
        QimHelper.requestImAddress()
        Log.e(
            "Plugin-new",
            "Class:com/hb/lib/base/task/AppMainUpdateQimTask ## Method: run, timecost: "
                    + (System.currentTimeMillis() - startTime)
        )
    }
}
