/*
 * Shows an incoming RTC call card in the private chat and animates the card's action button while
 * the card is expanded. bind takes card info from the chat view model's card state first, then
 * from the view model's stored card info, then from the message's own data. It also records one
 * exposure per user and message through a key-value cache. The card reports expansion back to
 * setExpandedState, which hooks this holder onto the shared animator owned by
 * MessageNewOpenFunctionViewHolder, and onAnimationUpdate then drives scale and rotation from the
 * animator's integer value. Attach and detach re-add and remove that listener.
 */
package com.pridatra.message.ui.holder.pm

import android.animation.ValueAnimator
import android.os.Build
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.pridatra.message.R
import com.pridatra.message.api.track.MessageShuTrackUtil
import com.pridatra.message.bean.MessageChatRtcCardInfoBean
import com.pridatra.message.bean.RtcCardInfoBean
import com.pridatra.message.databinding.MessageChatCallCardLeftItemBinding
import com.pridatra.message.ui.chat.vm.ChatPageViewModel
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import com.pridatra.message.widget.video.IListVideoListener
import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.utils.kvcache.KVCacheUtils
import hb.xstatic.mvvm.XViewModelProviders
import kotlin.math.abs

/**
 * for page IM 私聊
 * rtc 通话卡片
 */
class MessageCallCardFromOtherViewHolder(parent: ViewGroup) : MessageIMBaseViewHolder<MessageChatRtcCardInfoBean>(parent, R.layout.message_chat_call_card_left_item),
        IListVideoListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * Null until the first bind reads the cache. Later binds of the same card key reuse the held
     * value and skip the cache read.
     */
    private var hasTracked: Boolean? = null
    /**
     * The cache key whose flag hasTracked holds. A holder rebound to another message sees a
     * different key and reads the cache again.
     */
    private var trackedKey: String? = null
    private val binding by lazy {
        MessageChatCallCardLeftItemBinding.bind(itemView)
    }

    private val trackUtil by lazy {
        MessageShuTrackUtil()
    }

    /**
     * This is null when the item's context is not a LifecycleOwner, and bind then falls back to
     * the message's data.
     */
    private val viewModel: ChatPageViewModel? by lazy {
        val activity = itemView.context
        if (activity is LifecycleOwner) XViewModelProviders.getViewModel(activity, ChatPageViewModel::class.java) else null
    }

    companion object {
        private fun onCardToggleFromCard(holder: MessageCallCardFromOtherViewHolder, isExpanded: Boolean) {
            holder.setExpandedState(isExpanded)
        }

        private fun onCardToggleFromViewModel(holder: MessageCallCardFromOtherViewHolder, isExpanded: Boolean) {
            holder.setExpandedState(isExpanded)
        }

        private fun onCardToggleFromRtc(holder: MessageCallCardFromOtherViewHolder, isExpanded: Boolean) {
            holder.setExpandedState(isExpanded)
        }
    }

    override fun bind(msg: HBMessageContentDO?, data: MessageChatRtcCardInfoBean?) {
        if (msg != null) {
            itemView.setTag(msg)
            updateTimeVisibility(msg)
            // This is null when there is no view model or no state yet. It is passed only to the
            // two fallback bindCard calls.
            val isConnectedVs: Boolean? = viewModel?.rtcCardState?.value?.isSuccess
            val mRtcCardInfo: RtcCardInfoBean? = viewModel?.rtcCardState?.value?.getOrNull()
            // The sources are tried in order, so a view-model card state wins over the message's
            // own info. If none of the three is present, the card view is not rebound.
            if (mRtcCardInfo != null) {
                binding.callCardView.bindCard(mRtcCardInfo, msg.getConversationId() ?: "") { isExpanded ->
                    onCardToggleFromCard(holder = this@MessageCallCardFromOtherViewHolder, isExpanded = isExpanded)
                }
            } else if (viewModel?.rtcCardInfo != null) {
                binding.callCardView.bindCard(viewModel?.rtcCardInfo!!, msg.getConversationId() ?: "", isConnectedVs) { isExpanded ->
                    onCardToggleFromViewModel(holder = this@MessageCallCardFromOtherViewHolder, isExpanded = isExpanded)
                }
            } else if (data?.getRtcCardInfoBean() != null) {
                binding.callCardView.bindCard(data.getRtcCardInfoBean()!!, msg.getConversationId() ?: "", isConnectedVs) { isExpanded ->
                    onCardToggleFromRtc(holder = this@MessageCallCardFromOtherViewHolder, isExpanded = isExpanded)
                }
            }
            // The key is scoped to the signed-in user and the message; for example, uid 42 and msg
            // id m7 give MessageCallCard-42-m7-key.
            val callCardKey = "MessageCallCard-${AccountHelper.getUid()}-${msg.getMsgId()}-key"
            //  保证同一个卡片只曝光一次
            if (hasTracked == null || trackedKey != callCardKey) {
                trackedKey = callCardKey
                hasTracked = KVCacheUtils.getBoolean(callCardKey, false)
            }
            if (hasTracked == false) {
                // The in-memory flag is set before the cache write, so a rebind of the same card
                // skips tracking without reading the cache.
                hasTracked = true
                trackUtil.trackCallCardExposure(msg.getConversationId() ?: "")
                KVCacheUtils.putBoolean(callCardKey, true)
            }
        }
    }

    /**
     * 展开时挂到共享动画上，收起时复位按钮
     */
    fun setExpandedState(isExpanded: Boolean) {
        // Below Android 10 this does nothing, not even storing the tag, so the button never
        // animates there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val holder = MessageNewOpenFunctionViewHolder
            // Removing first stops the listener from being added twice when the card is toggled
            // repeatedly.
            holder.animator.removeUpdateListener(this)
            // onViewAttachedToWindow reads this tag to decide whether to rejoin the animation.
            binding.callCardView.setTag(R.id.tag_call_card_expanded, isExpanded)
            if (isExpanded) {
                //  做动画
                holder.animator.addUpdateListener(this)
                // Several holders share this animator, so it is started only if nobody has started
                // it yet.
                if (!holder.animator.isRunning) holder.animator.start()
            } else {
                //  收起卡片 ==》所有缩放动画取消
                val cardAddView = binding.callCardView.actionButton
                cardAddView.rotation = 0f
                cardAddView.scaleX = 1f
                cardAddView.scaleY = 1f
            }
        }
    }

    override fun getListPosition(): String {
        return "$layoutPosition"
    }

    override fun getVideoPath(): String {
        return binding.callCardView.videoPath
    }

    override fun getVideoContainer(): ViewGroup {
        return binding.callCardView.videoContainer
    }

    /**
     * The peak tilt, in degrees, used by the three swing segments.
     */
    private val rotationAngle = 8f
    private val updateThreshold = 16 // 两次刷新之间 animValue 的最小差值
    private var lastAnimValue = -1 // 上次刷新的 animValue

    /**
     * 实现缩放 + 左右晃动、缓动效果
     * @param animation
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animValue = animation.animatedValue
        if (animValue is Int) {
            val cardAddView = binding.callCardView.actionButton
            when (animValue) {
                in 0 until 267 -> {  // 发大
                    // Grows from 0.9 to 1.0; for example, value 133 gives 0.9 + 13.3/266 = 0.95.
                    // Values 267 to 399 fall to the else branch, which keeps the scale at 1.
                    val scale = 0.9f + (0.1f * animValue) / (266)
                    cardAddView.rotation = 0f
                    cardAddView.scaleX = scale
                    cardAddView.scaleY = scale
                    lastAnimValue = animValue
                }
                in 400 until 467 -> {
                    // Tilts from 0 at 400 up to 8 at 466; for example, 433 gives 8 - 8*33/66 = 4.
                    val angle = rotationAngle - (rotationAngle * (466 - animValue)) / (466 - 400)
                    // 减少刷新频率（节流）
                    if (lastAnimValue == -1 || abs(animValue - lastAnimValue) >= updateThreshold) {
                        cardAddView.rotation = angle
                        cardAddView.scaleX = 1f
                        cardAddView.scaleY = 1f
                        lastAnimValue = animValue
                    }
                }
                in 467 until 666 -> {
                    // Swings from 8 at 467 to -8 at 665, crossing 0 at 566.
                    val angle = rotationAngle + (-2 * rotationAngle) * (animValue - 467) / (665 - 467)
                    if (lastAnimValue == -1 || abs(animValue - lastAnimValue) >= updateThreshold) {
                        cardAddView.rotation = angle
                        cardAddView.scaleX = 1f
                        cardAddView.scaleY = 1f
                        lastAnimValue = animValue
                    }
                }
                in 666 until 733 -> {
                    // Returns from -8 at 666 back to 0 at 732.
                    val angle = -1 * rotationAngle + rotationAngle * (animValue - 666) / (732 - 666)
                    if (lastAnimValue == -1 || abs(animValue - lastAnimValue) >= updateThreshold) {
                        cardAddView.rotation = angle
                        cardAddView.scaleX = 1f
                        cardAddView.scaleY = 1f
                        lastAnimValue = animValue
                    }
                }
                in 733 until 866 -> {  //  初始大小，正常大小
                    cardAddView.rotation = 0f
                    cardAddView.scaleX = 1.0f
                    cardAddView.scaleY = 1.0f
                }
                in 866 until 1011 -> {  // 从1变 0.9
                    // Shrinks from 1.0 to 0.9; at 1010 it gives 1 - 0.1*144/144 = 0.9, which
                    // matches the hold that follows.
                    val scale = 1f - (0.1f * (animValue - 866)) / (144)
                    cardAddView.rotation = 0f
                    cardAddView.scaleX = scale
                    cardAddView.scaleY = scale
                }
                in 1011 until 1501 -> {
                    cardAddView.rotation = 0f
                    cardAddView.scaleX = 0.9f
                    cardAddView.scaleY = 0.9f
                }
                else -> {
                    // Only the scale resets here; the rotation keeps whatever value was last set.
                    cardAddView.scaleX = 1f
                    cardAddView.scaleY = 1f
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner?) {
        val holder = MessageNewOpenFunctionViewHolder
        // This clears the listeners of every holder on the shared animator and cancels it, not
        // only this holder's.
        holder.animator.removeAllUpdateListeners()
        holder.animator.removeAllListeners()
        holder.animator.cancel()
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // A missing tag is not equal to true, so a card that was never expanded counts as
        // collapsed.
        val mExpandedState = binding.callCardView.getTag(R.id.tag_call_card_expanded) == true
        val holder = MessageNewOpenFunctionViewHolder
        // Rejoins only a running animation. A stopped animator waits for the next expansion to
        // start it.
        if (holder.animator.isRunning && mExpandedState) {
            holder.animator.removeUpdateListener(this)
            holder.animator.addUpdateListener(this)
        }
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        // Stops the shared animator from updating this holder while its view is off screen.
        MessageNewOpenFunctionViewHolder.animator.removeUpdateListener(this)
    }
}
