package com.pridatra.common.api.rtc

import com.hb.lib.base.BaseOptApplication
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine

/**
 * Holds the one Agora engine of the app (calls and party rooms) and the handler its events go
 * to; the Agora counterpart of ZegoHelper.
 */
object AgoraHelper {

    var engine: RtcEngine? = null
    private var eventHandler: SimpleAgoraEventHandler? = null
    private var ansEnabled = true

    // The handler's methods are named after what the call's engine (RtcEngineFactory) does with
    // them, not after the SDK's callbacks: the leave reaches onRtcStats, the local camera's state
    // onConnectionChanged, a remote camera's state onLocalVideoStats and the network quality of a
    // user onStreamMessageError (their logs and the provider calls they make say so).
    private val engineHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            eventHandler?.onJoinChannelSuccess(channel, uid, elapsed)
        }

        override fun onLeaveChannel(stats: RtcStats?) {
            eventHandler?.onRtcStats(stats)
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            eventHandler?.onUserJoined(uid.toString(), uid, elapsed)
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            eventHandler?.onUserOffline(uid, reason)
        }

        override fun onError(err: Int) {
            eventHandler?.onError(err)
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            eventHandler?.onConnectionStateChanged(state, reason)
        }

        override fun onConnectionLost() {
            eventHandler?.onConnectionLost()
        }

        override fun onTokenPrivilegeWillExpire(token: String?) {
            eventHandler?.onTokenPrivilegeWillExpire(token)
        }

        override fun onLocalVideoStateChanged(localVideoState: Int, error: Int) {
            eventHandler?.onConnectionChanged(localVideoState, error)
        }

        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            eventHandler?.onLocalVideoStats(uid, state, reason, elapsed)
        }

        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
            eventHandler?.onStreamMessageError(uid, txQuality, rxQuality)
        }

        override fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>?, totalVolume: Int) {
            @Suppress("UNCHECKED_CAST")
            eventHandler?.onAudioVolumeIndication(speakers as Array<AudioVolumeInfo>?, totalVolume)
        }

        override fun onFacePositionChanged(imageWidth: Int, imageHeight: Int, faces: Array<out AgoraFacePositionInfo>?) {
            @Suppress("UNCHECKED_CAST")
            eventHandler?.onFacePositionChanged(imageWidth, imageHeight, faces as Array<AgoraFacePositionInfo>?)
        }
    }

    fun setEventHandler(handler: SimpleAgoraEventHandler?) {
        eventHandler = handler
    }

    /** A new engine for appId; the SDK throws when it can't start one. */
    @Throws(Exception::class)
    fun createEngine(appId: String, scenarioId: Int): RtcEngine? {
        engine = RtcEngine.create(BaseOptApplication.getApplication(), appId, engineHandler)
        return engine
    }

    fun release() {
        if (engine != null) {
            RtcEngine.destroy()
        }
        engine = null
    }

    fun isAnsEnabled(): Boolean = ansEnabled

    fun setAnsEnabled(enabled: Boolean) {
        ansEnabled = enabled
    }
}
