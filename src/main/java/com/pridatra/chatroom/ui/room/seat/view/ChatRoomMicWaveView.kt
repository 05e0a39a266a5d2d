package com.pridatra.chatroom.ui.room.seat.view

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import hb.download.proxy.ResourceDownload
import hb.download.proxy.ResourcePathConstant
import java.io.FileInputStream

/**
 * The voice wave around a mic seat's avatar while its user speaks: the user's own wave effect
 * (a downloaded Lottie file, by effect id) when it is on the device.
 */
class ChatRoomMicWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LottieAnimationView(context, attrs) {

    /** The wave effect shown (null: none). */
    var effectId: String? = null
        private set

    /** Takes the seat user's wave effect; its file is loaded when it is on the device. */
    fun setEffectId(id: String?) {
        if (id == effectId) return
        effectId = null
        val bean = id?.let { ResourcePathConstant.beanCache[it] } ?: return
        val file = ResourceDownload.getLocalFile(bean, ResourcePathConstant.getLottieDir().absolutePath) ?: return
        setAnimation(FileInputStream(file), id)
        effectId = id
    }

    /** The seat's user speaks: the wave plays once more. */
    fun playWave() {
        if (effectId.isNullOrEmpty()) return
        visibility = VISIBLE
        playAnimation()
    }

    /** The user stopped speaking. */
    fun stopWave() {
        cancelAnimation()
        progress = 0f
    }

    /** The seat is empty: the wave and its effect are dropped. */
    fun clear() {
        stopWave()
        effectId = null
    }
}
