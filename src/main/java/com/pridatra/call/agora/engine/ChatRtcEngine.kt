/*
 * Defines the abstract RTC engine contract, covering lifecycle, preview, channel join and leave,
 * video views, and audio, video and camera toggles. Concrete engines implement every abstract
 * method. The base class holds an optional RtcProvider, set through attachProvider, and routes
 * logEvent to RTCLogUpload, so events are dropped until channel info has been set there.
 */
package com.pridatra.call.agora.engine

import android.view.View
import com.pridatra.call.agora.RTCLogUpload
import com.pridatra.call.agora.provider.RtcProvider
import io.agora.rtc.mediaio.IVideoSource

/**
 * 实现一个绘制连麦房间界面的 Engine
 *
 * 包含加入,启动,推流,拉流,预览等功能
 */
abstract class ChatRtcEngine {

    /**
     * Null until attachProvider is called, so subclasses must handle its absence.
     */
    var provider: RtcProvider? = null

    fun attachProvider(rtcProvider: RtcProvider) {
        this.provider = rtcProvider
    }

    /**
     * Uses whatever channel info RTCLogUpload currently holds, not anything stored on this engine.
     */
    fun logEvent(type: String, vararg pair: Pair<String, String>) {
        RTCLogUpload.uploadEvent(type, *pair)
    }

    //----------------Lifecycle---------------
    abstract fun initEngine(appId: String)

    abstract fun destroyEngine()
    //----------------Lifecycle---------------

    abstract fun getEngineType(): Int

    abstract fun startPreview()
    abstract fun stopPreview()
    abstract fun setVideoSource(source: IVideoSource)
    abstract fun setRecordingEnabled(enable: Boolean)

    //----------------RTC---------------
    abstract fun joinChannel(token: String, channelName: String, uid: Int)
    abstract fun leaveChannel()
    /**
     * The remote uid is an Int while the local uid is a String, so callers must convert between
     * them.
     */
    abstract fun setupRemoteVideo(videoCanvas: View?, uid: Int)
    abstract fun setupLocalVideo(videoCanvas: View?, uid: String)
    abstract fun setRole(role: Int)
    abstract fun setAudioEnabled(enable: Boolean)
    abstract fun setVideoEnabled(enable: Boolean)
    abstract fun setSpeakerOn(speaker: Boolean)
    abstract fun setMicMuted(mute: Boolean)
    abstract fun switchCamera()
    abstract fun setLocalVideoMuted(mute: Boolean)
    abstract fun enableVideo()
    abstract fun disableVideo()
    //----------------RTC---------------

    abstract fun startRecording(channelName: String?, filePath: String)
}
