package com.pridatra.call.utils.agora

import io.agora.rtc.mediaio.IVideoFrameConsumer
import io.agora.rtc.mediaio.IVideoSource
import io.agora.rtc.mediaio.MediaIO

/**
 * The call's own camera source for the RTC engine: the beauty renderer pushes its frames to
 * [consumer], which the engine hands in when it starts reading the source.
 */
class CallAgoraVideoSource : IVideoSource {

    var consumer: IVideoFrameConsumer? = null
        private set

    override fun onInitialize(consumer: IVideoFrameConsumer?): Boolean {
        this.consumer = consumer
        return true
    }

    override fun onStart(): Boolean = true

    override fun onStop() {}

    override fun onDispose() {
        consumer = null
    }

    override fun getBufferType(): Int = MediaIO.BufferType.BYTE_BUFFER.intValue()

    override fun getCaptureType(): Int = MediaIO.CaptureType.CAMERA.intValue()

    override fun getContentHint(): Int = MediaIO.ContentHint.NONE.intValue()
}
