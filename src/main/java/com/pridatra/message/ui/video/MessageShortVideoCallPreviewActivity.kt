/*
 * Plays one short video clip, muted and looping, with tap-to-toggle play and pause, a progress bar
 * that ignores touches, and a call button. start packs the path and remote id into the intent, and
 * initData calls loadVideo, which builds a cached progressive source and starts the lazily built
 * player. The player listener keeps the buffering spinner in step and relaunches a coroutine that
 * polls the playback position while the clip plays. The call button, once the shared click proxy
 * lets the click through, records a tracking event, closes the screen and posts an RTC callback
 * event; onDestroy releases the player.
 */
package com.pridatra.message.ui.video

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.annotation.OptIn
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource

import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.utils.player.exoplayer.VideoDataSourceHolder
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.call.api.event.CallActivityComeInEvent
import com.pridatra.message.R
import com.pridatra.message.api.track.MessageShuTrackUtil
import com.pridatra.message.databinding.MessageActivityShortVideoCallPreviewLayoutBinding
import com.pridatra.message.event.RTCCallBackEvent
import com.sunyuan.debounce.lib.IgnoreClickDeBounce
import com.sunyuan.debounce.lib.MethodHookParam

import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.xrequest.launchJob
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * 视频消息详情页
 */
@OptIn(UnstableApi::class)
class MessageShortVideoCallPreviewActivity : ChatMVVMActivity<EmptyViewModel>() {

    /**
     * Bound lazily from rootView, so the first access must come after the base class has inflated
     * the layout.
     */
    private val binding by lazy {
        MessageActivityShortVideoCallPreviewLayoutBinding.bind(
            rootView
        )
    }
    /**
     * Null when the extra is absent; loadVideo then falls back to an empty URI.
     */
    private val videoPath by lazy { intent.getStringExtra("video_path") }
    /**
     * While this is null or blank, finishWithResult returns early, so the call button does
     * nothing.
     */
    private val remoteUuid by lazy { intent.getStringExtra("remote_uuid") }

    companion object {
        /**
         * Shared by every instance of the screen and created on the first click of the call
         * button.
         */
        @JvmField
        var clickProxy: ClickMethodProxy? = null

        /**
         * These extra keys must match the keys read by the lazy properties above.
         */
        fun start(
            context: Context,
            path: String,
            remoteUuid: String,
            IntimacyDegreeF: Double
        ) {
            val intent = Intent(context, MessageShortVideoCallPreviewActivity::class.java)
            intent.putExtra("video_path", path)
            intent.putExtra("remote_uuid", remoteUuid)
            intent.putExtra("intimacyDegreeF", IntimacyDegreeF)
            context.startActivity(intent)
        }
    }

    /**
     * Built on first access, which is initViews handing it to the player view, so the listener is
     * attached before any media is set.
     */
    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build().apply {
            // 播放器相关设置
            addListener(playListener)
            repeatMode = Player.REPEAT_MODE_ALL
            volume = 0f
        }
    }

    /**
     * The lazy player block refers to this field; it runs after construction, so the field is
     * already set by then.
     */
    private val playListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            updateLoadingState()
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, code: Int) {
            updateLoadingState()
        }

        // Runs after each batch of changes, so polling restarts whenever the play state flips; the
        // polling loop ends by itself once playback stops.
        override fun onEvents(player: Player, events: Player.Events) {
            if (events.containsAny(
                    Player.EVENT_PLAYBACK_STATE_CHANGED,
                    Player.EVENT_PLAY_WHEN_READY_CHANGED,
                    Player.EVENT_IS_PLAYING_CHANGED
                )
            ) {
                startProgressUpdates()
            }
        }
    }

    private fun updateLoadingState() {
        if (player.playbackState == Player.STATE_BUFFERING) {
            binding.mDemoLoading.visible()
        } else {
            binding.mDemoLoading.gone()
        }
    }

    private fun updatePlayControls() {
        val playing = player.isPlaying
        // The play icon and mask show only while the clip is paused.
        binding.mIvPlay.visibility = if (!playing) View.VISIBLE else View.GONE
        binding.mViewMask.visibility = if (!playing) View.VISIBLE else View.GONE
    }

    private var progressJob: Job? = null

    override fun getLayoutId(): Any {
        return R.layout.message_activity_short_video_call_preview_layout
    }

    override fun isSwipeBackEnabled(): Boolean = true

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        super.initViews()
        initToolbar("").showBottomLine(false).setLeftIcon(com.hb.base.R.drawable.ic_title_back).setBgColor(Color.TRANSPARENT).setToolbarElevation(0F)

        binding.mPlayerView.player = player

        updateLoadingState()

        // 播放控制
        binding.mPlayerView.setOnClickListener(object : View.OnClickListener {
            @IgnoreClickDeBounce
            override fun onClick(v: View?) {
                // Taps during buffering are ignored so a toggle cannot fight the loading state.
                if (player.playbackState == Player.STATE_BUFFERING) {
                    return
                }
                userStarted = true
                // The new state is the opposite of isPlaying: a paused clip gets playWhenReady
                // true, and a playing clip gets false.
                player.playWhenReady = !player.isPlaying
                updatePlayControls()
            }
        })

        // 禁用拖动
        binding.mProgressBar.setOnTouchListener { v, event -> true }

        // 点击后上报、关闭页面并发送通话回调事件
        binding.mBtnCall.setOnClickListener { view ->
            if (MessageShortVideoCallPreviewActivity.clickProxy == null) {
                MessageShortVideoCallPreviewActivity.clickProxy = ClickMethodProxy()
            }
            val methodHookParam = MethodHookParam.b(
                "com/pridatra/message/ui/video/MessageShortVideoCallPreviewActivity",
                "initViews\$lambda$6",
                arrayOf<Any>(view)
            )
            // When debounceOnClick returns true the click is dropped; otherwise finishWithResult
            // runs.
            val blocked = MessageShortVideoCallPreviewActivity.clickProxy!!.debounceOnClick(methodHookParam)
            if (blocked) {
                return@setOnClickListener
            }
            finishWithResult()
        }
    }

    private var userStarted : Boolean = false

    override fun finish() {
        super.finish()
        // Zero animation ids remove the exit transition for every way this screen closes,
        // including the call button and the event handler.
        overridePendingTransition(0, 0)
    }

    private fun finishWithResult() {
        if (remoteUuid.isNullOrBlank()) {
            return
        }
        // Tracking runs before finish, and the callback event is posted only after finish has been
        // requested.
        trackUtil.trackConVideoCallClick(remoteUuid ?: "")
        finish()
        XEventBus.post(RTCCallBackEvent(remoteUuid ?: "", true, closeFloatCallView = true))
    }

    override fun onDestroy() {
        // Wrapped so a failure while tearing down the player cannot skip super.onDestroy.
        kotlin.runCatching {
            player.playWhenReady = false

            player.removeListener(playListener)
            player.clearMediaItems()
            player.stop()
            player.release()
        }
        super.onDestroy()

        progressJob?.cancel()
        progressJob = null
    }

    private fun startProgressUpdates() {
        // Any earlier job is cancelled before a new one is launched, so at most one polling loop
        // runs at a time.
        if (progressJob != null || !player.isPlaying) {
            progressJob?.cancel()
            progressJob = null
        }

        progressJob = lifecycleScope.launchJob {
            while (isActive && player.isPlaying) {
                val duration = player.duration
                val position = player.currentPosition

                // A maximum of Int.MAX_VALUE gives fine steps; for example, position 15000 ms of
                // 60000 ms gives 0.25 × 2147483647 ≈ 536870911.
                binding.mProgressBar.max = Int.MAX_VALUE
                binding.mProgressBar.progress = (position.toDouble() / duration * Int.MAX_VALUE).toInt()

                // With a 50 ms delay, the bar moves about twenty times a second.
                delay(50) // 更新间隔
            }
        }
    }

    private val trackUtil: MessageShuTrackUtil by lazy {
        MessageShuTrackUtil()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        loadVideo()
    }

    private fun loadVideo() {
        launchRequest(lifecycleScope, {
            val path = videoPath ?: ""

            // 创建多媒体数据源工厂
            val dataSourceFactory = VideoDataSourceHolder.getCacheFactory(context)
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(path))

            // prepare runs before play; exceptions from either are printed and not rethrown.
            player.apply {
                setMediaSource(mediaSource)
                try {
                    prepare()
                    play()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }) {
            // ignore errors
            true
        }
    }

    /**
     * Closes the preview when a CallActivityComeInEvent is delivered here.
     */
    fun onEventMainThread(callActivityComeInEvent: CallActivityComeInEvent) {
        finish()
    }
}
