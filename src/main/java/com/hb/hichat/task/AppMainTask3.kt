/*
 * Main-thread startup task that runs after AppMainUpdateQimTask, AppAsyncInitLowTask and
 * AppAsyncAdjustTask and installs a default uncaught-exception handler. On a crash, the handler
 * logs a Firebase Analytics event: with user type, id and country when logged in, or a reduced
 * event otherwise. It then passes the crash on to whichever handler was installed before it.
 */
package com.hb.hichat.task

import android.app.Application
import android.os.Bundle
import com.aice.appstartfaster.task.AppStartTask
import com.google.firebase.analytics.FirebaseAnalytics
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.task.AppAsyncInitLowTask
import com.hb.lib.base.task.AppMainUpdateQimTask
import hb.common.data.AccountHelper

class AppMainTask3(val context: Application) : AppStartTask() {

    override fun getDependsTaskList(): List<Class<out AppStartTask>> {
        val clazzes: MutableList<Class<out AppStartTask>> = ArrayList()
        clazzes.add(
            AppMainUpdateQimTask::class.java
        )
        clazzes.add(AppAsyncInitLowTask::class.java)
        clazzes.add(AppAsyncAdjustTask::class.java)

        return clazzes
    }


    override fun isRunOnMainThread(): Boolean {
        return true
    }


    override fun run() {
        this.installCrashHandler()
    }

    private fun installCrashHandler() {
        // The earlier handler is captured before replacement so the crash chain continues. If none
        // was set, the new handler only logs.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        // 上报崩溃事件后交给原有的处理器
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            try {
                if (shouldReportCrash(t, e)) {
                    logCrashToFirebase()
                }
            } catch (ex: Exception) {
                // Errors from logging are swallowed so they don't replace the original crash.
                ex.printStackTrace()
            } finally {
                // finally ensures the previous handler still receives the crash even if logging
                // throws.
                previousHandler?.uncaughtException(t, e)
            }
        }
    }

    /**
     * Logs a crash event to Firebase Analytics, with user info when logged in.
     */
    private fun logCrashToFirebase() {
        if (AccountHelper.isLoggedIn()) {
            val appAccountBean =
                AppAccountBean.get()
            // isNewUser true gives "newUser" and false gives "returningUser".
            val userType = if (appAccountBean.isNewUser) "newUser" else "returningUser"

            val firebaseAnalytics: FirebaseAnalytics =
                FirebaseAnalytics.getInstance(context)

            val bundle = Bundle()
            bundle.putString("user_type", userType)
            bundle.putString("user_id", appAccountBean.userId)
            bundle.putString("user_country", appAccountBean.country)
            bundle.putString("crash_reason", "app_crash")
            firebaseAnalytics.logEvent("app_crash_event", bundle)
        } else {
            val firebaseAnalytics: FirebaseAnalytics =
                FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("crash_reason", "app_crash")
            // Logged-out crashes use a separate event name with no user fields.
            firebaseAnalytics.logEvent("app_crash_event_no_login", bundle)
        }
    }

    /**
     * Returns `true` if both the thread and the `throwable` are present.
     */
    private fun shouldReportCrash(thread: Thread?, throwable: Throwable?): Boolean {
        if (thread == null) {
            return false
        }
        if (throwable == null) {
            return false
        }
        return true
    }
}
