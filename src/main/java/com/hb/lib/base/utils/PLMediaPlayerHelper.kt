package com.hb.lib.base.utils

import android.content.Context
import android.media.MediaPlayer

/** Plays one audio file or URL at a time (voice messages and greetings). */
class PLMediaPlayerHelper(context: Context?) {

    private var player: MediaPlayer? = MediaPlayer()

    /** Plays [url] (a file path or URL) from its start, stopping what played before. */
    fun play(url: String) {
        val player = player ?: return
        runCatching {
            player.reset()
            player.setDataSource(url)
            player.setOnPreparedListener { it.start() }
            player.prepareAsync()
        }
    }

    fun pause() {
        player?.let { if (it.isPlaying) it.pause() }
    }

    fun stop() {
        player?.let { runCatching { it.stop() } }
    }

    fun release() {
        player?.release()
        player = null
    }
}
