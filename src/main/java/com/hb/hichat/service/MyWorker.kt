package com.hb.hichat.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import hb.logupload.XLogUpload

/**
 * Enqueued for every FCM message: records that a push arrived, so deliveries can be counted even
 * when no notification is posted.
 */
class MyWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        XLogUpload.newBuilder("Monitor_Push_FirebaseMessageReceived").upload()
        return Result.success()
    }
}
