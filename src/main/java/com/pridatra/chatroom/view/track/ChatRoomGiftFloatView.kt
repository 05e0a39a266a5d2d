/*
 * Shows one gift notice in a chat-room gift track: it binds a gift's sender, receiver, icon, count
 * and background, slides in, stays for a configured time, then fades out and leaves its track.
 * `currentTrackStatus` runs 1 while entering, 2 while the dismiss timer runs and 3 once exiting,
 * and those values gate the methods that follow. The order is `setGiftInfo`,
 * `startEnterAnimation`, `onShown` and `restartDismissTimer`, then `startExitAnimation` and
 * `removeFromTrack`. `updateGiftInfo` can refresh the notice and restart the timer before the
 * exit. The track is reached both through `mParent`, to ask about queued gifts, and through the
 * real view parent, to detach and show the next gift.
 */
package com.pridatra.chatroom.view.track

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.config.ChatRoomAppConfigInfo
import com.hb.lib.base.extension.countDown
import com.hb.lib.base.extension.formatResString
import com.hb.lib.base.extension.getResColor
import com.hb.lib.base.extension.getResDrawable
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.chatroom.databinding.ChatroomGiftFloatViewLayoutBinding
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.kotlin_extension.gone
import hb.kotlin_extension.viewScope
import hb.kotlin_extension.visible
import hb.utils.SpanUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * A track view that holds at most one gift at a time through `currentShowGift`, and is reused only
 * after `clearState` has reset it.
 */
class ChatRoomGiftFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Tagged with the track layout's `TrackOwner` annotation, and this class only stores it.
     */
    @ChatRoomGiftFloatTrackLayout.TrackOwner
    var trackOwner = 0
    /**
     * This is the gift being shown, and it is null after `clearState`. `updateGiftInfo` compares
     * priorities against it, and the dismiss timer reads its combo and sender fields.
     */
    var currentShowGift: ChatRoomGiftFloatBean? = null

    /**
     * 为 true 时隐藏后不再展示队列中的下一个礼物
     */
    private var removeAfterHide: Boolean = false

    /**
     * The countdown from `restartDismissTimer`, which is cancelled whenever an exit starts or the
     * state is cleared.
     */
    private var dismissJob: Job? = null
    /**
     * The timer asks this track whether gifts are waiting. Removal uses the actual `parent`
     * instead.
     */
    var mParent: ChatRoomGiftFloatTrackLayout? = null

    /**
     * This is lazy so that it binds only after `init` has inflated the layout into this view.
     */
    private val binding by lazy { createBinding(this) }

    /**
     * 1 means entering, 2 means counting down and 3 means exiting.
     */
    var currentTrackStatus = 1

    init {
        // This lets children and the slide-in draw outside the view's bounds and padding.
        clipChildren = false
        clipToPadding = false
        LayoutInflater.from(context).inflate(com.pridatra.chatroom.R.layout.e2, this, true)
        if (LayoutDirectionUtil.isRtl()) {
            // Under right-to-left layout, the background image is mirrored so it faces the other
            // side.
            LayoutDirectionUtil.mirrorHorizontally(binding.mIvBg)
        }
    }

    /**
     * This returns a second read of `viewScope`, taken after the tag is cleared when the first
     * read's Job had been cancelled, so `countDown` is not handed a dead scope.
     */
    private fun getViewScope(): CoroutineScope {
        val scope = this.viewScope
        val job = scope.coroutineContext[Job]
        if (job?.isCancelled == true) {
            setTag(-66440490, null) // 清除旧作用域
        }
        return viewScope
    }

    /**
     * Both animators are built lazily, so each one captures the view's size and layout direction
     * only when first used.
     */
    private val animInSet by lazy { createInAnimator(this) }

    private val animOutSet by lazy { createOutAnimator(this) }

    private fun setSendText(info: ChatRoomGiftFloatBean) {
        // When the signed-in user sent the gift, the label uses a fixed string and colour instead
        // of the sender's name.
        if (info.getSenderId() == AccountHelper.getUserId()) {
            binding.mTvSenderName.setText(R.string.pt)
            binding.mTvSenderName.setTextColor(getResColor(com.pridatra.resource.R.color.t, context))
        } else {
            binding.mTvSenderName.setText(info.getSenderName())
            binding.mTvSenderName.setTextColor(getResColor(hb.xstyle.R.color.X1, context))
        }
        when {
            info.isSendToAllMic() -> {
                binding.mTvSendTo.setText(R.string.m10)
            }

            info.isSendToAllRoom() -> {
                binding.mTvSendTo.setText(R.string.l7)
            }

            info.getReceiverId() == AccountHelper.getUserId() -> {
                val s = formatResString(
                    R.string.rd, "",
                    getResString(R.string.pt, context)
                )
                binding.mTvSendTo.setText(s)
            }

            else -> {
                binding.mTvSendTo.setText(
                    SpanUtils().append(getResString(R.string.k7, context)).append(" ")
                        .append(info.getReceiverName() ?: "")
                        .setForegroundColor(getResColor(hb.xstyle.R.color.X1, context)).create()
                )
            }
        }
    }

    /**
     * @param isCombo 是否连击送礼
     */
    fun getShowDuration(isCombo: Boolean): Int {
        // Combo gifts and normal gifts take their display times from separate app-config values.
        return if (isCombo) {
            ChatRoomAppConfigInfo.getAppConfig().getComboGiftFloatShowTime()
        } else {
            ChatRoomAppConfigInfo.getAppConfig().getNormalGiftFloatShowTime()
        }
    }

    fun onShown() {
        restartDismissTimer()
    }

    fun restartDismissTimer() {
        // A running countdown is cancelled before the new one starts. Cancelled jobs complete with
        // a non-null cause, so the old job's completion handler does not trigger an exit.
        if (dismissJob?.isActive == true) {
            dismissJob?.cancel()
        }
        currentTrackStatus = 2
        // With no gift set, the normal, non-combo display time is used.
        val showTime = getShowDuration(currentShowGift?.isCombo() ?: false)
        // For example, if `showTime` is 5, `countDown` gets 4 and the tick equal to 4 is skipped.
        // Later ticks may end the notice early when the track has a queue.
        dismissJob = countDown(
            duration = showTime - 1,
            scope = getViewScope(),
            onTick = { tick ->
                if (tick == showTime - 1) {
                    return@countDown
                }
                //连击礼物和自己送出的礼物不会被挤出展示
                if (currentShowGift?.isCombo() == true || currentShowGift?.getSenderId() == AccountHelper.getUserId()) {
                    return@countDown
                }
                val hasQueue = mParent?.hasQueuedGifts() ?: false
                if (hasQueue) {
                    // The timer is cancelled before the exit starts, so only the explicit
                    // `startExitAnimation` call acts and the completion handler stays idle.
                    dismissJob?.cancel()
                    startExitAnimation()
                }
            },
            onError = { e ->
                if (e is CancellationException) {
                } else {
                    this@ChatRoomGiftFloatView.startExitAnimation()
                }
            }
        )
        dismissJob?.invokeOnCompletion { cause ->
            if (cause == null) {
                startExitAnimation()
            }
        }
    }

    fun startEnterAnimation() {
        // A second call while the slide-in is still running does nothing.
        if (animInSet.isRunning) return
        currentTrackStatus = 1
        animInSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // The dismiss timer starts only after the slide-in finishes, not when it begins.
                onShown()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animInSet.start()
    }

    fun setGiftInfo(info: ChatRoomGiftFloatBean) {
        currentShowGift = info
        binding.mGiftCountView.setGiftInfo(info)
        // Relation gifts show both sender and receiver avatars from a storage bucket. Other gifts
        // show only the sender's avatar in `mIvAvatar`.
        if (info.isRelationGift()) {
            binding.ivRelationLeftAvatar.loadUrl(
                ChatWebpUtil.getWebpUrlByBucket(info.getSenderAvatar() ?: "", "USER_ALBUM")
            )
            binding.ivRelationRightAvatar.loadUrl(
                ChatWebpUtil.getWebpUrlByBucket(info.getReceiverAvatar() ?: "", "USER_ALBUM")
            )
            binding.ivRelationLeftAvatar.visible()
            binding.ivRelationRightAvatar.visible()
            binding.mIvAvatar.gone()
        } else {
            binding.mIvAvatar.loadImage(
                ChatWebpUtil.getWebpUrl(info.getSenderAvatar() ?: "", ChatHostHelper.getUserAlbumUrl2())
            )
            binding.ivRelationLeftAvatar.gone()
            binding.ivRelationRightAvatar.gone()
            binding.mIvAvatar.visible()
        }
        binding.mIvAvatar.setOnClickListener { v ->
            onAvatarClick(info, v)
        }

        setSendText(info)
        binding.mIvGiftIcon.loadImage(
            ChatWebpUtil.getWebpUrl(info.getGiftIcon() ?: "", ChatHostHelper.getCommonPublicUrl2()),
            placeHolderImg = getResDrawable(com.pridatra.resource.R.drawable.y, context),
            decode = true
        )
        // Setting a listener replaces any earlier one on the view, so this handler is the one that
        // stays on `mIvAvatar`.
        binding.mIvAvatar.setOnClickListener { v ->
            onAvatarMask(info, v)
        }

        //礼物冠名标签
        binding.viewGiftNamingTag.visibility = if (info.getGiftNaming() == 1) VISIBLE else GONE
        // A naming value of 1 takes precedence over everything else. Otherwise relation gifts load
        // a remote background, and all other gifts use a fixed drawable.
        if (info.getGiftNaming() == 1) {
            binding.mIvBg.setImageDrawable(ContextCompat.getDrawable(context, com.pridatra.common.api.R.drawable.h3))
        } else {
            if (info.isRelationGift()) {
                binding.mIvBg.loadImage(
                    ChatWebpUtil.getUrlByBucket(info.getBgImage() ?: "", "COMMON_PUBLIC"),
                    placeHolderImg = ContextCompat.getDrawable(context, com.pridatra.common.api.R.drawable.i3)
                )
            } else {
                binding.mIvBg.setImageDrawable(ContextCompat.getDrawable(context, com.pridatra.common.api.R.drawable.f3))
            }
        }
    }

    fun clearState() {
        // Listeners are removed before `cancel`, because cancelling still delivers
        // `onAnimationEnd`, which would call `onShown` and restart the timer on a cleared view.
        animInSet.removeAllListeners()
        animInSet.cancel()

        dismissJob?.cancel()
        currentShowGift = null
        clearAnimation() // 清除可能存在的动画
        // This only detaches when still attached. On the `removeFromTrack` path the view has
        // already been removed, so this step is skipped.
        if (parent is ChatRoomGiftFloatTrackLayout) {
            (parent as ChatRoomGiftFloatTrackLayout).removeView(this)
        }
    }

    fun removeFromTrack() {
        // The parent is saved first, because `removeView` sets it to null and the track is still
        // needed to show the next gift.
        val track = parent
        if (track is ChatRoomGiftFloatTrackLayout) {
            track.removeView(this)
            clearState()
            // This flag comes from the most recent `startExitAnimation` call and decides whether
            // the queue moves on.
            if (!removeAfterHide) {
                track.showNextQueuedGift()
            }
        }
    }

    fun startExitAnimation(removeAfterHide: Boolean = false) {
        // The flag is stored before the guards, so a repeated call can still change whether the
        // next gift follows, even when an exit is already running.
        this.removeAfterHide = removeAfterHide
        dismissJob?.cancel()
        if (animOutSet.isRunning) return
        // The timer's tick, completion and error paths can all request an exit, and this status
        // check lets only the first one start the fade.
        if (currentTrackStatus == 3) {
            return
        }
        currentTrackStatus = 3
        animOutSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                removeFromTrack()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animOutSet.start()
    }

    /**
     * 更新礼物信息（combo动画 优先级相同可更新；）
     */
    fun updateGiftInfo(info: ChatRoomGiftFloatBean) {
        // Once exiting, updates are dropped, so a fading notice is never refreshed.
        if (currentTrackStatus == 3) {
            return
        }
        // Lower priorities are ignored, while equal or higher ones replace the gift, and a missing
        // gift counts as priority 0. For example, if the current priority is 3, an update at 2 is
        // dropped and one at 3 is applied and restarts the timer.
        if (info.getPriority() < (currentShowGift?.getPriority() ?: 0)) {
            return
        }
        binding.mGiftCountView.updateGiftInfo(info)
        currentShowGift = info
        restartDismissTimer()
    }

    companion object {
        private fun createInAnimator(view: View): ObjectAnimator {
            // The slide starts one full measured width off the leading edge and moves to 0 in 200
            // ms. For example, a width of 300 in left-to-right layout animates from -300 to 0.
            val startX = if (LayoutDirectionUtil.isRtl()) {
                view.measuredWidth.toFloat()
            } else {
                -view.measuredWidth.toFloat()
            }
            return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, startX, 0f).apply {
                duration = 200
            }
        }

        private fun createOutAnimator(view: View): ObjectAnimator {
            // The exit fades alpha from 1 to 0 over 200 ms, and the alpha is not restored
            // afterwards.
            return ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
                duration = 200
            }
        }

        private fun createBinding(view: View) = ChatroomGiftFloatViewLayoutBinding.bind(view)

        /**
         * This lives in the companion, so a single debounce proxy is shared by every gift view and
         * created on the first click.
         */
        private var clickMethodProxy: ClickMethodProxy? = null

        private fun onAvatarClick(info: ChatRoomGiftFloatBean, v: View) {
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            val methodHookParam = MethodHookParam.b(
                "com/pridatra/chatroom/view/track/ChatRoomGiftFloatView",
                "setGiftInfo\$lambda\$5", arrayOf<Any>(v)
            )
            // When the proxy reports the click as a debounced repeat, the user card is not opened.
            if (clickMethodProxy!!.debounceOnClick(methodHookParam)) {
                return
            }

            ChatRoomHelper.get().showUserCard(info.getSenderId() ?: "")
        }

        private fun onAvatarMask(info: ChatRoomGiftFloatBean, v: View) {
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            val methodHookParam = MethodHookParam.b(
                "com/pridatra/chatroom/view/track/ChatRoomGiftFloatView",
                "setGiftInfo\$lambda\$6", arrayOf<Any>(v)
            )
            if (clickMethodProxy!!.debounceOnClick(methodHookParam)) {
                return
            }

            val channelId = info.getSenderId()
            // Unlike `onAvatarClick`, this handler skips a null or blank sender id instead of
            // passing an empty string.
            if (channelId != null && !channelId.isBlank()) {
                ChatRoomHelper.get().showUserCard(channelId)
            }
        }

    }
}
