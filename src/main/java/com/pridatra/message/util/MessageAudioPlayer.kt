package com.pridatra.message.util

import android.net.Uri
import hb.xnotification.XNotificationUtils
import hb.xstatic.XStatic

/** Plays the sound of a new message: the app's notification sound (the one XNotification is set up with). */
object MessageAudioPlayer {

    fun playNotifySound() {
        val context = XStatic.getContext()
        XNotificationUtils.playRingtone(Uri.parse("android.resource://${context.packageName}/${com.hb.base.R.raw.d}"))
    }
}
