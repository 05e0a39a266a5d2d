package com.pridatra.message.helper

import android.content.Context
import android.media.AudioManager

/** The sound level voice messages play at. */
object MessageVoiceHelper {

    /** The media stream's current volume (0: muted). */
    fun getVolume(context: Context): Int {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return 0
        return am.getStreamVolume(AudioManager.STREAM_MUSIC)
    }
}
