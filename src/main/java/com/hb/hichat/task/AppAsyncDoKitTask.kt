/*
 * Main-thread startup task that gets AppMonitorService from ProtocolFactory and initializes DoKit.
 * It installs the crash activity only in debug builds, then calls uploadApp with the application
 * context.
 */
package com.hb.hichat.task

import android.app.Application
import com.aice.appstartfaster.task.AppStartTask
import com.hb.hichat.service.AppMonitorService
import com.protocol.core.ProtocolFactory
import hb.common.data.AppEnvironment

class AppAsyncDoKitTask(private val context: Application) : AppStartTask() {
    override fun run() {
        ProtocolFactory.getInstance().getService<AppMonitorService>(AppMonitorService::class.java).let {
            // DoKit
            it.initDidiKit()
            // 系统崩溃集合
            if (AppEnvironment.isDebug) {
                it.initCrashActivity(context)
            }
            it.uploadApp(context)
        }
    }

    override fun isRunOnMainThread(): Boolean {
        return true
    }
}
