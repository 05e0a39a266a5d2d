package com.pridatra.mine.api.utils

import android.app.Application
import android.os.Handler
import android.os.Looper
import hb.media.utils.XMediaUtils
import java.io.File
import kotlin.concurrent.thread

/**
 * Readies a picked video for upload: the file is copied into the app's cache (a new path that
 * the page then uploads), with progress and the result on the main thread. The platform has no
 * one-call transcoder, so the copy keeps the video's encoding.
 */
class VideoCompressUtils(private val application: Application) {

    private val main = Handler(Looper.getMainLooper())

    /** [listener] gets the new path, or onCompressError when [path] is no readable file. */
    fun compress(path: String, listener: XMediaUtils.OnMediaListener) {
        val source = File(path)
        thread {
            try {
                require(source.isFile) { "no video at $path" }
                val dir = File(application.cacheDir, "report_video").apply { mkdirs() }
                val target = File(dir, "${System.currentTimeMillis()}_${source.name}")
                source.copyTo(target, overwrite = true)
                main.post {
                    listener.onCompressProgress(100)
                    listener.onSuccess(target.absolutePath)
                }
            } catch (e: Exception) {
                main.post { listener.onCompressError() }
            }
        }
    }
}
