/*
 * Implements IRtcClient for the room: init, setParams and joinChannel store their inputs, and
 * listeners are kept in one set. Joining and every music call answer on the main thread, and any
 * other engine call returns at once with no effect.
 */
package com.pridatra.chatroom.client

import android.os.Handler
import android.os.Looper

/**
 * Plain stand-in of a room's RTC engine client (no audio is sent or played): it keeps the
 * listeners, reports the channel as entered on the main thread when joined, and remembers the
 * music state so the music listener hears start, pause and end.
 */
abstract class ChatRoomBaseRtcClient : IRtcClient {

    /**
     * Callbacks are posted to the main looper, so listeners hear them after the calling method
     * returns, never inside it.
     */
    private val main = Handler(Looper.getMainLooper())
    /**
     * Insertion-ordered; adding the same listener twice keeps one entry, and dispatch follows the
     * order of adding.
     */
    private val listeners = LinkedHashSet<IClientListener>()
    private var musicListener: ChatMusicListener? = null
    protected var appId: String = ""
    protected var clientParams: ClientParamBean? = null
    private var joined = false

    override fun init(appId: String) {
        this.appId = appId
    }

    override fun setParams(params: ClientParamBean) {
        this.clientParams = params
    }

    override fun addListener(listener: IClientListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: IClientListener) {
        listeners.remove(listener)
    }

    /**
     * Replaces every listener added before with this single one.
     */
    override fun setClientListener(listener: IClientListener) {
        listeners.clear()
        listeners.add(listener)
    }

    override fun joinChannel(params: ClientParamBean) {
        this.clientParams = params
        joined = true
        // The set is copied when the post runs, not when it is made, so listeners added or removed
        // before then count. If release runs first, the copy is empty and nothing is told. Code 0
        // with an empty message is the entered case.
        main.post { listeners.toList().forEach { it.onEnterRoom(0, "") } }
    }

    override fun leaveChannel() {
        joined = false
    }

    /**
     * Callbacks already posted still run, but they read the listener set and musicListener only
     * when they run, so after this they reach no one.
     */
    override fun release() {
        joined = false
        listeners.clear()
        musicListener = null
    }

    override fun setMusicListener(musicListener: ChatMusicListener?) {
        this.musicListener = musicListener
    }

    /**
     * The path is not read; the result is 0 for any path, and onStart follows on the main thread.
     */
    override fun playMusic(path: String): Int {
        main.post { musicListener?.onStart() }
        return 0
    }

    override fun resumeMusic() {
        main.post { musicListener?.onStart() }
    }

    override fun pauseMusic() {
        main.post { musicListener?.onPause() }
    }

    override fun stopMusic() {
        main.post { musicListener?.onComplete() }
    }

    /**
     * Answers false at once, on the caller's thread.
     */
    override fun checkSupport(url: String, callback: Function1<in Boolean, Unit>) {
        callback(false)
    }

    /**
     * The stream type, stream index and network quality are 0 for any room.
     */
    override fun getStreamType(roomId: String): Int = 0

    override fun getStreamIndex(roomId: String?): Int = 0

    override fun getNetworkQuality(): Int = 0

    override fun setRoomId(roomId: String?) {}
    override fun startPreview() {}
    override fun stopPreview() {}
    override fun setPublish(isPublish: Boolean) {}
    override fun setSpeakerOn(isEnableSpeaker: Boolean) {}
    override fun setEnableVideo(isEnableVideo: Boolean) {}
    override fun setMuteLocal(isMuteLocal: Boolean) {}
    override fun setChannelProfile(channelProfileId: Int) {}
    override fun setAudioProfile(audioProfileId: Int) {}
    override fun enableAudio() {}
    override fun setVolume(volumeIndex: Int) {}
    override fun setResolution(width: Int, height: Int) {}
    override fun switchCamera() {}
    override fun setBitrate(bitrateMin: Int, bitrateMax: Int) {}
    override fun stopRecord() {}
    override fun setHostRole(isHost: Boolean) {}
    override fun muteLocalAudio(muted: Boolean) {}
    override fun enableLocalAudio(enabled: Boolean) {}
    override fun enableSpeaker(enabled: Boolean) {}
    override fun setRemoteVolume(volume: Int) {}
    override fun setPlaybackVolume(volume: Int) {}
    override fun seekMusic(position: Int) {}
    override fun setMusicVolume(volume: Int) {}
}
