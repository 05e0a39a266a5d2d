/*
 * Adapts the ChatRtcEngine calls to a ZegoExpressEngine. initEngine drops any previous engine,
 * registers one shared event handler through ZegoHelper, creates the engine with a video preset
 * chosen by account role and free memory, and then turns on custom video capture. joinChannel logs
 * into a room and publishes a stream whose id comes from the channel and uid. The event handler
 * tracks one remote stream id and the player state, and it forwards room, quality, device and
 * sound-level events to provider. Most overrides reach the engine through getEngine. Snapshots are
 * written to disk as JPEG on an IO coroutine and reported back on the main thread.
 */
package com.pridatra.call.agora.engine

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.joinWith
import com.hb.lib.base.extension.toHash
import com.hb.lib.base.utils.MemoryUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.isRelease
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.agora.RtcFactory
import com.pridatra.call.agora.RtcState
import com.pridatra.call.bean.CallZegoTokenResponseBean
import com.pridatra.common.api.rtc.SimpleZegoEventHandler
import com.pridatra.common.api.rtc.ZegoHelper
import hb.common.data.AccountHelper
import hb.common.data.AppEnvironment
import hb.utils.BarUtils
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.constants.ZegoVideoBufferType
import im.zego.zegoexpress.constants.ZegoVideoConfigPreset
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoCustomVideoCaptureConfig
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoSoundLevelConfig
import im.zego.zegoexpress.entity.ZegoSoundLevelInfo
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import im.zego.zegoexpress.entity.ZegoVideoConfig
import io.agora.rtc.mediaio.IVideoSource
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class ZeGoEngineFactory : ChatRtcEngine() {
    /**
     * Maps EXCELLENT through DIE to 1 through 5, and null or any other level to 0. Both publish
     * quality and network quality pass through here before they reach provider.
     */
    private fun toQualityIndex(quality: ZegoStreamQualityLevel?): Int {
        return when (quality) {
            ZegoStreamQualityLevel.EXCELLENT -> 1
            ZegoStreamQualityLevel.GOOD -> 2
            ZegoStreamQualityLevel.MEDIUM -> 3
            ZegoStreamQualityLevel.BAD -> 4
            ZegoStreamQualityLevel.DIE -> 5
            else -> 0
        }
    }

    /**
     * Set by createEngine and cleared by destroyEngine. Code reads it through getEngine, so debug
     * builds fail fast while it is null.
     */
    private var engine: ZegoExpressEngine? = null
    /**
     * The one remote stream being tracked. It is replaced on each ADD update and cleared by
     * destroyEngine, and several overrides act only while it is non-blank.
     */
    private var streamId: String? = null
    /**
     * Last state reported by onPlayerStateUpdate. It is null until the first report, and
     * onRoomStreamUpdate treats null as different from NO_PLAY.
     */
    private var playerState: ZegoPlayerState? = null
    /**
     * Number of consecutive quality updates during a call in which no new bytes arrived.
     */
    private var noDataCount = 0
    /**
     * Cumulative received bytes from the previous quality update, used as the baseline for the
     * next comparison.
     */
    private var totalRecvBytes = 0.0

    /**
     * Read once, when the factory is constructed.
     */
    private val barHeight = BarUtils.getBarHeight()

    /**
     * Added to ZegoHelper in createEngine and removed in destroyEngine. Its callbacks read and
     * write the stream, player and counter fields above.
     */
    private val rtcEventHandler = object : SimpleZegoEventHandler() {

            // Receives the factory explicitly and passes the fetched token to the engine for the
            // given id. It does nothing to the engine when the engine is null.
            fun renewToken(that: ZeGoEngineFactory, s: String?, bean: CallZegoTokenResponseBean) {
                that.logEvent("renewToken", "roomID" to (s ?: ""))
                that.engine?.renewToken(s, bean.token)
            }

            override fun onPublisherError(error: Int, funcName: String?, extraInfo: String?) {
                super.onPublisherError(error, funcName, extraInfo)
                logEvent("onDebugError", "errorCode" to error.toString(), "funcName" to (funcName ?: ""))
            }

            override fun onPlayerQualityUpdate(streamID: String?, quality: ZegoPlayStreamQuality?) {
                super.onPlayerQualityUpdate(streamID, quality)
                val roomInstance = RtcCallingWindowContainer.getCallViewModel()
                if (roomInstance?.rtcState is RtcState.Calling) {
                    // counts consecutive updates without newly received data; the 6th one treats the stream as lost
                    if (quality?.totalRecvBytes == 0.0 || totalRecvBytes - (quality?.totalRecvBytes ?: 0.0) == 0.0) {
                        ++noDataCount
                        // Example: if the previous total is 5000.0 and the new total is also
                        // 5000.0, the counter goes up; a new total of 6200.0 resets it to 0. Only
                        // the exact value 6 triggers removal, so later stalled updates keep
                        // counting without repeating it.
                        if (noDataCount == 6) {
                            logEvent("onPlayerQualityUpdate", "streamID" to (streamID ?: ""), "reason" to "对方杀进程或掉线，没有收到流")
                            // Playback of the tracked streamId is stopped, while provider receives
                            // the stream id from this callback.
                            getEngine()?.stopPlayingStream(streamId)
                            provider?.onRemoteStreamRemoved(streamID)
                        }
                    } else {
                        noDataCount = 0
                    }
                    // The baseline is updated after the check on both branches, but only while the
                    // call view model is in the Calling state.
                    totalRecvBytes = quality?.totalRecvBytes ?: 0.0
                }
            }

            override fun onPublishQualityChanged(streamID: String?, quality: ZegoStreamQualityLevel?, netWorkQuality: ZegoStreamQualityLevel?) {
                super.onPublishQualityChanged(streamID, quality, netWorkQuality)
                // Provider receives the stream id with both levels turned into indexes, for
                // example GOOD and BAD become 2 and 4.
                provider?.onNetworkQuality(streamID, toQualityIndex(quality), toQualityIndex(netWorkQuality))
            }

            override fun onPlayerMediaEvent(streamID: String?, event: Int) {
                super.onPlayerMediaEvent(streamID, event)
                // On every player media event, this logs under the token-expiry event name with
                // the event code as the remaining time. It then asks the call view model for a
                // fresh token for that stream id and hands it to renewToken.
                logEvent("onRoomTokenWillExpire", "roomID" to (streamID ?: ""), "remainTimeInSecond" to event.toString())
                val roomInstance = RtcCallingWindowContainer.getCallViewModel()
                roomInstance?.fetchZegoToken(streamID) { bean -> renewToken(this@ZeGoEngineFactory, streamID, bean) }
            }

            override fun onPublisherStateUpdate(streamID: String?, state: ZegoPublisherState?, errorCode: Int, extendedData: JSONObject?) {
                super.onPublisherStateUpdate(streamID, state, errorCode, extendedData)
            }

            override fun onPublisherRelayStop(extendedData: String?) {
                super.onPublisherRelayStop(extendedData)
                // A null or empty payload is skipped before any JSON parsing.
                if(extendedData.isNullOrEmpty()) {
                    return
                }
                // An empty or null payload is skipped. A payload without "params" or an int
                // "state" is logged and otherwise ignored.
                try {
                    // Expected shape is an object holding "params", which holds an integer
                    // "state". That integer goes to provider.onStateMessage.
                    val json = JSONObject(extendedData)
                    val params = json.getJSONObject("params")
                    val state = params.getInt("state")
                    provider?.onStateMessage(state)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onRemoteDeviceStateUpdate(streamID: String?, state: ZegoRemoteDeviceState?) {
                super.onRemoteDeviceStateUpdate(streamID, state)
                logEvent("onRemoteCameraStateUpdate", "streamID" to (streamID ?: ""), "state" to state.toString())
                // OPEN reports 6 and DISABLE or MUTE report 5. Any other device state logs only
                // and sends nothing to provider.
                if (state == ZegoRemoteDeviceState.OPEN) {
                    provider?.onRemoteVideoStateChanged(6)
                } else if (state == ZegoRemoteDeviceState.DISABLE || state == ZegoRemoteDeviceState.MUTE) {
                    provider?.onRemoteVideoStateChanged(5)
                }
            }

            override fun onSoundLevelInfo(soundLevelInfo: ZegoSoundLevelInfo?) {
                super.onSoundLevelInfo(soundLevelInfo)
                // Rounds up and treats anything above 1 as sound. For example, 1.2 rounds to 2 and
                // reports 1, while 0.8 rounds to 1 and reports 0. A null info counts as 0.
                if (ceil(soundLevelInfo?.soundLevel ?: 0f).toInt() > 1) {
                    provider?.onSoundLevelChanged(1)
                } else {
                    provider?.onSoundLevelChanged(0)
                }
            }

            override fun onPlayerStateUpdate(streamID: String?, state: ZegoPlayerState?, errorCode: Int, extendedData: JSONObject?) {
                super.onPlayerStateUpdate(streamID, state, errorCode, extendedData)
                // Stored so onRoomStreamUpdate can decide whether a previous stream still needs
                // stopping.
                playerState = state
            }

            override fun onDebugError(errorCode: Int) {
                super.onDebugError(errorCode)
                logEvent("onFatalError", "errorCode" to errorCode.toString())
                // Logged under the fatal error event name, then passed to provider unchanged.
                provider?.onFatalError(errorCode)
            }

            override fun onRoomStreamUpdate(roomID: String?, updateType: ZegoUpdateType?, streamList: ArrayList<ZegoStream>?, extendedData: JSONObject?) {
                super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData)
                // An ADD update uses only the first stream in the list, while a DELETE update
                // checks every stream in the list.
                val stream = streamList?.firstOrNull()
                val userList = streamList?.map {
                    "${it.streamID}_${it.user?.userID}"
                }
                logEvent("onRoomStreamUpdate", "roomID" to (roomID ?: ""), "updateType" to updateType.toString(), "userList" to (userList ?: emptyList()).joinWith(","))
                if (updateType == ZegoUpdateType.ADD) {
                    // Before switching streams, this stops the old one unless the player is known
                    // to be idle; a null playerState also takes this branch.
                    if (playerState != ZegoPlayerState.NO_PLAY) {
                        getEngine()?.stopPlayingStream(streamId)
                        streamId = null
                    }

                    // A null or empty list sets streamId to null, and provider is then told about
                    // a null stream.
                    streamId = stream?.streamID

                    provider?.onRemoteStreamAdded(stream?.streamID)
                } else if (updateType == ZegoUpdateType.DELETE) {
                    // DELETE updates are ignored while nothing is playing.
                    if (playerState == ZegoPlayerState.NO_PLAY) {
                        return
                    }
                    streamList?.forEach {
                        // Only the tracked stream is stopped and reported, and streamId is not
                        // cleared here.
                        if (it.streamID == streamId) {
                            getEngine()?.stopPlayingStream(streamId)
                            provider?.onRemoteStreamRemoved(streamId)
                        }
                    }
                }
            }

            override fun onRoomUserUpdate(roomID: String?, updateType: ZegoUpdateType?, userList: ArrayList<ZegoUser>?) {
                super.onRoomUserUpdate(roomID, updateType, userList)
                // Shadows the parameter with readable id_name strings used only for the log.
                val userList = userList?.map {
                    "${it.userID}_${it.userName}"
                }
                logEvent("onRoomUserUpdate", "roomID" to (roomID ?: ""), "updateType" to updateType.toString(), "userList" to (userList ?: emptyList()).joinWith(","))
            }

            override fun onRoomStateUpdate(roomID: String?, state: ZegoRoomStateChangedReason?, errorCode: Int, extendedData: JSONObject?) {
                super.onRoomStateUpdate(roomID, state, errorCode, extendedData)
                logEvent("onRoomStateChanged", "roomID" to (roomID ?: ""), "reason" to state.toString(), "errorCode" to errorCode.toString())
                // Each known reason maps to one provider callback; null or any other reason goes
                // to onRoomStateOther.
                when (state) {
                    ZegoRoomStateChangedReason.LOGINING -> {
                        provider?.onRoomLogining(roomID)
                    }
                    ZegoRoomStateChangedReason.LOGINED -> {
                        provider?.onRoomLogined(roomID)
                    }
                    ZegoRoomStateChangedReason.LOGIN_FAILED -> {
                        provider?.onRoomLoginFailed(roomID)
                    }
                    ZegoRoomStateChangedReason.LOGOUT -> {
                        provider?.onRoomLogout(roomID)
                    }
                    ZegoRoomStateChangedReason.LOGOUT_FAILED -> {
                        provider?.onRoomLogoutFailed(roomID)
                    }
                    ZegoRoomStateChangedReason.RECONNECTING -> {
                        provider?.onRoomReconnecting(roomID)
                    }
                    ZegoRoomStateChangedReason.RECONNECTED -> {
                        provider?.onRoomReconnected(roomID)
                    }
                    ZegoRoomStateChangedReason.RECONNECT_FAILED -> {
                        provider?.onRoomReconnectFailed(roomID)
                    }
                    ZegoRoomStateChangedReason.KICK_OUT -> {
                        provider?.onRoomKickOut(roomID)
                    }
                    else -> {
                        provider?.onRoomStateOther(roomID)
                    }
                }
            }
        }

    /**
     * Shared by every enableCustomCapture call, so custom capture always uses GL 2D texture
     * buffers.
     */
    private val captureConfig = ZegoCustomVideoCaptureConfig().also {
            it.bufferType = ZegoVideoBufferType.GL_TEXTURE_2D
        }

    private fun initEngine2(appId: String) {
        if (!isRelease()) {
            TimoToast.show("使用zego引擎")
        }
        // Any previous engine is dropped first, and runCatching lets initialization go on even if
        // that fails.
        runCatching { destroyEngine() }
        try {
            logEvent("initZeGoEngine")
            createEngine(appId)
            // No capture handler is passed, so only enableCustomVideoCapture runs.
            enableCustomCapture(engine, null)
        } catch (e: Throwable) {
            // Any Throwable from creation closes the calling window and logs the full stack trace
            // instead of propagating.
            if (!isRelease()) {
                TimoToast.show("即构引擎初始化失败${e.localizedMessage}")
            }
            RtcCallingWindowContainer.dismiss()
            logEvent("zego_engine_error", "exception" to Log.getStackTraceString(e))
        }
    }

    fun getBarHeight() = barHeight

    private fun getEngine(): ZegoExpressEngine? {
        // Debug builds throw when the engine is null; release builds return null, and callers'
        // safe calls then skip the action.
        if (AppEnvironment.isDebug && engine == null) {
            throw NullPointerException("rtcEngine 不能为空")
        }
        return engine
    }

    override fun initEngine(appId: String) = initEngine2(appId)

    private fun createEngine(appId: String): ZegoExpressEngine? {
        // The handler is registered before the engine is created and configured.
        ZegoHelper.addEventHandler(rtcEventHandler)
        engine = ZegoHelper.initEngine(appId, 1)

        // Anchors get 720P unless memory is low, in which case they get 360P; all other accounts
        // get 360P.
        var config = if (AccountHelper.isAnchor()) {
            if (!MemoryUtils.hasEnoughMemory(BaseOptApplication.getApp())) {
                ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_360P)
            } else {
                ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_720P)
            }
        } else {
            ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_360P)
        }
        engine?.setVideoConfig(config)
        return engine
    }

    override fun destroyEngine() {
        // Clears the shared handlers and drops the engine reference and tracked stream id.
        // Stopping publishing and logging out are done in stopPreview, not here.
        ZegoHelper.clearEventHandler()
        engine = null
        streamId = null
    }

    override fun leaveChannel() {
        // Only turns the camera off; the room, the published stream and playback are left as they
        // are.
        getEngine()?.enableCamera(false)
    }

    override fun setRole(role: Int) {
        // The detection interval comes from app config and defaults to 5. Zero or a negative value
        // skips sound monitoring entirely.
        val time = AppConfigHelper.getConfig().funChatVoiceDetection1?.detectionInterval1 ?: 5
        if (time > 0) {
            val config = ZegoSoundLevelConfig()
            // Monitor period in milliseconds: role 1 gives 1000, role 3 gives 3000, and role 5 is
            // capped at 3000.
            config.millisecond = if (role > 3) 3000 else (role * 1000)
            config.enableVAD = true
            getEngine()?.startSoundLevelMonitor(config)
            val info = RtcCallingWindowContainer.getCallViewModel()
            info?.startAudioIndication(time)
        }
    }

    override fun setAudioEnabled(enabled: Boolean) {
    }

    override fun setVideoEnabled(enable: Boolean) {
        getEngine()?.mutePublishStreamVideo(!enable)
    }

    override fun startPreview() {
        getEngine()?.enableCamera(true)
    }

    override fun getEngineType(): Int {
        return 3
    }

    override fun joinChannel(token: String, channelName: String, uid: Int) {
        val user = ZegoUser(uid.toString())
        val roomConfig = ZegoRoomConfig()
        roomConfig.token = token
        roomConfig.isUserStatusNotify = true
        getEngine()?.loginRoom(channelName, user, roomConfig)
        // The published stream id is the hash of "channel_uid", for example "abc_42" for channel
        // abc and uid 42. The microphone is muted right after publishing starts.
        val publishStreamId = toHash("${channelName}_$uid")
        getEngine()?.startPublishingStream(publishStreamId)
        getEngine()?.muteMicrophone(true)
        logEvent("joinChannel", "streamId" to publishStreamId)
    }

    override fun stopPreview() {
        logEvent("leaveChannel")
        // Tears down the session in this order: local preview, publishing, playback of the tracked
        // remote stream, the speaker route, then room logout.
        getEngine()?.apply {
            stopPreview()
            stopPublishingStream()
            if(streamId != null && !streamId.isNullOrBlank()) {
                stopPlayingStream(streamId)
            }
            setAudioRouteToSpeaker(true)
            logoutRoom()
        }
    }

    override fun setSpeakerOn(on: Boolean) {
        // Passes the flag to muteMicrophone, but only while a remote stream is tracked.
        if(streamId != null && !streamId.isNullOrBlank()) {
            getEngine()?.muteMicrophone(on)
        }
    }

    override fun setMicMuted(muted: Boolean) {
        // Changes whether video is sent on the published stream; the microphone is not touched
        // here.
        getEngine()?.mutePublishStreamVideo(muted)
    }

    override fun switchCamera() {
        // Resets the video config to the 360P preset.
        getEngine()?.setVideoConfig(ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_360P))
    }

    override fun setLocalVideoMuted(muted: Boolean) {
        if(streamId != null && !streamId.isNullOrBlank()) {
            // Sets the speaker route from the flag, but only while a remote stream is tracked.
            getEngine()?.setAudioRouteToSpeaker(muted)
        }
    }

    override fun setVideoSource(source: IVideoSource) {

    }

    override fun setupRemoteVideo(view: View?, renderMode: Int) {
        // Turns the camera on, then starts the local preview into the given view, scaled to fill
        // it.
        startPreview()
        logEvent("startLocalVideoPreview")
        val canvas = ZegoCanvas(view)
        canvas.viewMode = ZegoViewMode.ASPECT_FILL
        getEngine()?.startPreview(canvas)
    }

    override fun setupLocalVideo(view: View?, uid: String) {
        val canvas = ZegoCanvas(view)
        canvas.viewMode = ZegoViewMode.ASPECT_FILL
        // Plays the stream whose id is uid into the given view, scaled to fill it.
        getEngine()?.startPlayingStream(uid, canvas)
    }

    override fun enableVideo() {
        // Cancels the audio indication and stops the sound level monitor that setRole starts.
        val info = RtcCallingWindowContainer.getCallViewModel()
        info?.cancelAudioIndication()
        getEngine()?.stopSoundLevelMonitor()
    }

    override fun disableVideo() {
        getEngine()?.stopPreview()
    }

    override fun setRecordingEnabled(enabled: Boolean) {
        // The flag chooses the front camera when true and the other camera when false.
        getEngine()?.useFrontCamera(enabled)
    }

    override fun startRecording(conversationId: String?, filePath: String) {
        // With a camera, the shot comes from the beauty renderer; without one, it is the engine's
        // snapshot of the published stream. Both paths end in saveBitmap.
        if (RtcFactory.isCameraAvailable()) {
            // In live mode the renderer comes from the video view provider's layout, otherwise
            // from the activity's video stack layout. Any null along either chain skips the shot
            // without notice.
            val agoraCameraRender = if (RtcCallingWindowContainer.getCallViewModel()?.booleanLive?.value == true) {
                RtcCallingWindowContainer.getCallViewModel()?.videoViewProvider?.getLayoutUtil()?.cameraRender
            } else {
                RtcCallingWindowContainer.getCallViewModel()?.activityProvider?.getVideoStackLayout()?.videoStackLayoutUtil?.cameraRender
            }
            agoraCameraRender?.chatBeautify?.requestBeautyShot { bitmap ->
                saveSnapshot(conversationId, filePath, bitmap)
            }
        } else {
            getEngine()?.takePublishStreamSnapshot { errorCode, bitmap ->
                saveSnapshotOnSuccess(conversationId, filePath, errorCode, bitmap)
            }
        }
    }

    private fun enableCustomCapture(engine: ZegoExpressEngine?, captureHandler: IZegoCustomVideoCaptureHandler?) {
        engine?.let {
            // Custom capture is turned on only when a camera is available, and it always uses the
            // main publish channel.
            engine.enableCustomVideoCapture(RtcFactory.isCameraAvailable(), captureConfig, ZegoPublishChannel.MAIN)
            if (captureHandler != null) {
                engine.setCustomVideoCaptureHandler(captureHandler)
            }
        }
    }

    private fun saveSnapshot(conversationId: String?, filePath: String, bitmap: Bitmap?) {
        saveBitmap(conversationId, bitmap, filePath)
    }

    private fun saveSnapshotOnSuccess(conversationId: String?, filePath: String, errorCode: Int, bitmap: Bitmap?) {
        // Only error code 0 saves the bitmap; any other code drops the snapshot without notice.
        if (errorCode == 0) {
            saveBitmap(conversationId, bitmap, filePath)
        }
    }

    private fun saveBitmap(conversationId: String?, bmp: Bitmap?, path: String) {
        // A null bitmap does nothing. The JPEG is written at quality 80 and the stream is closed
        // in finally. Provider is notified on the main thread only after a successful write,
        // because an IOException is printed and the callback is skipped.
        GlobalScope.launch(Dispatchers.IO) {
            bmp?.let {
                val f = File(path)
                try {
                    val fos = FileOutputStream(f)
                    try {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                        fos.flush()
                    } finally {
                        fos.close()
                    }
                    withContext(Dispatchers.Main) {
                        provider?.onSnapshotSaved(conversationId, path)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
