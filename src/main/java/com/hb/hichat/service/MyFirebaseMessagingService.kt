/*
 * Receives Firebase Cloud Messaging pushes, turns them into local notifications built with
 * XNotification, and forwards refreshed tokens to the server. onMessageReceived enqueues a
 * one-time MyWorker job, reads title, body and image from the notification payload, and parses the
 * "relaction" data entry into a click map and a NotificationInfoBean. sendNotification prefers the
 * bean's values over the payload's. When an image URL exists, it loads a bitmap with Glide on the
 * lazily created IO scope before showing the notification. onDestroy cancels that scope, which
 * ends any image loads still running.
 */
package com.hb.hichat.service

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.hb.base.R
import com.hb.hichat.repository.AppRepository
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.extension.isValidBitmap
import hb.common.data.AccountHelper
import hb.logupload.XLogUpload
import hb.utils.AppUtils
import hb.utils.StringUtils
import hb.xnotification.XNotification
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 监听firebase通知
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Created on first access, and only sendRegistrationToServer reads it, for logged-in users.
     */
    private val repositoryLazy = lazy { createRepository() }
    val repository: AppRepository
        get() = repositoryLazy.value

    /**
     * IO dispatcher plus SupervisorJob, so one failed image load does not cancel the other
     * children of the scope.
     */
    private val scopeLazy = lazy { createScope() }
    val scope: CoroutineScope
        get() = scopeLazy.value

    @RequiresApi(26)
    override fun handleIntent(intent: Intent?) {
        // Exceptions thrown while the base class dispatches the intent are printed instead of
        // propagating out of the service.
        try {
            super.handleIntent(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 进行一个 OneTimeWorkRequest 的入队
     */
    fun enqueueWorker() {
        // Runs on every received message, before any filtering, so a call push dropped later still
        // enqueues the worker.
        val myWorkRequest = OneTimeWorkRequest.Builder(MyWorker::class.java).build()
        val workManager = WorkManager.getInstance(this)
        workManager.beginWith(myWorkRequest).enqueue()
    }

    fun sendNotification(bean: NotificationInfoBean,
                         title: String?,
                         body: String?,
                         imageUri: Uri?,
                         map: HashMap<String, String>,
                         showLarge: String) {

        // A bean value that is blank after trimming falls back to the payload title, then to "".
        // For example, bean.title "  " with title "Hi" gives "Hi".
        val title1 = if (!TextUtils.isEmpty(bean.title) && !TextUtils.isEmpty(bean.title!!.trim())) {
            bean.title
        } else {
            if (TextUtils.isEmpty(title)) {
                ""
            } else {
                title
            }
        }

        val body1 = if (!TextUtils.isEmpty(bean.content) && !TextUtils.isEmpty(bean.content!!.trim())) {
            bean.content
        } else {
            if (TextUtils.isEmpty(body)) {
                ""
            } else {
                body
            }
        }

        // Same precedence for the image. A null payload Uri with no usable bean URL gives "",
        // which skips the Glide load below.
        val imageUrl = if (!bean.imageUrl.isNullOrEmpty() && bean.imageUrl!!.trim().isNotEmpty()) {
            bean.imageUrl
        } else {
            if (imageUri == null || TextUtils.isEmpty(imageUri.toString()) || TextUtils.isEmpty(imageUri.toString())) {
                ""
            } else {
                imageUri.toString()
            }
        }

        // On API 31 and above only FLAG_IMMUTABLE is passed; below that, FLAG_UPDATE_CURRENT.
        val pendingIntentFlags =
            if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        // The map is attached as click data so a tap carries the parsed parameters. Sound is off
        // and vibration is on for every notification on this fixed channel.
        val build = XNotification.Builder()
            .setExpandType(1)
            .setChannelId("12323")
            .setChannelName("Push")
            .setUseCustomizeVibrate(true)
            .setUseCustomizeSound(true)
            .setSoundEnable(false)
            .setVibrateEnable(true)
            .setShowWhen(true).setShowAppNotify(true)
            .setSmallIcon(R.drawable.b4)
            .setContentTitle(title1 ?: "")
            .setContentText(body1 ?: "")
            .setClickData(map).setPendingIntentFlags(pendingIntentFlags)
            .setNotificationChannelSetter { channel -> configureChannel(channel) }

        if (StringUtils.isNotEmpty(imageUrl)) {
            // Glide's submit().get() blocks the calling thread, so the load runs on the scope's IO
            // dispatcher. AT_LEAST keeps the decoded bitmap at no less than 100x100.
            scope.launch {
                try {
                    val bm = Glide.with(BaseOptApplication.getInstance())
                        .asBitmap()
                        .load(imageUrl)
                        .downsample(DownsampleStrategy.AT_LEAST)
                        .submit(100, 100).get()
                    // The notification is shown on the main thread once the bitmap is ready.
                    withContext(Dispatchers.Main) {
                        if (isValidBitmap(bm)) {
                            build.setLargeIcon(bm)
                            // The expanded big picture is set only when the data value is exactly
                            // "1".
                            if (showLarge == "1") {
                                build.setBigLargeIcon(bm)
                            }
                            XNotification.showNotification(build)
                        } else {
                            build.setLargeIcon(R.drawable.b4)
                            XNotification.showNotification(build)
                        }

                    }
                } catch (e: Throwable) {
                    // Any Throwable from the load or the main-thread block still shows the
                    // notification, with the default icon.
                    build.setLargeIcon(R.drawable.b4)
                    XNotification.showNotification(build)
                }
            }
        } else {
            build.setLargeIcon(R.drawable.b4)
            XNotification.showNotification(build)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        enqueueWorker()
        // Stays empty unless "relaction" parses into at least one entry.
        var resultMap = HashMap<String, String>()
        val notification = remoteMessage.notification
        var title: String? = null
        var body: String? = null
        var imageUri: Uri? = null
        if (notification != null) {
            title = notification.title
            body = notification.body
            imageUri = notification.imageUrl
        }
        var notificationBean: NotificationInfoBean? = null
        val data = remoteMessage.data
        // A notification is shown only when "relaction" yields a non-empty map. A message with
        // only a title and body in its payload shows nothing here.
        if (data.isNotEmpty()) {
            if (data.containsKey("relaction")) {
                val relactionData = data["relaction"] ?: ""
                if (relactionData.length > 0) {
                    resultMap = NotificationInfoBean.parseParams(relactionData)
                    if (resultMap.isNotEmpty()) {
                        notificationBean = NotificationInfoBean.fromParams(resultMap)
                        if (resultMap["a"] != null) {
                            val groupType = resultMap["a"]
                            // Incoming audio or video call pushes are dropped while the app is in
                            // the foreground.
                            if (StringUtils.equals(groupType, "audioReceiver") || StringUtils.equals(groupType, "videoReceiver")) {
                                if (AppUtils.isAppForeground()) {
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }

        // Missing key defaults to "0", meaning no big picture.
        val showLarge = data["showLarge"] ?: "0"
        if (notificationBean != null) {
            sendNotification(notificationBean, title, body,
                imageUri, resultMap, showLarge)
        }
    }

    /**
     * 该回调是监听到token更新，是试试返回服务端相关信息
     */
    override fun onNewToken(token: String) {
        sendRegistrationToServer(token)
    }

    /**
     * 注册回调
     */
    fun sendRegistrationToServer(token: String?) {
        // A null or empty token is only logged as a monitor event and is not sent.
        if (TextUtils.isEmpty(token)) {
            XLogUpload.event("Monitor_Push_FirebaseTokenGetResult")
                .put("token", token)
                .put("tokenIsEmpty", TextUtils.isEmpty(token).toString())
                .upload()
            return
        }

        if (AccountHelper.isLoggedIn()) {
            // token is non-null here, since the empty check above returned for null. Tokens for
            // logged-out users are not registered.
            repository.buildDevicePushTokenRequest(token!!, "").enqueue(RegistrationCallback())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading scope here creates it if no image was ever loaded, then cancels it at once.
        scope.cancel()
    }

    companion object {
        const val logTag = "MyFirebaseMsgService"

        private fun configureChannel(channel: NotificationChannel) {
            // Channels exist only from API 26. Channel vibration is turned off here even though
            // the builder enables vibrate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channel.setShowBadge(true)
                channel.enableVibration(false)
            }
        }

        private fun createScope() = CoroutineScope(Dispatchers.IO + SupervisorJob())
        private fun createRepository() = AppRepository()
    }

}
