package com.hb.lib.base.utils

import android.content.Context
import android.media.MediaPlayer

/**
 * Plays one short sound (a ring, a notice) at a time and tells [OnAudioPlayEndListener] how it
 * went; a new play stops the one before.
 */
class MediaPlayerHelper2 {

    interface OnAudioPlayEndListener {
        fun onPlayStart()
        fun onPlayComplete()
        fun onPlayError()
        fun onPlayProgress(position: Int, duration: Int)
    }

    private var player: MediaPlayer? = null
    private var listener: OnAudioPlayEndListener? = null

    fun setOnAudioPlayEndListener(listener: OnAudioPlayEndListener?) {
        this.listener = listener
    }

    /** Plays the raw resource [resId] once; the listener hears its end (or its failure). */
    fun playRaw(context: Context, resId: Int) {
        stop()
        val mp = runCatching { MediaPlayer.create(context, resId) }.getOrNull()
        if (mp == null) {
            listener?.onPlayError()
            return
        }
        player = mp
        mp.setOnCompletionListener { listener?.onPlayComplete() }
        mp.setOnErrorListener { _, _, _ ->
            listener?.onPlayError()
            true
        }
        mp.start()
        listener?.onPlayStart()
    }

    fun stop() {
        player?.let {
            runCatching {
                it.setOnCompletionListener(null)
                if (it.isPlaying) it.stop()
                it.release()
            }
        }
        player = null
    }
}
