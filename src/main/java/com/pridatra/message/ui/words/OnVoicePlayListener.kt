package com.pridatra.message.ui.words

import com.pridatra.message.bean.GreetingOrHostRespBean

/** What a voice greeting row reports: a tap on play (or on play with the sound muted) and the stop. */
interface OnVoicePlayListener {
    fun onPlay(bean: GreetingOrHostRespBean)
    fun onMuted()
    fun onStop()
}
