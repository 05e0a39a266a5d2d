/*
 * A do-nothing engine: every override has an empty body, and getEngineType returns -10086.
 * Swapping it in lets callers drive the full ChatRtcEngine contract without any media happening.
 * The inherited provider field and logEvent still work, so events logged through it are still
 * uploaded when channel info is set.
 */
package com.pridatra.call.agora.engine

import android.view.View
import io.agora.rtc.mediaio.IVideoSource

/**
 * Extends ChatRtcEngine directly and builds no engine of its own, despite its name.
 */
class EmptyEngineFactory : ChatRtcEngine() {

    /**
     * This value matches the "EMPTY" branch in RTCLogUpload's endPoint mapping.
     */
    override fun getEngineType(): Int {
        return -10086
    }

    override fun startPreview() {

    }

    override fun setRecordingEnabled(enable: Boolean) {

    }

    override fun stopPreview() {

    }

    //----------------Lifecycle---------------
    override fun initEngine(appId: String) {

    }

    /**
     * Nothing is acquired in initEngine, so there is nothing to release here.
     */
    override fun destroyEngine() {

    }
    //----------------Lifecycle---------------


    //----------------RTC---------------
    override fun joinChannel(token: String, channelName: String, uid: Int) {

    }

    /**
     * Leaving is a no-op, so any channel state is held by callers, not by this engine.
     */
    override fun leaveChannel() {

    }

    override fun setupRemoteVideo(videoCanvas: View?, uid: Int) {

    }

    override fun setupLocalVideo(videoCanvas: View?, uid: String) {

    }

    override fun setRole(role: Int) {

    }

    override fun setAudioEnabled(enable: Boolean) {

    }

    override fun setVideoEnabled(enable: Boolean) {

    }

    override fun setSpeakerOn(speaker: Boolean) {

    }

    override fun setMicMuted(mute: Boolean) {

    }

    override fun switchCamera() {

    }

    override fun setLocalVideoMuted(mute: Boolean) {

    }

    override fun setVideoSource(source: IVideoSource) {

    }

    override fun enableVideo() {

    }

    override fun disableVideo() {

    }
    //----------------RTC---------------

    override fun startRecording(channelName: String?, filePath: String) {
    }
}
