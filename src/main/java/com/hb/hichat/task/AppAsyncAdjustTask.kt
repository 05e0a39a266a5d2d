/*
 * Startup task that initializes the Adjust SDK on its own executor after AppAsyncLogInitTask. It
 * builds a production config with verbose logging and adds session callback parameters for the
 * account and device token. On China channels it reads the OAID, and it routes deferred deep links
 * to AdjustDeepLinkUtil before calling Adjust.onCreate. It then registers activity lifecycle
 * callbacks that report foreground and background transitions to AppBackgroundUtil.
 */
package com.hb.hichat.task

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.oaid.AdjustOaid
import com.aice.appstartfaster.task.AppStartTask
import com.hb.hichat.R
import com.hb.lib.base.helper.ChannelHelper
import com.hb.lib.base.task.AppAsyncLogInitTask
import com.hb.lib.base.task.TaskUtils
import com.hb.lib.base.utils.AdjustDeepLinkUtil
import com.hb.lib.base.utils.AppBackgroundUtil
import hb.common.data.AccountHelper
import hb.utils.DeviceUtils
import java.util.concurrent.Executor

class AppAsyncAdjustTask(private val context: Application): AppStartTask() {
    override fun runOnExecutor(): Executor {
        return TaskUtils.createExecutor("AppAsyncAdjustTask")
    }

    override fun run() {
        this.initAdjustSdk(context)
    }

    private fun initAdjustSdk(application: Application) {
        // The Adjust app token comes from a string resource.
        val appToken = application.getString(R.string.adjust_id)
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(application, appToken, environment)
        config.setLogLevel(LogLevel.VERBOSE)

        config.setOnEventTrackingSucceededListener {
        }
        config.setOnEventTrackingFailedListener {
        }

        // 添加全局参数
        val account_id = AccountHelper.getAccountId()
        // The account parameters are added only when an account id exists. Both keys carry the
        // same id, and they are set before Adjust.onCreate.
        if (!TextUtils.isEmpty(account_id)) {
            Adjust.addSessionCallbackParameter("uuid", account_id)
            Adjust.addSessionCallbackParameter("ta_account_id", account_id)
        }

        val deviceToken = DeviceUtils.getDeviceToken()
        // A null device token is sent as an empty string so the parameter is always present.
        Adjust.addSessionCallbackParameter("token", deviceToken ?: "")

        val isChinaChannel = ChannelHelper.isChinaChannel(application)
        if (isChinaChannel) {
            // 读取OAID
            AdjustOaid.readOaid(application)
        }

        config.setOnDeeplinkResponseListener { uri -> // 延迟深链接回调
            Log.e("deeplinker", "Deferred deep link callback called!")
            Log.e("deeplinker", "Deep link URL: $uri")
            AdjustDeepLinkUtil.handleDeepLink(uri, true)
            // Returning true lets the Adjust SDK go on to open the deferred link after the app has
            // handled it.
            true
        }

        Adjust.onCreate(config) // adjust-android 4.32 (served): initSdk/addGlobalCallbackParameter are the 5.x names

        // Foreground is reported on every activity start; background only when the last started
        // activity stops.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // count tracks started activities that have not stopped yet. For example, A starts
            // (1), B starts (2), A stops (1) and B stops (0), and only that last stop reports
            // background.
            var count = 0

            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {
                count++
                AppBackgroundUtil.onForeground()
            }

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                count--
                if (count == 0) AppBackgroundUtil.onBackground()
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    override fun isRunOnMainThread(): Boolean {
        // Returning false keeps this task off the main thread, on the executor above.
        return false
    }

    override fun getDependsTaskList(): MutableList<Class<out AppStartTask>> {
        val clazzes: MutableList<Class<out AppStartTask>> = ArrayList()
        clazzes.add(AppAsyncLogInitTask::class.java)

        return clazzes
    }
}
