/*
 * Bound service that can move the app to the foreground with a silent, ongoing notification.
 * Clients bind, take the service from LocalBinder and call promoteToForeground, which posts
 * buildNotification's result only while the app is foreground. configurationChanged is cleared on
 * each bind or rebind and set on each configuration change.
 */
package com.hb.hichat.daemon

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.os.Binder
import android.os.Build
import android.os.IBinder
import hb.hwsj.module_str.R
import hb.utils.AppUtils
import hb.utils.StringUtils
import hb.xnotification.XNotification

class DaemonService : Service() {
    companion object {
        const val NOTIFICATION_ID = 9927
        const val TAG = "KeepLiveService"

        /**
         * Passed to XNotification as the channel setter; the version check guards
         * NotificationChannel calls, which exist only from Android O.
         */
        private fun configureChannel(channel: NotificationChannel) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channel.setShowBadge(true)
                channel.enableVibration(false)
            }
        }
    }

    private val binder: IBinder = LocalBinder()

    private var configurationChanged: Boolean = false

    inner class LocalBinder : Binder() {
        val service: DaemonService
            get() = this@DaemonService
    }

    fun promoteToForeground() {
        // Android 12 and later may refuse startForeground from the background, so nothing happens
        // unless the app is foreground.
        if (AppUtils.isAppForeground()) {
            startForeground(NOTIFICATION_ID, buildNotification())
        }
    }

    fun buildNotification(): Notification {
        // From Android 12 (S) each PendingIntent must state its mutability, hence FLAG_IMMUTABLE
        // there.
        val pendingIntentFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Sound and vibration are off so the notification stays quiet, and the fixed channel ID
        // means repeated builds reuse one channel.
        return XNotification.Builder()
            .setChannelId("12345")
            .setChannelName("keep")
            .setUseCustomizeVibrate(false)
            .setUseCustomizeSound(false)
            .setSoundEnable(false)
            .setVibrateEnable(false)
            .setClickData(true)
            .setShowWhen(true)
            .setShowAppNotify(true)
            .setPendingIntentFlags(pendingIntentFlag)
            .setSmallIcon(com.hb.base.R.drawable.b4)
            .setLargeIcon(com.hb.base.R.drawable.b4)
            .setContentTitle(StringUtils.getString(hb.ximage.fresco.R.string.app_name))
            .setContentText(StringUtils.getString(R.string.yh))
            .setNotificationChannelSetter(::configureChannel)
            .createNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder {
        configurationChanged = false
        return binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Returning true makes the system call onRebind instead of onBind when a client binds
        // again after all have unbound.
        return true
    }

    override fun onRebind(intent: Intent?) {
        configurationChanged = false
        super.onRebind(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configurationChanged = true
    }
}
