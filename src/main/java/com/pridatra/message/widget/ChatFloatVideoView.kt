/*
 * Shows a muted, looping video preview that floats over a FragmentActivity's content view, with
 * close, call and enlarge buttons. show() removes any view already found by TAG, adds a new one,
 * starts playback through showData and registers the view as a lifecycle observer. A long press
 * turns on drag mode, and from then on both touch handlers move the view by raw-coordinate deltas.
 * On release the view snaps to the nearer side and is clamped vertically by animateToPosition.
 * dismiss() and onDestroy both release the player.
 */
package com.pridatra.message.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.annotation.OptIn
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.runIfAvailable
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.player.exoplayer.VideoDataSourceHolder
import com.pridatra.common.api.bean.UserChatShortVideoInfoBean
import com.pridatra.message.R
import com.pridatra.message.api.track.MessageShuTrackUtil
import com.pridatra.message.databinding.MessageMessageChatFloatVideoViewBinding
import com.pridatra.message.event.RTCCallBackEvent
import com.pridatra.message.ui.video.MessageShortVideoCallPreviewActivity
import com.pridatra.message.util.MessageKVUtils
import hb.kotlin_extension.isAlive
import hb.utils.ActivityUtils
import hb.utils.BarUtils
import hb.utils.ScreenUtils
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus

/**
 * 短视频浮窗视图
 */
@OptIn(UnstableApi::class)
class ChatFloatVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    private val binding by lazy {
        MessageMessageChatFloatVideoViewBinding.bind(this)
    }

    /**
     * Horizontal margin from the screen edge, used for the first placement and for every snap.
     */
    private val dp16 by lazy { 13.dp }

    /**
     * Upper bound for the snapped translationY; it includes the status bar height so the view
     * never rests under the bar.
     */
    private val topRange by lazy { 8.dp + BarUtils.getStatusBarHeight() }

    private val bottomRange by lazy { 8.dp }

    /**
     * Built on first use; repeat-all with zero volume makes the preview loop silently.
     */
    private val exoPlayer by lazy {
        ExoPlayer.Builder(context).build().apply {
            setRepeatMode(Player.REPEAT_MODE_ALL)
            setVolume(0f)
        }
    }

    private val mMessageShuTrackUtil by lazy {
        MessageShuTrackUtil()
    }

    /**
     * Kept so that a new touch or dismiss() can stop a snap animation that is still running.
     */
    private var animator: ValueAnimator? = null

    /** 正在拖拽 */
    private var dragging: Boolean = false

    /** 按下时的位置 */
    private var downRawX: Int = 0
    private var downRawY: Int = 0

    /** 上一次移动点 */
    private var lastRawX: Int = 0
    private var lastRawY: Int = 0

    /** 是否已经移动过 */
    private var hasMoved: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.message_message_chat_float_video_view, this, true)
        isClickable = true
        // These params stay on the view when show() adds it without params, so it is always 90x163
        // dp.
        binding.root.layoutParams =
            ViewGroup.LayoutParams(dp2px(90), dp2px(163))
        // One-shot listener, because width is only known after the first layout; it puts the view
        // at the top-right, e.g. screen 1080, width 270, margin 39 gives x = 771.
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                v.removeOnLayoutChangeListener(this)
                x = ScreenUtils.getScreenWidth() - dp16 -v.width
                y = topRange
            }
        })
        // Pauses playback during the drag; returning true consumes the long press so no click
        // follows.
        binding.playerView.setOnLongClickListener {
            //进入拖动模式
            dragging = true
            exoPlayer.pause()
            true
        }
        // The tag is how show() and dismissFrom() find an instance already in the content view.
        tag = TAG
    }

    /**
     * Call this after the view has been added; every tracking call and event uses chatUuid,
     * falling back to an empty string.
     */
    fun showData(
        lifecycleScope: LifecycleCoroutineScope,
        data: UserChatShortVideoInfoBean,
        screenRatio: Double,
    ) {
        mMessageShuTrackUtil.trackFloatVideoShow(data.chatUuid ?: "")
        val videoFullPath = data.videoFullPath
        binding.playerView.player = exoPlayer
        binding.ivClose.setOnClickListener {
            MessageKVUtils.setFloatVideoClosed(data.chatUuid ?: "")
            dismiss()
        }
        // Any failure while opening the full preview is swallowed; the preview starts from the
        // current top activity, which may not be the host.
        binding.playerView.setOnClickListener {
            runCatching {
                mMessageShuTrackUtil.trackFloatVideoClick(data.chatUuid ?: "", "放大查看")
                val activity = ActivityUtils.getTopActivity()
                activity?.let {
                    if (activity.isAlive()) {
                        MessageShortVideoCallPreviewActivity.start(activity, videoFullPath, data.chatUuid ?: "", screenRatio)
                    }
                }
            }
        }
        // Posts the call event for this chat with true, then removes the float.
        binding.ivCall.setOnClickListener {
            mMessageShuTrackUtil.trackFloatVideoClick(data.chatUuid ?: "", "拨打")
            val chatUuid = data.chatUuid
            val eventData = RTCCallBackEvent(chatUuid ?: "", true)
            XEventBus.post(eventData)
            dismiss()
        }
        lifecycleScope.launchRequest(
            {
                val dataSourceFactory = VideoDataSourceHolder.getCacheFactory(context)
                // Create a MediaSource pointing to a video url
                val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory) // 使用支持缓存的数据源
                    .createMediaSource(MediaItem.fromUri(videoFullPath))
                // 使用支持缓存的MediaSource
                exoPlayer.O1(videoSource)
                // Errors from prepare or play are only printed, so the view stays shown without
                // playback.
                try {
                    exoPlayer.prepare()
                    exoPlayer.play()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            { true },
        )
    }

    /**
     * Removes the observer so a later onDestroy does not touch the player again. Listeners are
     * dropped before cancel so that cancelling cannot write to a detached view. Player calls are
     * wrapped so a failure cannot escape.
     */
    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        binding.playerView.onPause()
        runCatching {
            exoPlayer.x0(false)
            exoPlayer.V()
            exoPlayer.stop()
            exoPlayer.release()
        }
    }

    /**
     * Covers an activity destroyed without dismiss(); the view stays in its parent.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        runCatching {
            exoPlayer.x0(false)
            exoPlayer.V()
            exoPlayer.stop()
            exoPlayer.release()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        binding.playerView.onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        binding.playerView.onResume()
    }


    /**
     * 拖拽模式下拦截事件。
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // The result from super is returned only when not dragging.
        val intercept = super.onInterceptTouchEvent(ev)
        if (ev != null) {
            val rawX = ev.rawX.toInt()
            val rawY = ev.rawY.toInt()
            // A new press stops any running snap, so the user grabs the view where it is.
            if (ev.action == MotionEvent.ACTION_DOWN) {
                if (animator?.isRunning == true) animator?.cancel()
                downRawX = rawX
                downRawY = rawY
                hasMoved = false
            }
            // Updated on every intercepted event, so the first drag delta is measured from the
            // last point seen, not from the press.
            lastRawX = rawX
            lastRawY = rawY
        }
        // Returning true takes the rest of the gesture from the player view. If the finger lifts
        // before any move, UP arrives here, so it is passed on to snap the view and clear drag
        // mode.
        if (dragging) {
            if (ev != null && (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL)) onTouchEvent(ev)
            return true
        }
        return intercept
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Outside drag mode the normal clickable handling applies.
        if (dragging) {
            val x: Int = event.rawX.toInt()
            val y: Int = event.rawY.toInt()
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // Raw screen coordinates keep the delta independent of the view's own
                    // movement.
                    val dx: Int = x - lastRawX
                    val dy: Int = y - lastRawY
                    val newX: Float = translationX + dx
                    val newY: Float = translationY + dy
                    translationX = newX
                    translationY = newY
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val root = binding.root
                    // Clamps Y between topRange and screenHeight - height - bottomRange; e.g. 2400
                    // - 489 - 24 = 1887.
                    val safeTranslationY = when {
                        translationY < topRange -> topRange
                        translationY > ScreenUtils.getScreenHeight() - root.measuredHeight - bottomRange -> ScreenUtils.getScreenHeight() - root.measuredHeight - bottomRange
                        else -> translationY
                    }
                    // In RTL the translations are negative. Past -(screenWidth/2 - width/2) the
                    // view snaps to -(screenWidth - width - margin); otherwise it snaps to
                    // -margin.
                    if (LayoutDirectionUtil.isRtl()) {
                        val translationXValue = when {
                            translationX < -((ScreenUtils.getScreenWidth()/2-root.measuredWidth/2)*1.0f) -> {
                                ScreenUtils.getScreenWidth() - root.measuredWidth - dp16
                            }
                            else -> dp16
                        }*-1f
                        animateToPosition(translationXValue, safeTranslationY)
                    }else{
                        // Halves use integer division. With 1080 and 270 the threshold is 405:
                        // translationX 300 snaps to 39, and 500 snaps to 771.
                        val translationXValue = when {
                            translationX < (ScreenUtils.getScreenWidth()/2-root.measuredWidth/2)*1.0f -> {
                                dp16
                            }

                            else -> ScreenUtils.getScreenWidth() - root.measuredWidth - dp16
                        }
                        animateToPosition(translationXValue, safeTranslationY)
                    }
                    // Resumes the playback paused by the long press, then leaves drag mode.
                    exoPlayer.play()
                    //出拖动模式
                    dragging = false
                }
            }
            // Stored as the base for the next MOVE delta.
            lastRawX = x
            lastRawY = y
            return true
        }

        return super.onTouchEvent(event)
    }

    fun animateToPosition(targetX: Float, targetY: Float) {
        // end() rather than cancel() jumps the old animation to its target before the new start
        // values are read.
        if (animator?.isRunning == true) animator?.end()
        val startX = translationX
        val startY = translationY
        val xChanged = targetX != startX
        val yChanged = targetY != startY
        // Linear over 200 ms; e.g. start 500, target 771 at f 0.5 gives 635.5. An axis that does
        // not change is never written.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener {
                val anim = it
                val f = anim.animatedValue as Float
                if (xChanged) binding.root.translationX = startX + (targetX - startX) * f
                if (yChanged) binding.root.translationY = startY + f * (targetY - startY)
            }
        }
        animator?.start()
    }

    companion object {

        const val TAG = "ChatFloatVideoView"

        /**
         * Only FragmentActivity hosts are handled. The lookup runs on the UI thread and does
         * nothing when no tagged view exists.
         */
        fun dismissFrom(activity: Activity?) {
            activity.runIfAvailable {
                if (this is FragmentActivity) {
                    this.runOnUiThread {
                        val rootView = findViewById<View>(android.R.id.content) as ViewGroup? ?: return@runOnUiThread
                        val existing = rootView.findViewWithTag<ChatFloatVideoView>(TAG)
                        existing?.dismiss()
                    }
                }
            }
        }

        /**
         * 在 [activity] 内顶层 ContentView 上添加自身浮动层，不依赖 Dialog Window。
         *
         * @param activity 目标 Activity。
         * @param data 短视频信息。
         * @param screenRatio 视频比例。
         */
        fun show(
            activity: Activity?,
            data: UserChatShortVideoInfoBean,
            screenRatio: Double,
        ) {
            // An empty video path adds nothing and leaves any existing float in place. The
            // observer is added last, after showData has attached the player.
            activity.runIfAvailable {
                if (this is FragmentActivity) {
                    this.runOnUiThread {
                        //查看根视图
                        val rootView = findViewById<View>(android.R.id.content) as ViewGroup? ?: return@runOnUiThread
                        if (StringUtils.isNotEmpty(data.videoFullPath)) {
                            val existing = rootView.findViewWithTag<ChatFloatVideoView>(TAG)
                            existing?.dismiss()
                            val chatFloatVideoView = ChatFloatVideoView(context = this)
                            rootView.addView(chatFloatVideoView)
                            chatFloatVideoView.showData(lifecycleScope, data, screenRatio)

                            lifecycle.addObserver(chatFloatVideoView)
                        }
                    }
                }
            }
        }
    }
}
