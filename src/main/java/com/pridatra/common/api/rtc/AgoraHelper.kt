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
    private var eventHandler: IAgoraEventHandler? = null
    private var ansEnabled = true

    private val engineHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            eventHandler?.onJoinChannelSuccess(channel, uid, elapsed)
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
            eventHandler?.onConnectionChanged(state, reason)
        }

        override fun onConnectionLost() {
            eventHandler?.onConnectionLost()
        }

        override fun onTokenPrivilegeWillExpire(token: String?) {
            eventHandler?.onTokenPrivilegeWillExpire(token)
        }

        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            eventHandler?.onRemoteVideoStateChanged(uid, state, reason, elapsed)
        }

        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
            eventHandler?.onNetworkQuality(txQuality, rxQuality)
        }

        override fun onRtcStats(stats: RtcStats?) {
            eventHandler?.onRtcStats(stats)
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

    fun setEventHandler(handler: IAgoraEventHandler?) {
        eventHandler = handler
    }

    /** A new engine for appId; the native library is loaded here, so this throws where it is missing. */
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
