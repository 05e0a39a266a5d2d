/*
 * Manages one chat room's audio RTC connection on Agora or Zego, along with its background music
 * state, token refresh and entry checks. All calls go to currentClient. During a switch,
 * standbyClient keeps the old client until the new one has entered the room. checkAuthority
 * compares the server's end point with endPoint; if it differs, requestToken fetches a token,
 * initClient(isInit = false) replaces only currentClient, joinChannel joins, and onEnterRoom calls
 * restoreClient to drop the old client. Network work runs in the top FragmentActivity's
 * lifecycleScope, and each failure retries and bumps a counter that triggers a kick-out event.
 */
package com.pridatra.chatroom.client

import android.app.Activity
import android.util.Base64

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.hb.lib.base.config.ChatRoomAppConfigInfo
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.isReleaseEnv
import com.pridatra.chatroom.api.bean.ChatRoomRtcToken
import com.pridatra.chatroom.api.bean.ChatRoomVolumeInfo
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.event.EventKickOutBean
import com.pridatra.chatroom.helper.BasePlayMusicHelper
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.helper.ChatRoomPlayMusicHelper
import com.pridatra.chatroom.repository.ChatRoomRepository

import hb.common.data.AccountHelper
import hb.kotlin_extension.orZero
import hb.utils.ActivityUtils
import hb.utils.GsonUtils
import hb.utils.Loger
import hb.utils.StringUtils
import hb.xrequest.RequestException
import hb.xrequest.launchMain
import hb.xrequest.request
import hb.xstatic.tools.XEventBus

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

object ChatRoomRtcManager {

    //根据房间选择的rtc创建不同的client
    const val TYPE_AGORA = 0
    const val TYPE_ZEGO = 1
    /**
     * The client that every control, music and listener call goes to; until initClient runs, those
     * calls do nothing.
     */
    private var currentClient: IRtcClient? = null
    /**
     * Holds the previous client while a new one joins, so restoreClient can leave its channel
     * afterwards.
     */
    private var standbyClient: IRtcClient? = null
    var rtcType = TYPE_AGORA
        private set

    /**
     * Set by startMusicPlayback and stopMusicPlayback; when a host re-enters after a switch, a
     * true value restarts currentMusicPath.
     */
    var musicPlaying = false

    /**
     * Reapplied to the new client 200 ms after music restarts on re-entry.
     */
    var playbackVolume = 0

    var musicHelper: BasePlayMusicHelper? = null

    /**
     * Consecutive failure counters, reset to 0 whenever the matching request body completes.
     */
    private var authorityFailCount = 0
    private var tokenFailCount = 0
    private var muted = false
    var currentMusicId: Int = -1
    var currentMusicPath = ""
    var backgroundMusicVolume = ChatRoomAppConfigInfo.getAppConfig().backgroundMusicVolume//来自配置


    //运营后台设置的端
    var endPoint: Int = 2
    /**
     * 0 means no play span is being timed; set only by startPlayTimer and cleared by
     * reportPlayTime or release.
     */
    private var playStartTime = AtomicLong(0)


    private val repository by lazy {
        createRepository()
    }

    /**
     * @param type 0、Agora 1、Zego
     */
    fun initClient(type: Int, appId: String, isInit: Boolean = true) {
        //根据不同的RTC下发不同的client实例
        when (type) {
            TYPE_AGORA -> {
                currentClient = ChatRoomAgoraClient().apply {
                    init(appId)
                }
            }
            TYPE_ZEGO -> {
                currentClient = ChatRoomZegoClient().apply {
                    init(appId)
                }
            }
        }

        // A switch passes false, so standbyClient still points at the old client for restoreClient
        // to leave; an unknown type creates no client but still sets rtcType.
        if (isInit) {
            // 用于快速切换，第一次init时，需要将临时变量也赋值
            standbyClient = currentClient
        }

        rtcType = type
    }

    fun isAgora() = rtcType == TYPE_AGORA

    /** The RTC end point the room runs on (2 Agora, else Zego). */
    fun getRtcEndpoint(): Int = endPoint

    /** The server moved the room to another end point: check again, which takes the new one. */
    fun switchRtcEndpoint() = recheckAuthority()

    /** For the Java music helper: [musicPlaying] and [backgroundMusicVolume]. */
    fun isMusicPlaying(): Boolean = musicPlaying

    fun getBackgroundMusicVolume2(): Int = backgroundMusicVolume

    fun isMuted(): Boolean = muted

    /**
     * Keeps the flag and the client in step, while setMutedState only records the flag.
     */
    fun muteLocalAudio(muted: Boolean) {
        this.muted = muted
        currentClient?.muteLocalAudio(muted)
    }

    fun setMutedState(muted: Boolean) {
        this.muted = muted
    }

    fun setLocalAudioEnabled(enabled: Boolean) {
        currentClient?.enableLocalAudio(enabled)
    }

    fun setSpeakerEnabled(enabled: Boolean) {
        currentClient?.enableSpeaker(enabled)
    }

    fun setRemoteUserVolume(volume: Int) {
        currentClient?.setRemoteVolume(volume)
    }

    fun setClientListener(listener: IClientListener) {
        currentClient?.setClientListener(listener)
    }

    fun setMusicListener(listener: ChatMusicListener?) {
        // Clears the standby's listener first, so after a switch only the new client reports; when
        // both fields hold the same client, the listener set next remains.
        standbyClient?.setMusicListener(null)
        currentClient?.setMusicListener(listener)
    }

    fun setRtcPlaybackVolume(volume: Int) {
        currentClient?.setPlaybackVolume(volume)
    }

    /**
     * Closes any running span first, which counts only if it reached one second, then starts
     * timing if no span is open; returns 0 without a client.
     */
    fun playMusic(path: String): Int {
        reportPlayTime("playMusic")
        startPlayTimer()
        currentMusicPath = path
        return currentClient?.playMusic(path) ?: 0
    }

    private fun startPlayTimer() {
        // Only starts when idle, so calling resume or play again does not move an open span's
        // start forward.
        if (playStartTime.get() == 0L) {
            playStartTime.set(System.currentTimeMillis())
        }
    }

    fun seekMusic(position: Int) {
        currentClient?.seekMusic(position)
    }

    fun resumeMusic() {
        currentClient?.resumeMusic()
        startPlayTimer()
    }

    fun pauseMusic() {
        currentClient?.pauseMusic()
        reportPlayTime("pauseMusic")
    }

    fun setRtcVolume(volume: Int) {
        currentClient?.setMusicVolume(volume)
    }

    fun pauseMusicHelper() {
        musicHelper?.resume()
    }

    fun stopMusicPlayback() {
        musicHelper?.resume()
        musicPlaying = false
    }

    fun startMusicPlayback() {
        musicHelper?.pause()
        musicPlaying = true
    }

    fun stopMusic() {
        currentClient?.stopMusic()
        reportPlayTime("stopMusic")
    }

    //上报耗时
    fun reportPlayTime(fromTag: String) {
        val end = System.currentTimeMillis()
        val start = playStartTime.get()
        if (start == 0L) {
            Loger.info("ChatRoomRtcManager", "reportPlayTime#$fromTag not start play music.")
            return
        }

        // Integer division: 1999 ms gives 1 s, which is tracked and clears the start; 900 ms gives
        // 0, so nothing is tracked and the span keeps running into the next report.
        val totalTimeS = (end - start) / 1000
        Loger.info(
            "ChatRoomRtcManager", "reportPlayTime#$fromTag playTime:${totalTimeS}s"
        )
        if (totalTimeS > 0) {
            ChatRoomShuTrackUtils.trackMusicDuration(totalTimeS)
            playStartTime.set(0L)
        }
    }

    /**
     * 请求Rtc Token
     */
    fun requestToken(endPoint: Int) {
        // With no top activity, no request is made.
        ActivityUtils.getTopActivity()?.runIfActivityActive {
            requestRtcToken(endPoint, it)
        }
    }

    private fun requestRtcToken(endPoint: Int, activity: Activity) {
        (activity as? FragmentActivity)?.apply {
            lifecycleScope.request({
                doSafeWork(endPoint, activity)
            }, {
                onRefreshTokenError(endPoint, it)
            })
        }
    }

    private suspend fun CoroutineScope.doSafeWork(point: Int, activity: Activity) {
        val result = repository.getRtcToken(ChatRoomHelper.instance.roomId, point)
        // The token field is Base64 of a JSON ChatRoomRtcToken.
        val json = String(Base64.decode(result?.rtcToken, Base64.DEFAULT))//rtcToken是base64
        val rtcToken = GsonUtils.fromJson(json, ChatRoomRtcToken::class.java)
        //回调执行加入channel的网络请求
        if (rtcToken != null && StringUtils.isNotEmpty(rtcToken.token)) {
            val clientParamBean = ClientParamBean(
                rtcToken.token ?: "",
                rtcToken.channelName ?: "", result?.uid.orZero()
            )
            val type = when (point) {
                2 -> TYPE_AGORA
                else -> TYPE_ZEGO
            }
            // false keeps the old client in standbyClient until onEnterRoom runs restoreClient.
            initClient(type, rtcToken.appId ?: "", false)
            joinChannel(clientParamBean)
            // The listener goes to the new currentClient, so only its room entry triggers the
            // restore.
            setClientListener(object : IClientListener {
                override fun onRoomStateChanged(state: Int) {}
                override fun onEnterRoom(code: Int, msg: String) {
                    if (ChatRoomHelper.instance
                            .isHost(AccountHelper.getAccountUuid())
                    ) {
                        setHostRole(true)
                        // Only the host resumes music, and only if a path is stored and playback
                        // was marked as on.
                        if (StringUtils.isNotEmpty(currentMusicPath) && musicPlaying) {
                            playMusic(currentMusicPath)
                            //起播后稍等，再设置当前的音量
                            (activity as LifecycleOwner).lifecycleScope.launchMain({
                                delay(200)
                                setRtcPlaybackVolume(playbackVolume)
                            })
                        }
                    }
                    // Runs for every user who enters, so the old client's channel is left only
                    // after the new one is in.
                    restoreClient()
                }

                override fun onError(code: Int, msg: String) {}
                override fun onVolumeIndication(volumes: ArrayList<ChatRoomVolumeInfo>, totalVolume: Int) {}
            })
        }
        tokenFailCount = 0
    }

    /**
     * 刷新tokenCode错误
     */
    private fun onRefreshTokenError(point: Int, e: RequestException): Boolean {
        //连续刷新失败时，将用户踢出去
        if (tokenFailCount == 3) {
            XEventBus.post(EventKickOutBean(3))
        }
        tokenFailCount += 1
        requestToken(point)
        return true
    }

    private fun createRepository() = ChatRoomRepository()

    /**
     * 校验进入权限
     */
    fun checkAuthority() {
        ActivityUtils.getTopActivity()?.runIfActivityActive {
            checkAuthorityForActivity(it)
        }
    }

    private fun checkAuthorityForActivity(activity: Activity) {
        (activity as? FragmentActivity)?.apply {
            lifecycleScope.request({
                doNetworkWork()
            }, {
                onAuthorityError(it)
            })
        }
    }

    private suspend fun CoroutineScope.doNetworkWork() {
        val result = repository.checkAuthority(ChatRoomHelper.instance.roomId)
        // isOpen false means entry is no longer allowed, and the user is kicked out with reason 4.
        if (result.isOpen) {
            //如果新接入的端和原先的不一致时，需要重新获取Token，更换通道
            if (result.endPoint != endPoint) {
                if (!isReleaseEnv()) {
                    val title = if (result.endPoint == 2) "声网" else "zego"
                    TimoToast.show("切换RTC到 $title")
                }
                // Stored before the token request, so a later check with the same value does not
                // start a second switch.
                endPoint = result.endPoint
                requestToken(result.endPoint)
            }
        } else {
            //进入校验时，如果被踢出房间则退出房间
            XEventBus.post(EventKickOutBean(4))
        }
        authorityFailCount = 0
    }

    private fun onAuthorityError(e: RequestException): Boolean {
        // Same counting as the token path: the fourth straight failure posts reason 4, then the
        // check is retried.
        if (authorityFailCount == 3) {
            XEventBus.post(EventKickOutBean(4))
        }
        authorityFailCount += 1
        checkAuthority()
        return false
    }

    /**
     * 重新校验进入权限
     */
    fun recheckAuthority() {
        checkAuthority()
    }

    /**
     * 加入频道，用于独立操作rtc client，不和其他客户端产生耦合
     */
    fun joinChannel(clientParamBean: ClientParamBean) {
        currentClient?.joinChannel(clientParamBean)
        // The helper is created on the first join and reused, but its listener is attached on
        // every join.
        if (musicHelper == null) {
            musicHelper = ChatRoomPlayMusicHelper()
        }
        musicHelper?.attachListener()
    }

    fun restoreClient() {
        // Leaves the old client's channel and makes the current client the standby, ready for the
        // next switch.
        standbyClient?.leaveChannel()
        standbyClient = currentClient
    }

    fun leaveChannel() {
        currentClient?.leaveChannel()
    }

    fun setHostRole(enable: Boolean) {
        currentClient?.setHostRole(enable)
    }

    fun release() {
        //释放播放管理器和Rtc相关的配置
        currentMusicId = -1
        stopMusicPlayback()
        // Resets to a fixed 50 rather than the configured value read at startup.
        backgroundMusicVolume = 50
        musicHelper?.release()
        musicHelper = null
        ChatRoomHelper.instance.reset()

        // The client is released but stays referenced, so later calls still reach it until
        // initClient replaces it.
        currentClient?.release()
        currentMusicPath = ""
        playStartTime.set(0L)
    }
}
