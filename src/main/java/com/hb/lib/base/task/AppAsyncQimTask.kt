/*
 * A startup task that runs after AppMainUpdateHttpTask and AppAsyncAppConfigTask2. It initialises
 * IM through QimHelper and then starts a GlobalScope coroutine. The coroutine initialises the
 * config helpers, sets up XLogUpload, and fetches the user country list for logged-in users. run
 * returns as soon as the coroutine is launched, so the logged time covers IM init and the launch
 * only. The coroutine's own work is not included.
 */
package com.hb.lib.base.task

import android.app.Application
import android.util.Log
import com.aice.appstartfaster.task.AppStartTask
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.CommonInit
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.api.ApiEnvUtils
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.config.AppTextConfigHelper
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.helper.ChannelHelper
import com.hb.lib.base.helper.shumei.ShuMeiAntiFraudHelper
import com.hb.lib.base.im.QimHelper
import com.hb.lib.base.repository.BaseRepository
import hb.common.data.AccountHelper
import hb.common.data.AppEnvironment
import hb.common.data.ApplicationHelper
import hb.common.helper.ServerTime
import hb.logupload.XLogUpload
import hb.logupload.bean.XLogConfig
import hb.logupload.interf.OnLogUploadListener
import hb.tools.env.XEnv
import kotlinx.coroutines.GlobalScope
import java.util.Locale
import java.util.concurrent.Executor

/**
 * 相对独立的功能
 */
class AppAsyncQimTask(val commonInit: CommonInit) : AppStartTask() {

    /**
     * Created on first use, which only happens inside the coroutine once the user is logged in.
     */
    private val repository by lazy {
        BaseRepository()
    }

    override fun getDependsTaskList(): List<Class<out AppStartTask>> {
        return mutableListOf(
            AppMainUpdateHttpTask::class.java,
            AppAsyncAppConfigTask2::class.java,
        )
    }

    override fun runOnExecutor(): Executor {
        return TaskUtils.getExecutor("AppAsyncQimTask")
    }

    override fun isRunOnMainThread(): Boolean {
        return false
    }

    override fun run() {
        val startTime = System.currentTimeMillis()
        QimHelper.initIm()
        initApi()
        Log.e(
            "Plugin-new",
            "Class:com/hb/lib/base/task/AppAsyncQimTask ## Method: run, timecost: "
                    + (System.currentTimeMillis() - startTime)
        )
    }

    private fun initApi() {
        // The second lambda passed to launchSafely is empty. Nothing here waits for this
        // coroutine.
        GlobalScope.launchSafely({
            AppConfigHelper.init()
            AppTextConfigHelper.init()
            // Runs after AppConfigHelper.init, so the getConfig().needSaveDbSls read inside
            // initLogUpload comes after init.
            initLogUpload(application = BaseOptApplication.getApplication())

            // Logged-out users still get log upload set up, but the country list request is
            // skipped.
            if (!AccountHelper.isLogin()) {
                return@launchSafely
            }
            val bean = repository.requestUserCountryList()
            // A null result leaves the saved config as it was.
            if (bean != null) {
                AppConfigHelper.saveConfig(bean)
            }
        }, {
        })
    }

    private fun initLogUpload(application: Application) {
        // Sets uploads to retry at most 3 times, the version code as a string, debug off and an
        // extra of "env_" plus the current XEnv environment. Uploading is switched on or off by
        // ApiEnvUtils.isLogUploadEnabled().
        XLogUpload.init(
            application, XLogConfig.newBuilder()
                .setChannel(ChannelHelper.getChannel())
                .setRetryCountLimit(3)
                .setNeedSaveDb(AppConfigHelper.getConfig().needSaveDbSls)
                .setVersion(ApplicationHelper.getVersionCode().toString())
                .setCloned(AppEnvironment.cloned)
                .setAppcode(AppEnvironment.appCode)
                .setUploadEnable(ApiEnvUtils.isLogUploadEnabled())
                .setOnLogUploadListener(object : OnLogUploadListener {
                    // Returns an empty string instead of a uuid while no account is logged in.
                    override fun getAccountUuid(): String = if (AccountHelper.isLogin()) {
                        AccountHelper.getAccountUuid()
                    } else ""

                    // Unlike the other tasks, commonInit is non-null here, so this call needs no
                    // null check.
                    override fun isForeground(): Boolean = commonInit.isForeground()

                    override fun getLanguage(): String =
                        Locale.getDefault().language

                    override fun getTokenUrl() =
                        "https://agw.logserver.example/jlog/v1/yunLog/getTokenV4"

                    // Always returns true.
                    override fun mustTryAgain(): Boolean = true

                    override fun getDeviceId(): String =
                        ApplicationHelper.getDeviceId()

                    override fun getDeviceFingerprint() = ShuMeiAntiFraudHelper.getDeviceId()//设备指纹，防欺诈接口

                    // Integer division turns server milliseconds into whole seconds, dropping the
                    // remainder. For example, 12345678 ms becomes 12345.
                    override fun currentTimeMillis() =
                        ServerTime.currentTimeMillis() / 1000//该值为时间戳，单位秒

                    override fun getLatitude() = ShareAppViewModel.getInstance().getLatitudeText()

                    override fun getLongitude() = ShareAppViewModel.getInstance().getLongitudeText()
                }).setDebug(false).setExtra("env_" + XEnv.getEnv()).build()
        )
    }

}
