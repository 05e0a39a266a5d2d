package com.pridatra.message.ui.words

import com.hb.lib.base.utils.PLMediaPlayerHelper
import com.pridatra.message.bean.GreetingOrHostRespBean
import com.pridatra.message.ui.words.holders.VoiceWordViewHolder

/** The one voice greeting playing at a time in the greeting lists: stop() ends it, release() drops the player. */
object WordVoicePlayer {

    private var player: PLMediaPlayerHelper? = null

    /**
     * The row [holder] plays its voice greeting on [player] (the list's one player) when its play
     * button is tapped; with the sound muted nothing plays.
     */
    fun bind(player: PLMediaPlayerHelper, holder: VoiceWordViewHolder) {
        this.player = player
        holder.setPlayListener(object : OnVoicePlayListener {
            override fun onPlay(bean: GreetingOrHostRespBean) {
                player.play(bean.url.orEmpty())
                holder.startPlay()
            }

            override fun onMuted() {
            }

            override fun onStop() {
                player.stop()
            }
        })
    }

    fun stop() {
        player?.stop()
    }

    fun release() {
        player?.release()
        player = null
    }
}
