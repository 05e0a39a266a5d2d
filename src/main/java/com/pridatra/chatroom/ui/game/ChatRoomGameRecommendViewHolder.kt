/*
 * Binds one recommended game card. The rank position picks the crown and background art, the cover
 * and name are loaded, and taps pass the bean to a listener set from outside. A nested rank
 * adapter shows the winner broadcast list in mRankRv, which a coroutine loop scrolls sideways.
 * onBindView stores in an itemView tag whether that list is empty, and onViewAttachedToWindow
 * reads the tag to decide whether to start scrolling. Detaching cancels the loop, so scrolling
 * runs only while the card is attached and has winners.
 */
package com.pridatra.chatroom.ui.game

import android.view.ViewGroup
import com.hb.lib.base.extension.colorRes
import com.hb.lib.base.extension.drawable
import com.hb.lib.base.extension.load
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomGameRecommendItemLayoutBinding
import com.pridatra.game.api.bean.GameHallRecommendRankBean
import hb.drawable.shape.extend.background
import hb.kotlin_extension.hide
import hb.kotlin_extension.show
import hb.kotlin_extension.viewScope
import hb.xadapter.XBaseViewHolder
import hb.xrequest.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * 游戏推荐ViewHolder
 */
class ChatRoomGameRecommendViewHolder(parent: ViewGroup) :
    XBaseViewHolder<GameHallRecommendRankBean>(parent, R.layout.a2) {

    /**
     * Handle of the running scroll loop, or null when none runs; cancelScroll resets it.
     */
    private var scrollJob: Job? = null

    /**
     * Null means taps on the card do nothing.
     */
    private var clickListener: ((GameHallRecommendRankBean) -> Unit)? = null

    val parentView: ViewGroup = parent

    val binding by lazy {
        ChatroomGameRecommendItemLayoutBinding.bind(itemView)
    }

    fun setClickListener(listener: ((GameHallRecommendRankBean) -> Unit)?) {
        clickListener = listener
    }

    /**
     * One adapter per holder, reused across binds; each bind replaces its items.
     */
    val rankAdapter: ChatRoomGameRecommendRankAdapter by lazy {
        ChatRoomGameRecommendRankAdapter()
    }

    init {
        // Styled once at construction because the button look does not depend on bound data.
        binding.mTvGo.background(
            colorNormal = hb.xstyle.R.color.z1.colorRes(),
            cornerRadius = 100f,
        )
    }

    // Clears the stored scope tag once its job has been cancelled before handing the scope out
    private val itemScope: CoroutineScope
        get() {
            val job = itemView.viewScope.coroutineContext[Job]
            if (job != null && job.isCancelled) {
                itemView.setTag(-66440490, null)
            }
            // viewScope is read again here, after the possible tag reset, rather than reusing the
            // scope read above.
            return itemView.viewScope
        }

    /**
     * 启动滚动（从右向左）
     */
    fun startScroll() {
        // Cancelling first keeps at most one loop per holder, even if attach fires more than once.
        cancelScroll() // 先取消之前的滚动
        scrollJob = itemScope.launch({
            while (isActive) {
                // Each tick scrolls 10 px every 50 ms, about 200 px per second.
                delay(50) // 控制滚动速度，可调整
                // The direction is checked on every tick, so a direction change applies from the
                // next step.
                if (LayoutDirectionUtil.isRtl()) {
                    // RTL布局：从左向右滚动
                    binding.mRankRv.smoothScrollBy(-10, 0)
                } else {
                    // LTR布局：从右向左滚动
                    binding.mRankRv.smoothScrollBy(10, 0) // 每次滚动10像素
                }
            }
        })
    }

    /**
     * 取消滚动
     */
    private fun cancelScroll() {
        scrollJob?.cancel()
        scrollJob = null
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // 仅当 item 有 winnerBroadcastList 时才启动滚动
        val isEmptyList = itemView.getTag(-2029933584) as? Boolean ?: true
        if (!isEmptyList) {
            startScroll()
        }
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        // Stops the loop so a detached card does not keep scrolling.
        cancelScroll()
    }

    override fun onBindView(data: GameHallRecommendRankBean?) {
        data ?: return

        // Only positions 1 and 2 get their own art; any other value, including 0, falls to the
        // else branch.
        when (data.position) {
            1 -> {
                binding.mIvCrown.setBackgroundDrawable(R.drawable.s.drawable(itemView.context))
                binding.mViewBackground.setImageDrawable(R.drawable.p.drawable(itemView.context))
            }

            2 -> {
                binding.mIvCrown.setBackgroundDrawable(R.drawable.t.drawable(itemView.context))
                binding.mViewBackground.setImageDrawable(R.drawable.q.drawable(itemView.context))
            }

            else -> {
                binding.mIvCrown.setBackgroundDrawable(R.drawable.u.drawable(itemView.context))
                binding.mViewBackground.setImageDrawable(R.drawable.r.drawable(itemView.context))
            }
        }


        binding.mIvGameIcon.load(
            ChatWebpUtil.getPublicImageUrl(data.coverUrl.orEmpty(), "COMMON_PUBLIC"),
            centerCrop = true
        )
        // A trailing space is appended, and a null gameName renders as "null ".
        binding.mTvGameName.text = "${data.gameName} "
        // The listener captures this bind's bean, and rebinding replaces it.
        binding.root.setOnClickListener {
            // With a null or blank gamePartyId the click is taken but no callback runs.
            if (!data.gamePartyId.isNullOrBlank()) {
                clickListener?.invoke(data)
            }
        }

        // 根据列表是否为空设置 Tag，供 onViewAttachedToWindow 使用
        val isEmptyList = data.winnerBroadcastList.isNullOrEmpty()
        // Stores true when the list is null or empty, matching the check in
        // onViewAttachedToWindow.
        itemView.setTag(-2029933584, isEmptyList)

        // 这里先清除之前的适配器数据（如果需要），然后设置数据
        if (data.winnerBroadcastList.isNullOrEmpty()) {
            // Clearing the items keeps stale winners from an earlier bind out of the hidden list.
            rankAdapter.setItems(emptyList())
            binding.mRankRv.hide()
        } else {
            rankAdapter.setItems(data.winnerBroadcastList ?: emptyList())
            // The adapter is only attached when there are entries to show.
            binding.mRankRv.adapter = rankAdapter
            binding.mRankRv.show()
        }

        LayoutDirectionUtil.setLayoutDirection(binding.mIvCrown)
        LayoutDirectionUtil.setLayoutDirection(binding.mViewBackground)
        // 不在 bind 时直接启动循环滚动，由 onViewAttachedToWindow 决定

    }
}
