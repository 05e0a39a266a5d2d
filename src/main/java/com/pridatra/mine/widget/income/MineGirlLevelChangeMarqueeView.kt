/*
 * Shows a rotating caption strip built on ViewFlipper, where each caption becomes an inflated
 * child with an up or down icon and text. Rotation comes from a posted runnable, not from
 * ViewFlipper's own flipping. The first flip is posted 3 s after the captions are set, and each
 * finished out-animation posts the next one. setMarqueeTextData must run to install that
 * out-animation listener. onDetachedFromWindow removes both the listener and the pending flip,
 * which stops the cycle.
 */
package com.pridatra.mine.widget.income

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.ViewFlipper
import com.pridatra.mine.R
import com.pridatra.mine.api.bean.MineFemaleChatStatisticsRollingCaptionInfoBean
import com.pridatra.mine.databinding.MineGirlIncomeLevelChangeSubTitleViewBinding

/**
 * 收入页 Lv. 横幅中部字幕，样式见 [MineGirlIncomeLevelChangeSubTitleViewBinding]。
 */
class MineGirlLevelChangeMarqueeView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    /**
     * The pause between the end of one transition and the next flip, so a full cycle lasts this
     * plus the out-animation's duration.
     */
    private val intervalMillis = 3000L
    private var pendingCallback: Runnable? = null
    /**
     * A single runnable instance, so removeCallbacks can cancel the exact pending flip before a
     * new one is posted.
     */
    private val flipRunnable = Runnable { showNext() }

    init {
        setInAnimation(context, com.pridatra.resource.R.anim.marquee_in)
        setOutAnimation(context, com.pridatra.resource.R.anim.marquee_out)
    }

    private fun createCaptionView(bean: MineFemaleChatStatisticsRollingCaptionInfoBean): View {
        val subTitleBinding = MineGirlIncomeLevelChangeSubTitleViewBinding.inflate(LayoutInflater.from(getContext()))
        if (bean.isUpLevel()) {
            subTitleBinding.levelChangeIconView.setImageResource(R.drawable.mine_ic_level_up)
        } else {
            subTitleBinding.levelChangeIconView.setImageResource(R.drawable.mine_ic_level_down)
        }
        subTitleBinding.levelChangeTextView.text = bean.content.orEmpty()
        return subTitleBinding.root
    }

    private fun showCaptions(list: List<MineFemaleChatStatisticsRollingCaptionInfoBean>) {
        removeAllViews()
        // Cancels any flip still pending from earlier data, so two flip chains never run at once.
        removeCallbacks(flipRunnable)
        // A single caption stays still: it is added, but no flip is scheduled.
        if (list.size == 1) {
            // -1 is MATCH_PARENT for both width and height.
            addView(createCaptionView(list.first()), android.view.ViewGroup.LayoutParams(-1, -1))
            return
        }
        list.forEach { addView(createCaptionView(it), android.view.ViewGroup.LayoutParams(-1, -1)) }
        // 多条：延迟一个间隔后开始轮播
        postDelayed(flipRunnable, intervalMillis)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the listener stops onAnimationEnd from posting further flips after detach.
        // Rotation resumes only after setMarqueeTextData is called again.
        outAnimation.setAnimationListener(null)
        outAnimation.cancel()
        inAnimation.cancel()
        pendingCallback?.let { removeCallbacks(it) }
        removeCallbacks(flipRunnable)
    }

    fun setMarqueeTextData(list: List<MineFemaleChatStatisticsRollingCaptionInfoBean>?) {
        if (!list.isNullOrEmpty()) {
            showCaptions(list)
        }
        // The listener is installed even when the list is null or empty, so any flip that ends
        // still schedules the next one.
        outAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // Removing first keeps only one flip pending at a time, even if showCaptions has
                // also posted one.
                removeCallbacks(flipRunnable)
                postDelayed(flipRunnable, intervalMillis)
            }
        })
    }
}
