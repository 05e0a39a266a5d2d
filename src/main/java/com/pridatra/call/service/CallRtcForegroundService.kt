package com.pridatra.call.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.hb.lib.base.BaseOptApplication

/**
 * Keeps the app in the foreground while a call runs with the app in the background
 * (RtcCallingWindowContainer starts it when the app goes to the background during a call and
 * stops it when the app comes back or the call ends), so the system keeps the call's sound going.
 */
class CallRtcForegroundService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        runCatching { startForeground(NOTIFICATION_ID, buildNotification()) }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        runCatching { stopForeground(true) }
        super.onDestroy()
    }

    private fun buildNotification(): Notification {
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW))
        }
        val app = BaseOptApplication.getApp()
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(app.applicationInfo.icon)
            .setContentTitle(app.applicationInfo.loadLabel(app.packageManager))
            .setOngoing(true)
            .build()
    }

    companion object {
        const val NOTIFICATION_ID = 10086
        const val CHANNEL_ID = "call_rtc"
    }
}
