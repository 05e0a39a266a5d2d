/*
 * Wraps a single Agora RtcEngine behind the ChatRtcEngine overrides. initEngine releases any
 * earlier engine first. setupEngine then registers the nested event handler with AgoraHelper,
 * creates the engine, picks an encoder profile and leaves video off. joinChannel stores the
 * channel name, and the handler passes it to provider callbacks on connection changes; stopPreview
 * leaves the channel, releases the engine and clears both fields. The other overrides forward to
 * the engine through the nullable rtcEngine, so they do nothing before initEngine or after a
 * release.
 */
package com.pridatra.call.agora.engine

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.util.Log
import android.view.View
import androidx.annotation.ChecksSdkIntAtLeast
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.resString
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.toIntOrDefault
import com.hb.lib.base.utils.MemoryUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.isReleaseBuild
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.agora.RtcFactory
import com.pridatra.common.api.rtc.AgoraHelper
import com.pridatra.common.api.rtc.SimpleAgoraEventHandler
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.utils.ActivityUtils
import hb.utils.StringUtils
import hb.xstyle.xdialog.XDialogUtils
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.mediaio.IVideoSource
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration

class RtcEngineFactory : ChatRtcEngine() {
    /**
     * Null before initEngine, after a failed setup, and after destroyEngine or stopPreview; every
     * override uses a safe call on it.
     */
    private var rtcEngine: RtcEngine? = null

    /**
     * Set by joinChannel and cleared by stopPreview; connection-state callbacks pass it to the
     * provider as is, so they report null outside a joined call.
     */
    private var channelName: String? = null

    /**
     * Fetched from the application context on first use, so the system service is only looked up
     * when setLocalVideoMuted runs.
     */
    private val audioManagerLazy = lazy {
        BaseOptApplication.getApp().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private fun getAudioManager() = audioManagerLazy.value

    @Throws(Exception::class)
    private fun setupEngine(appId: String) {
        AgoraHelper.setEventHandler(rtcEventHandler)
        // The engine reference is stored before it is configured, so a throw in the encoder setup
        // below still leaves rtcEngine pointing at the created engine.
        val engine = AgoraHelper.createEngine(appId, 1)
        rtcEngine = engine
        engine?.apply {
            // The first two branches give the same 640x360 profile: one applies when HD video is
            // off for the account, the other when memory is short; only an HD-enabled account with
            // enough memory gets 1280x720. Every branch uses 15 fps, standard bitrate and fixed
            // portrait.
            val encoder = when {
                !AccountHelper.isHdVideoEnabled() -> {
                    VideoEncoderConfiguration(
                        VideoEncoderConfiguration.VD_640x360,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        VideoEncoderConfiguration.STANDARD_BITRATE,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                    )
                }

                !MemoryUtils.hasEnoughMemory(BaseOptApplication.getApp()) -> {
                    VideoEncoderConfiguration(
                        VideoEncoderConfiguration.VD_640x360,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        VideoEncoderConfiguration.STANDARD_BITRATE,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                    )
                }

                else -> {
                    VideoEncoderConfiguration(
                        VideoEncoderConfiguration.VD_1280x720,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        VideoEncoderConfiguration.STANDARD_BITRATE,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                    )
                }
            }
            // Under bandwidth pressure, MAINTAIN_FRAMERATE makes the SDK cut resolution rather
            // than frame rate, so the 15 fps above holds.
            encoder.degradationPrefer =
                VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE
            setVideoEncoderConfiguration(encoder)
            // The engine starts with video off; it stays off until startPreview or
            // setupRemoteVideo calls the engine's enableVideo.
            disableVideo()
        }
    }

    override fun initEngine(appId: String) {
        // Release errors are swallowed so that a failing teardown of the previous engine cannot
        // stop the new setup.
        runCatching {
            destroyEngine()
            rtcEngine = null
        }
        // setupEngine reads rtcEventHandler, a property that is set during construction, so
        // initEngine must run after the object is fully built.
        try {
            logEvent("initAgoraEngine")
            setupEngine(appId)
        } catch (e: Throwable) {
            if (!isReleaseBuild()) {
                TimoToast.showText("声网引擎初始化失败" + e.localizedMessage)
            }
            RtcCallingWindowContainer.close()
            logEvent(
                "agora_engine_error",
                "exception" to Log.getStackTraceString(e)
            )
        }
    }

    override fun destroyEngine() {
        AgoraHelper.release()
        rtcEngine = null
    }

    override fun leaveChannel() {
        rtcEngine?.disableVideo()
    }

    override fun setRole(role: Int) {
        // The interval comes from app config and defaults to 5 when that config or value is
        // missing; zero or a negative value skips both the view-model timer and the SDK
        // indication.
        val time = AppConfigHelper.getAppConfig().funChatVoiceDetection1?.detectionInterval1 ?: 5
        if (time > 0) {
            val viewModel = RtcCallingWindowContainer.getCallViewModel()
            viewModel?.startAudioIndication(time)
            // The SDK reporting interval is role * 1000 ms, so role 2 gives 2000 ms. The 3 is the
            // smoothing factor, and true asks for voice-activity flags, which
            // onAudioVolumeIndication reads.
            rtcEngine?.enableAudioVolumeIndication(role * 1000, 3, true)
        }
    }

    override fun setAudioEnabled(enabled: Boolean) {
        rtcEngine?.enableFaceDetection(enabled)
    }

    override fun setVideoEnabled(enabled: Boolean) {
        rtcEngine?.enableLocalVideo(enabled)
    }

    override fun startPreview() {
        rtcEngine?.enableVideo()
    }

    override fun getEngineType(): Int {
        return 2
    }

    override fun joinChannel(token: String, channelName: String, uid: Int) {
        // Stored before joining so connection callbacks that fire during the join already carry
        // the name.
        this.channelName = channelName
        // The broadcaster role is set before joinChannel so the local stream is published from the
        // start.
        rtcEngine?.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER)
        rtcEngine?.joinChannel(token, channelName, "Extra Optional Data", uid)
        logEvent("joinChannel","channelName1" to channelName,"uid" to uid.toString())
    }

    override fun stopPreview() {
        // The steps run in order: stop the probe, drop to audience, detach both canvases, leave,
        // then release. After this, every rtcEngine call is a no-op until initEngine runs again.
        logEvent("leaveChannel")
        rtcEngine?.stopLastmileProbeTest()
        rtcEngine?.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE)
        rtcEngine?.setupLocalVideo(null)
        rtcEngine?.setupRemoteVideo(null)
        rtcEngine?.leaveChannel()
        AgoraHelper.release()
        rtcEngine = null
        channelName = null
    }

    override fun setSpeakerOn(isEnable: Boolean) {
        rtcEngine?.muteLocalAudioStream(isEnable)
    }

    override fun setMicMuted(isEnable: Boolean) {
    }

    override fun switchCamera() {
        rtcEngine?.setVideoEncoderConfiguration(
            VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                770,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
            )
        )
    }

    override fun setLocalVideoMuted(isEnable: Boolean) {
        rtcEngine?.setEnableSpeakerphone(isEnable)
        getAudioManager().isSpeakerphoneOn = isEnable
    }

    override fun setVideoSource(source: IVideoSource) {
        rtcEngine?.setVideoSource(source)
    }

    override fun setupRemoteVideo(view: View?, uid: Int) {
        rtcEngine?.enableVideo()
        rtcEngine?.setupLocalVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid))
        rtcEngine?.startPreview()
    }

    override fun setupLocalVideo(view: View?, uid: String) {
        // A uid that is not a number becomes -1 before the canvas is built.
        val intUid = uid.toIntOrDefault(-1)
        rtcEngine?.setupRemoteVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, intUid))
    }

    override fun enableVideo() {
        val viewModel = RtcCallingWindowContainer.getCallViewModel()
        viewModel?.cancelAudioIndication()
        // An interval of 0 turns the SDK volume indication off, which undoes the indication that
        // setRole starts.
        rtcEngine?.enableAudioVolumeIndication(0, 3, true)
    }

    override fun disableVideo() {
        rtcEngine?.stopPreview()
    }

    override fun setRecordingEnabled(enabled: Boolean) {
        rtcEngine?.switchCamera()
    }

    override fun startRecording(uid: String?, filePath: String) {
        rtcEngine?.takeSnapshot(uid, 0, filePath)
    }

    /**
     * Turns SDK callbacks into logEvent entries, toasts or dialogs, and calls on the optional
     * provider; any callback whose provider is null is only logged or shown.
     */
    private val rtcEventHandler = object : SimpleAgoraEventHandler() {
        private fun showCameraErrorDialog(activity: Activity) {
            XDialogUtils.showTipDialog(activity, R.string.zn.resString(activity), false)
        }

        private fun showCameraErrorAsync(act: Activity) {
            act.runOnUiThread { showCameraErrorDialog(act) }
        }

        private fun showErrorDialog(err: Int, act: Activity) {
            XDialogUtils.showTipDialog(act, StringUtils.getString(R.string.Gn) + "err=" + err, false)
        }

        override fun onLocalVideoStats(
            uid: Int,
            state: Int,
            reason: Int,
            elapsed: Int
        ) {
            super.onLocalVideoStats(uid, state, reason, elapsed)
            logEvent(
                "onRemoteCameraStateUpdate",
                "uid" to uid.toString(),
                "reason" to reason.toString()
            )
            provider?.onRemoteCameraStateUpdate(reason)
        }

        override fun onLocalAudioStats(quality: Int, delay: Int) {
            super.onLocalAudioStats(quality, delay)
            provider?.onLocalAudioStats(quality.toString())
        }

        override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?) {
            super.onRtcStats(stats)
            logEvent("onLeaveChannel")
        }

        override fun onError(err: Int) {
            super.onError(err)
            logEvent("onError", "errorCode" to err.toString())
            // Only the codes listed get UI feedback; any other code is only logged. The toast
            // branches for 4, 1005 and 1030 append the numeric code to the resource text.
            when (err) {
                1033 -> {
                    TimoToast.showRes(R.string.Q9)
                }

                4 -> {
                    TimoToast.showText(StringUtils.getString(R.string.zn) + "\ncode=" + err)
                }

                1005 -> {
                    TimoToast.showText(StringUtils.getString(R.string.xn) + "\ncode=" + err)
                }

                // These two codes show a blocking dialog on the top activity. The lookup is
                // wrapped because it may throw, and the dialog is posted to the UI thread and
                // shown only when the activity is still active.
                1018, 1108 -> {
                    runCatching { ActivityUtils.getTopActivity() }.getOrNull()
                        ?.runIfActivityActive { act ->
                            act.runOnUiThread { showErrorDialog(err, act) }
                        }
                }

                1030 -> {
                    TimoToast.showText(StringUtils.getString(R.string.yn) + "err=" + err)
                }
            }
        }

        override fun onFacePositionChanged(
            imageWidth: Int,
            imageHeight: Int,
            rawFaceInfo: Array<out IRtcEngineEventHandler.AgoraFacePositionInfo?>?
        ) {
            super.onFacePositionChanged(imageWidth, imageHeight, rawFaceInfo)
            // The face count is reported only when RtcFactory says the camera is unavailable and
            // the device runs API 28 or above; a null array counts as 0 faces.
            if (!RtcFactory.isCameraAvailable() && isApi28OrAbove()) {
                provider?.onFaceCountChanged(rawFaceInfo?.size ?: 0)
            }
        }

        override fun onUserJoined(channel: String?, uid: Int, elapsed: Int) {
            super.onUserJoined(channel, uid, elapsed)
            logEvent("onJoinChannelSuccess")
            provider?.onChannelJoined(channel)
        }

        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            logEvent("onRejoinChannelSuccess")
            provider?.onChannelRejoined(channel)
        }

        override fun onAudioVolumeIndication(
            speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo?>?, totalVolume: Int
        ) {
            super.onAudioVolumeIndication(speakers, totalVolume)
            // In volume reports, uid 0 is the local user, so only the first local entry's
            // voice-activity flag reaches the provider; a report without one is ignored.
            speakers?.firstOrNull { it?.uid == 0 }?.let { info ->
                provider?.onLocalVoiceActivity(info.vad)
            }
        }

        override fun onConnectionChanged(state: Int, reason: Int) {
            super.onConnectionChanged(state, reason)
            // Only state 3 shows the camera error dialog, which showCameraErrorAsync posts to the
            // UI thread for an active top activity.
            if (state == 3) {
                logEvent("localVideoStateFailed", "errorCode" to reason.toString())
                //	本地视频状态发生错误
                runCatching { ActivityUtils.getTopActivity() }.getOrNull()
                    ?.runIfActivityActive { act ->
                        showCameraErrorAsync(act)
                    }
            }
        }

        override fun onStreamMessageError(
            uid: Int, upQuality: Int, downQuality: Int
        ) {
            super.onStreamMessageError(uid, upQuality, downQuality)
            // Both quality values go through mapRole, so 6 arrives as 5 and anything outside 1..6
            // arrives as 0.
            provider?.onNetworkQualityChanged(
                uid.toString(),
                upQuality.mapRole(),
                downQuality.mapRole()
            )
        }

        override fun onNetworkQuality(txquality: Int, rxquality: Int) {
            super.onNetworkQuality(txquality, rxquality)
            provider?.onNetworkQuality(txquality.toString())
        }

        override fun onRejoinChannelSuccess(
            accessToken: String?, uid: Int, channelName: String?, userId: Int,
            previousState: Int, newState: Int
        ) {
            super.onRejoinChannelSuccess(
                accessToken, uid, channelName, userId, previousState, newState
            )
            // A negative new state or a null or blank channel name means no update reaches the
            // provider.
            if (newState < 0) {
                return
            }
            if (channelName.isNullOrBlank()) {
                return
            }
            provider?.onChannelUpdated(accessToken, channelName)
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            logEvent(
                "onConnectionStateChanged",
                "state" to state.toString(),
                "reason" to reason.toString()
            )
            // State 2 counts only with reason 0. State 5 splits into banned (reason 3) and failed
            // (any other reason). States not listed are only logged.
            when (state) {
                1 -> provider?.onDisconnected(channelName)

                2 -> if (reason == 0) {
                    provider?.onConnecting(channelName)
                }

                4 -> provider?.onReconnecting(channelName)

                5 -> if (reason == 3) {
                    provider?.onBannedByServer(channelName)
                } else {
                    provider?.onConnectionFailed(channelName)
                }
            }
        }
    }

    // Maps an SDK quality value to the provider's level; 5 and 6 share the worst level
    private fun Int.mapRole(): Int {
        // Values outside 1..6, such as 0 or 8, fall to the else branch and become 0.
        return when (this) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5, 6 -> 5
            else -> 0
        }
    }

    /**
     * The annotation tells lint that this call is an SDK-level check, so API 28 code guarded by it
     * is not flagged.
     */
    @ChecksSdkIntAtLeast(api = 28)
    fun isApi28OrAbove() =Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}
