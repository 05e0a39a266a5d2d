package com.hb.hichat.service

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.protocol.annotation.ProtocolImpl

/**
 * 监控、分析服务。The monitoring SDKs it fronts (DoKit, Stetho, Sentry, block and sampler
 * monitors, crash page, APK upload) are not part of this build, so each call is only logged.
 */
@Keep
@ProtocolImpl("AppMonitorService")
class AppMonitorServiceImpl : AppMonitorService {

    override fun initDidiKit() {
        Log.i(TAG, "initDidiKit")
    }

    override fun initStetho(context: Context?) {
        Log.i(TAG, "initStetho")
    }

    override fun initSentry(
        app: Application, jsonMap: MutableMap<String, String>, deviceId: String, userId: String,
        channelId: String, appVersion: String, deviceName: String, loginType: String
    ) {
        Log.i(TAG, "initSentry user=$userId tags=$jsonMap")
    }

    override fun initCrashActivity(context: Context?) {
        Log.i(TAG, "initCrashActivity")
    }

    override fun startBlockDetect() {
        Log.i(TAG, "startBlockDetect")
    }

    override fun startMonitorSampler() {
        Log.i(TAG, "startMonitorSampler")
    }

    override fun uploadApp(context: Context) {
        Log.i(TAG, "uploadApp")
    }

    companion object {
        private const val TAG = "AppMonitorService"
    }
}
