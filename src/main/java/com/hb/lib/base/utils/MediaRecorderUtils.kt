package com.hb.lib.base.utils

import android.media.MediaRecorder
import hb.utils.Loger
import java.io.File

/**
 * Records the microphone into a file (a chat's voice message): [setOutputDir] and [setFileName]
 * name the file, [start] records, [stop] keeps the file ([getFilePath]), [cancel] deletes it.
 */
class MediaRecorderUtils {

    private var outputFormat = MediaRecorder.OutputFormat.AAC_ADTS
    private var audioSource = MediaRecorder.AudioSource.MIC
    private var outputDir: File? = null
    private var fileName = "record_${System.currentTimeMillis()}.aac"
    private var recorder: MediaRecorder? = null

    /** The container of the file; 0 is the device's default (AAC in an ADTS file here). */
    fun setOutputFormat(format: Int) {
        outputFormat = if (format == 0) MediaRecorder.OutputFormat.AAC_ADTS else format
    }

    /** Where the sound comes from, a MediaRecorder.AudioSource (0: the device's default). */
    fun setAudioSource(source: Int) {
        audioSource = source
    }

    fun setOutputDir(dir: File?) {
        outputDir = dir
    }

    fun setFileName(name: String) {
        fileName = name
    }

    fun getFilePath(): String = File(outputDir, fileName).absolutePath

    fun start() {
        release()
        outputDir?.mkdirs()
        try {
            recorder = MediaRecorder()
            recorder?.apply {
                setAudioSource(audioSource)
                setOutputFormat(outputFormat)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(getFilePath())
                prepare()
                start()
            }
        } catch (e: Exception) {
            Loger.e("MediaRecorderUtils", "start failed: ${e.message}")
            release()
        }
    }

    fun stop() {
        try {
            recorder?.stop()
        } catch (e: Exception) {
            Loger.e("MediaRecorderUtils", "stop failed: ${e.message}")
        }
        release()
    }

    fun cancel() {
        stop()
        File(getFilePath()).delete()
    }

    /** The names the group chats' inputs record by. */
    fun startRecord() = start()

    fun stopRecord() = stop()

    fun cancelRecord() = cancel()

    fun release() {
        recorder?.release()
        recorder = null
    }
}
