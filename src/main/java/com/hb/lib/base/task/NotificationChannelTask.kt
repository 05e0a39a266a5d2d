package com.hb.lib.base.task

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.hb.lib.base.BaseOptApplication
import hb.utils.StringUtils

/**
 * Creates the app's main notification channel ("important_notify", the one AppMainTask2 sets as the
 * default), high importance, in the background at start.
 */
class NotificationChannelTask : Runnable {

    override fun run() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = BaseOptApplication.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        if (manager.getNotificationChannel("important_notify") != null) return
        val channel = NotificationChannel(
            "important_notify",
            StringUtils.getString(hb.hwsj.module_str.R.string.cL),
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.enableVibration(true)
        channel.vibrationPattern = longArrayOf(0L, 400L, 200L, 400L)
        manager.createNotificationChannel(channel)
    }
}
