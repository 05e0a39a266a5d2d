package com.pridatra.call.utils

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.bean.CallChannelInfo
import com.pridatra.call.ui.CallActivity

/**
 * The incoming-call notification (shown when a call rings while the app is in the background
 * and no floating window may show): tapping it opens the call page; it is cancelled once the call
 * page shows or the call ends.
 */
class CallNotificationHelper private constructor() {

    private val manager: NotificationManager
        get() = BaseOptApplication.getApp().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun showCallNotification(activity: Activity, info: CallChannelInfo) {
        val app = BaseOptApplication.getApp()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH))
        }
        val intent = Intent(app, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pending = PendingIntent.getActivity(app, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = NotificationCompat.Builder(app, CHANNEL_ID)
            .setSmallIcon(app.applicationInfo.icon)
            .setContentTitle(info.nickName)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setFullScreenIntent(pending, true)
            .setContentIntent(pending)
            .setAutoCancel(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    fun cancelNotification() {
        manager.cancel(NOTIFICATION_ID)
    }

    /** The server ended the call that rang. */
    fun onCallEnded() = cancelNotification()

    fun clearNotifications() {
        manager.cancel(NOTIFICATION_ID)
    }

    companion object {
        const val NOTIFICATION_ID = 10087
        const val CHANNEL_ID = "call_invite"
        private val INSTANCE by lazy { CallNotificationHelper() }

        @JvmStatic
        fun getInstance(): CallNotificationHelper = INSTANCE

        /** Takes the incoming-call notification down. */
        fun cancelNotification() = INSTANCE.cancelNotification()
    }
}
