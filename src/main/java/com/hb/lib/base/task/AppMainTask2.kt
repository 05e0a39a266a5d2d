/*
 * Finishes main-thread startup once AppMainTask1 has run. It registers the view creator and
 * adapter strategy, then configures file upload, notifications and tracking. Notification channel
 * creation is launched on a background coroutine, while notification settings and the upload
 * configuration are applied synchronously. The upload configuration hands error reporting, token
 * lookup, token URL and bucket key to companion functions, which JvmStatic also exposes to Java as
 * static methods.
 */
package com.hb.lib.base.task

import android.util.Log
import com.aice.appstartfaster.task.AppStartTask
import com.hb.base.R
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.api.UrlBase
import com.hb.lib.base.extension.launchInBackground
import com.hb.lib.base.helper.ChatAdpaterStrategy
import com.hb.lib.base.track.XTrackUtils
import com.hb.lib.base.upload.QiniuNameCreater
import com.hb.lib.base.upload.QiniuUpload
import com.hb.lib.base.utils.isDebugBuild
import com.hb.lib.base.view.XStaticViewCreater
import hb.common.data.AppEnvironment
import hb.logupload.XLogUpload
import hb.upload.file.XUpload
import hb.utils.StringUtils
import hb.xadapter.XAdapter
import hb.xnotification.XNotification
import hb.xstatic.XStatic
import hb.xstatic.list4page.XListPage
import kotlinx.coroutines.GlobalScope

class AppMainTask2 : AppStartTask() {

    override fun getDependsTaskList(): List<Class<out AppStartTask>> {
        val taskList: MutableList<Class<out AppStartTask>> = ArrayList<Class<out AppStartTask>>()
        // Because this task depends on AppMainTask1, XStatic.init has already run when the view
        // creator is set in run.
        taskList.add(AppMainTask1::class.java)
        return taskList
    }

    override fun isRunOnMainThread(): Boolean {
        return true
    }

    override fun run() {
        val startTime = System.currentTimeMillis()
        XStatic.setViewCreater(XStaticViewCreater())
        XAdapter.setStrategy(ChatAdpaterStrategy())
        initUploadFile()
        // Channel creation is only started here and may still be running when initNotification
        // applies its settings.
        initNotificationChannel()
        initNotification()
        initTrack()
        XListPage.debug = false
        val timeCost = System.currentTimeMillis() - startTime
        Log.e("Plugin-new", "Class:com/hb/lib/base/task/AppMainTask2 ## Method: run, timecost: $timeCost")
    }

    fun initNotification() {
        // Read as the usual Android alternation of wait and vibrate times, the pattern is an
        // immediate 400 ms buzz, a 200 ms pause and a second 400 ms buzz. The channel id is fixed
        // as important_notify.
        XNotification.init(BaseOptApplication.getApplication())
                .setDebug(AppEnvironment.isDebug)
                .setChannelId("important_notify")
                .setChannelName(StringUtils.getString(hb.hwsj.module_str.R.string.cL))
                .setSmallIcon(com.hb.base.R.drawable.b4)
                .setAlphaSmallIcon(com.hb.base.R.drawable.b4)
                .setAlphaIconBgColor(hb.xstyle.R.color.y0)
                .setSoundUri(com.hb.base.R.raw.d)
                .setVibrate(longArrayOf(0L, 400L, 200L, 400L))
                .setInAppNotifyIcon(R.drawable.b4)
                .registerAppNotifyInterface(AppNotifyInterface())
                .registerNotificationListener(NotificationListener())
                .apply()
    }

    fun initNotificationChannel() {
        GlobalScope.launchInBackground(NotificationChannelTask())
    }

    fun initUploadFile() {
        val config = XUpload.Config()
        config.debug = isDebugBuild()
        config.uploadListener = UploadListener()
        // Upload requests and the token URL from getUploadTokenUrl share this base of hostUrl plus
        // pictureApi, so changing either UrlBase value moves both.
        config.baseUrl = UrlBase.hostUrl + UrlBase.pictureApi
        config.appName = "hiChat"
        config.nameCreater = QiniuNameCreater()
        // These lambdas only adapt the library callbacks to the companion functions below, which
        // ignore the key and appName arguments.
        config.errorReporter = { builder, errorInfo -> reportUploadError(builder, errorInfo) }
        config.tokenProvider = { key, builder -> getQiniuToken(key, builder) }
        config.tokenUrlProvider = { key -> getUploadTokenUrl(key) }
        config.bucketKeyProvider = { appName -> getBucketTypeKey(appName) }
        config.isEnabled = true
        XUpload.init(BaseOptApplication.getApplication(), config)
    }

    fun initTrack() {
        XTrackUtils.init()
    }

    companion object {
        @JvmStatic
        fun reportUploadError(builder: XUpload.Builder?, errorInfo: String?) {
            // A null bucket or null error text is replaced by an empty string, so every field is
            // added with a non-null value.
            XLogUpload.create("Monitor_Upload_Error").add("msg", "上传错误").add("bucket_", builder?.bucket() ?: "").add("errorInfo", if (errorInfo == null) "" else errorInfo).submit()
        }

        @JvmStatic
        fun getQiniuToken(key: String?, builder: XUpload.Builder?): String {
            // Falls back to region 0 when no builder is given, and the key argument is not used.
            return QiniuUpload.getToken(if (builder == null) 0 else builder.region())
        }

        @JvmStatic
        fun getUploadTokenUrl(key: String?): String {
            // Example: whatever key is passed, the result is hostUrl followed by pictureApi and
            // then "/qiniu/listUploadToken".
            return UrlBase.hostUrl + UrlBase.pictureApi + "/qiniu/listUploadToken"
        }

        @JvmStatic
        fun getBucketTypeKey(appName: String?): String {
            // Returns the same key name for every app name, including null.
            return "bucketType"
        }
    }
}
