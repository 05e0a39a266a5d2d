package com.hb.lib.base.utils

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.hb.lib.base.intf.OnAudioPlayCallBack

/** Plays one audio file or URL at a time (voice messages and greetings). */
class PLMediaPlayerHelper(context: Context?) {

    private var player: MediaPlayer? = MediaPlayer()
    private var callBack: OnAudioPlayCallBack? = null
    private val progressHandler = Handler(Looper.getMainLooper())

    /** Reports the start, the progress (every 100 ms), the end and a failure of what plays next. */
    fun setAudioPlayCallBack(callBack: OnAudioPlayCallBack?) {
        this.callBack = callBack
    }

    fun isPlaying(): Boolean = runCatching { player?.isPlaying == true }.getOrDefault(false)

    private fun reportProgress() {
        val player = player ?: return
        if (!isPlaying()) return
        callBack?.onProgress(player.currentPosition.toLong(), player.duration.toLong())
        progressHandler.postDelayed(::reportProgress, 100)
    }

    /** Plays [url] (a file path or URL) from its start, stopping what played before. */
    fun play(url: String) {
        val player = player ?: return
        runCatching {
            progressHandler.removeCallbacksAndMessages(null)
            player.reset()
            player.setDataSource(url)
            player.setOnPreparedListener {
                it.start()
                callBack?.onPlayStart()
                reportProgress()
            }
            player.setOnCompletionListener { progressHandler.removeCallbacksAndMessages(null); callBack?.onPlayEnd() }
            player.setOnErrorListener { _, _, _ -> progressHandler.removeCallbacksAndMessages(null); callBack?.onPlayError(); true }
            player.prepareAsync()
        }.onFailure { callBack?.onPlayError() }
    }

    fun pause() {
        player?.let { if (it.isPlaying) it.pause() }
    }

    fun stop() {
        progressHandler.removeCallbacksAndMessages(null)
        player?.let { runCatching { it.stop() } }
    }

    fun release() {
        player?.release()
        player = null
    }
}
