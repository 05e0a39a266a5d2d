/*
 * Runs the main-thread part of application startup after the URL tools task and the log
 * initialisation task. run initialises the common app, utilities and XStatic with the application,
 * then lets the optional CommonInit set itself up. After that it gives non-main processes their
 * own WebView data directory and sets the logger's debug flag from the environment.
 */
package com.hb.lib.base.task

import android.app.Application
import android.os.Build
import android.util.Log
import android.webkit.WebView
import com.aice.appstartfaster.task.AppStartTask
import com.hb.lib.base.CommonInit
import hb.common.CommonApp
import hb.common.data.AppEnvironment
import hb.common.data.ApplicationHelper
import hb.utils.DeviceUtils
import hb.utils.LogerUtil
import hb.utils.Utils
import hb.xstatic.XStatic

class AppMainTask1 (private val mainProcessName: String?, private val commonInit: CommonInit?, private val context: Application) : AppStartTask() {

    /**
     * AppMainTask2 in turn depends on this task, so these tasks form an ordered chain.
     */
    override fun getDependsTaskList(): List<Class<out AppStartTask>> {
        val taskList: MutableList<Class<out AppStartTask>> = ArrayList<Class<out AppStartTask>>()
        taskList.add(AppAsyncUrlToolsTask::class.java)
        taskList.add(AppAsyncLogInitTask::class.java)
        return taskList
    }

    override fun isRunOnMainThread(): Boolean {
        return true
    }

    override fun run() {
        val startTime = System.currentTimeMillis()
        CommonApp.getInstance().init(context)
        Utils.init(context)
        XStatic.init(context)
        initCommonInit()
        setWebViewDataDirectorySuffix()
        LogerUtil.setDebug(AppEnvironment.isDebug)
        val timeCost = System.currentTimeMillis() - startTime
        Log.e("Plugin-new", "Class:com/hb/lib/base/task/AppMainTask1 ## Method: run, timecost: $timeCost")
    }


    fun setWebViewDataDirectorySuffix() {
        try {
            // 28 以上设置webview多进程
            if (Build.VERSION.SDK_INT >= 28) {
                val processName = Application.getProcessName()
                // Example: with main process "com.app" and current process "com.app:push", WebView
                // data for the second process uses the suffix "com.app:push", and the main process
                // keeps the default directory. API level 28 is where getProcessName and
                // setDataDirectorySuffix are available.
                if (processName != null && processName != mainProcessName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        } catch (e: Exception) {
            // Any failure is only printed, so startup carries on.
            e.printStackTrace()
        }
    }

    fun initDeviceInfo() {
        var deviceInfo: String
        try {
            deviceInfo = DeviceUtils.getDeviceInfo()
        } catch (e: Exception) {
            // Falls back to "0" when reading device info throws, so the helper still receives a
            // value.
            deviceInfo = "0"
        }
        ApplicationHelper.setDeviceInfo(deviceInfo)
    }

    fun initCommonInit() {
        // Does nothing when no CommonInit was passed in.
        commonInit?.setUp(context)
    }
}
