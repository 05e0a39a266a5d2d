package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * Answer of a mine request (MineRepository.requestVoiceDescUrl): the voice-introduction text shown
 * on the record-audio page.
 */
@Keep
class MineVoiceDescBean {
    var content: String? = null
}
