package com.pridatra.call.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.hb.lib.base.BaseOptApplication

/**
 * Keeps the app's process up while the user is on the main page, so incoming calls reach it:
 * started once, restarted by the system if killed.
 */
class ForegroundCallService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    companion object {
        @JvmStatic
        fun ensureRunning() {
            val context = BaseOptApplication.getContext()
            runCatching { context.startService(Intent(context, ForegroundCallService::class.java)) }
        }
    }
}
