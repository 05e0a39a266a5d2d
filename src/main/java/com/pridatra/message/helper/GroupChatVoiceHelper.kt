/*
 * Plays group-chat voice messages one at a time through a shared player and sizes their bubbles
 * from the voice duration. A view holder gets a play listener from voiceViewHolderClick. Its
 * playStart resets the previously playing bubble and records the new message and bean in
 * playingMessage and playingVoiceBean. The player callbacks then stop playback, mark the message
 * read and clear that state. UI refreshes go through the data store set by bindDataStore, and
 * releaseDataStore clears all shared state, but only for the store that is currently bound.
 */
package com.pridatra.message.helper

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import com.hb.lib.base.intf.OnAudioPlayCallBack
import com.hb.lib.base.utils.PLMediaPlayerHelper
import com.hb.lib.base.utils.TimoToast
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.message.base.group.GroupChatMessageDataStore
import com.pridatra.message.bean.MessageChatVoiceBean
import com.pridatra.message.callback.OnVoicePlayListener
import com.pridatra.message.event.MessageAccostCardVoicePauseEvent
import com.pridatra.message.ui.holder.official.GroupChatVoiceBaseViewHolder
import hb.hwsj.module_str.R
import hb.message.db.entity.HBMessageContentDO
import hb.utils.Loger
import hb.utils.ScreenUtils
import hb.xstatic.tools.XEventBus

/**
 * 群聊语音消息辅助类，负责语音播放控制、气泡宽度计算等
 */
object GroupChatVoiceHelper {

    private const val TAG = "VoiceHelper"
    /**
     * The message and bean of the voice now playing. They are always set together in playStart and
     * cleared together when playback ends, fails or is stopped.
     */
    var playingMessage: HBMessageContentDO? = null
    var playingVoiceBean: MessageChatVoiceBean? = null
    private const val MIN_RATIO = 0.2
    private const val MAX_RATIO = 0.45
    private const val LOW_THRESHOLD = 5
    private const val HIGH_THRESHOLD = 30

    // 消息列表获取函数
    var messageListProvider: (() -> List<HBMessageContentDO>)? = null

    /**
     * Read once on first use, so a later change in screen width is not reflected in bubble widths.
     */
    val screenWidth: Int by lazy {
        ScreenUtils.getScreenWidth()
    }

    /**
     * Returns the current music-stream volume, not a fraction of the maximum.
     */
    fun getAudioVolume(context: Context): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    /**
     * Width grows linearly by one percent of the screen per second between the thresholds, so the
     * ends meet the clamps. For a 1080 px screen, 3 s gives 216, 10 s gives 1080 × 0.25 = 270, 29
     * s gives 475, and 30 s or more gives 486.
     */
    fun calcBubbleWidth(duration: Int): Int {
        return when {
            duration <= LOW_THRESHOLD -> (screenWidth * MIN_RATIO).toInt()
            duration >= HIGH_THRESHOLD -> (screenWidth * MAX_RATIO).toInt()
            else -> {
                val diff = duration - LOW_THRESHOLD
                val ratio = MIN_RATIO + diff * 0.01
                (screenWidth * ratio).toInt()
            }
        }
    }

    /**
     * Shared by every caller; only the most recently bound store receives refreshes.
     */
    private var dataStore: GroupChatMessageDataStore? = null

    // 设置dataStore
    fun bindDataStore(dataStore: GroupChatMessageDataStore) {
        GroupChatVoiceHelper.dataStore = dataStore
    }

    // 移除dataStore
    fun releaseDataStore(dataStore: GroupChatMessageDataStore) {
        // Compares against the bound store, so releasing an older store after a newer one was
        // bound leaves the newer binding and the playback state intact.
        if (this.dataStore == dataStore) {
            handler.removeCallbacksAndMessages(null);
            GroupChatVoiceHelper.dataStore = null
            this.messageListProvider = null
            this.playingMessage = null
            this.playingVoiceBean = null
        }
    }

    fun stopPlayback(
        message: HBMessageContentDO,
        voiceBean: MessageChatVoiceBean,
        markRead: Boolean
    ) {
        // Only the bean is changed here; the audio player is not touched, so callers stop it
        // themselves.
        voiceBean.isPlayingVoice = false
        if (markRead) {
            voiceBean.voiceRead = true
        }
        // When no store is bound, the bean is still updated but no refresh happens.
        dataStore?.refreshMessage(message)
    }

    fun stopAndMarkRead(message: HBMessageContentDO, voiceBean: MessageChatVoiceBean) {
        stopPlayback(message, voiceBean, true)
    }

    private var pendingMessages = ArrayList<HBMessageContentDO>()
    private val pendingMessageMap: MutableMap<String, HBMessageContentDO> = LinkedHashMap()
    /**
     * Main-thread handler; releaseDataStore passes null to remove everything queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 停止当前播放的语音
     */
    @OptIn(UnstableApi::class)
    fun stopPlayingVoice(audioPlayer: PLMediaPlayerHelper) {
        // Does nothing unless the player is playing and both pieces of playback state are present.
        if (audioPlayer.isPlaying()) {
            val currentMessage = playingMessage
            val currentVoiceBean = playingVoiceBean
            if (currentMessage != null && currentVoiceBean != null) {
                stopAndMarkRead(currentMessage, currentVoiceBean)
                audioPlayer.stop()
            }
        }
    }

    /**
     * 设置ViewHolder的语音播放监听，处理播放状态与UI同步
     */
    @OptIn(UnstableApi::class)
    fun voiceViewHolderClick(
        audioPlayer: PLMediaPlayerHelper,
        viewHolder: GroupChatVoiceBaseViewHolder,
    ) {
        viewHolder.setVoicePlayListener(object : OnVoicePlayListener {
            override fun playCheck(
                message: HBMessageContentDO?,
                voiceBean: MessageChatVoiceBean
            ) {
                // Runs the same two blocking checks as playStart but starts nothing.
                if (CallPinsRouter.isMatchGuideShown().checkCallMinimize()) {
                    TimoToast.show(R.string.tip_in_call)
                    return
                }
                if (ChatRoomPinsRouter.isGiftSent()) {
                    TimoToast.show(R.string.tip_in_chat_room)
                    return
                }
            }

            override fun playStart(message: HBMessageContentDO?, voiceBean: MessageChatVoiceBean) {
                // A second tap on the playing message is ignored. When nothing is playing, a null
                // message also returns here.
                if (message == playingMessage) { return }
                if (message != playingMessage && playingMessage != null && playingVoiceBean != null) {
                    // The old bubble is reset and marked read before the blocking checks below, so
                    // even a blocked start shows it as stopped.
                    stopAndMarkRead(playingMessage!!, playingVoiceBean!!)
                }
                XEventBus.post(MessageAccostCardVoicePauseEvent())
                if (CallPinsRouter.isMatchGuideShown().checkCallMinimize()) {
                    TimoToast.show(R.string.tip_in_call)
                    return
                }
                if (ChatRoomPinsRouter.isGiftSent()) {
                    TimoToast.show(R.string.tip_in_chat_room)
                    return
                }
                // A zero-length voice is never played and leaves no playing state.
                if (voiceBean.getVoiceTime() == 0) {
                    return
                }
                playingMessage = message
                playingVoiceBean = voiceBean
                Loger.info(TAG, "playStart ${message?.msgId}")
                audioPlayer.play(voiceBean.voicePlayUrl)
                // The callback captures this call's message and bean, so its end and error
                // handlers update this bubble even if the shared state has moved on.
                audioPlayer.setAudioPlayCallBack(object : OnAudioPlayCallBack {
                    override fun onPlayEnd() {
                        Loger.info(TAG, "onPlayEnd ${message?.msgId}")
                        message?.let { stopAndMarkRead(it, voiceBean) }
                        audioPlayer.stop()
                        playingMessage = null
                        playingVoiceBean = null
                    }

                    // Like onPlayEnd, this clears playingMessage and playingVoiceBean.
                    override fun onPlayError() {
                        Loger.info(TAG, "onPlayError ${message?.msgId}")
                        message?.let { stopAndMarkRead(it, voiceBean) }
                        TimoToast.show(R.string.tip_voice_play_error)
                        audioPlayer.stop()
                        playingMessage = null
                        playingVoiceBean = null
                    }

                    override fun onPlayStart() {
                        Loger.info(TAG, "onPlayStart ${message?.msgId}")
                    }

                    override fun onProgress(current: Long, duration: Long) {
                        Loger.info(TAG, "onProgress ${message?.msgId}")
                        // Duration comes before current in this call's argument order.
                        viewHolder.updatePlayProgress(
                            duration,
                            current,
                            voiceBean.voicePlayUrl
                        )
                    }
                })
            }

            // Clears the shared state without resetting the bean's playing flag or refreshing the
            // bubble.
            override fun playStop() {
                audioPlayer.stop()
                playingMessage = null
                playingVoiceBean = null
            }

            override fun playFail() {
                TimoToast.show(R.string.tip_voice_play_fail)
            }

            override fun playPrepare() {

            }
        })
    }
}
