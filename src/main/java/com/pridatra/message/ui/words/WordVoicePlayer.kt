package com.pridatra.message.ui.words

import com.hb.lib.base.utils.PLMediaPlayerHelper

/** The one voice greeting playing at a time in the greeting lists: stop() ends it, release() drops the player. */
object WordVoicePlayer {

    private var player: PLMediaPlayerHelper? = null

    fun stop() {
        player?.stop()
    }

    fun release() {
        player?.release()
        player = null
    }
}
