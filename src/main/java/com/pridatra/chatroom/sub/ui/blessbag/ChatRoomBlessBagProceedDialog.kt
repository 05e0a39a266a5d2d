/*
 * Shows a full-screen panel for a bless bag that is still running, built from the
 * ChatRoomBlessBagInfoBean held in the fragment's arguments. onViewCreated does all the binding:
 * avatar and name, tip texts with inline icons, the reward list, the coin progress bar, the reach
 * count and a countdown. Every way of closing goes through dismiss(). That happens on the close
 * button, on the send-gift button after it posts its event, on ChatRoomBlessBagEndEvent, and when
 * the countdown reaches zero. The countdown is redrawn on each emission of
 * ChatRoomCountdownHelper.flow, collected only while the view exists.
 */
package com.pridatra.chatroom.sub.ui.blessbag

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.request.RequestOptions
import com.hb.lib.base.bean.BaseCommonRewardInfoBean
import com.hb.lib.base.event.BaseShowSendGiftDialogEvent
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.drawable
import com.hb.lib.base.extension.formatString
import com.hb.lib.base.extension.loadUrl
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.view.GlideImageSpan
import com.hb.lib.base.view.replaceSpan
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.widget.item_decoration.HorizontalSpaceItemDecoration
import com.pridatra.chatroom.api.bean.ChatRoomBlessBagInfoBean
import com.pridatra.chatroom.api.event.ChatRoomBlessBagEndEvent
import com.pridatra.chatroom.api.event.EventShowUserInfoDialog
import com.pridatra.chatroom.api.ext.removeDialog
import com.pridatra.chatroom.api.helper.ChatRoomCountdownHelper
import com.pridatra.chatroom.sub.R
import com.pridatra.chatroom.sub.databinding.ChatroomDialogBlessBagProceedBinding
import com.pridatra.chatroom.sub.ui.blessbag.holder.ChatRoomBlessBagProceedViewHolder

import hb.common.helper.ServerTime
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.kotlin_extension.argumentNullable
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus

import kotlin.math.min

import kotlinx.coroutines.flow.collectLatest

class ChatRoomBlessBagProceedDialog : BaseMVVMFragment<EmptyViewModel>() {

    /**
     * Returns true so the base fragment subscribes this instance to events, which
     * onEventMainThread below depends on.
     */
    override fun useEventBus() = true
    private lateinit var binding: ChatroomDialogBlessBagProceedBinding
    var mBean: ChatRoomBlessBagInfoBean? by argumentNullable()
    /**
     * Maps the single item type BaseCommonRewardInfoBean to its view holder; it is built lazily on
     * first use in setupRewardList.
     */
    private val rewardAdapter: MultiTypePagingDataAdapter2<BaseCommonRewardInfoBean> by lazy {
        MultiTypePagingDataAdapter2<BaseCommonRewardInfoBean>().apply {
            register(
                BaseCommonRewardInfoBean::class.java,
                ChatRoomBlessBagProceedViewHolder::class.java
            )
        }
    }

    companion object {
        /**
         * Stores the bean through the argumentNullable delegate. Creating the fragment any other
         * way leaves mBean null, and the view is then never bound.
         */
        fun newInstance(bean: ChatRoomBlessBagInfoBean) = ChatRoomBlessBagProceedDialog().apply {
            mBean = bean
        }
    }

    /**
     * Removal is delegated to the parent fragment; when there is no parent, the safe call does
     * nothing and the panel stays.
     */
    private fun dismiss() {
        parentFragment?.removeDialog(this)
    }


    /**
     * All later binding access depends on this assignment having run first.
     */
    override fun createContentView(): Any {
        binding = ChatroomDialogBlessBagProceedBinding.inflate(layoutInflater)
        return binding.root
    }

    fun isFullScreen(): Boolean {
        return true
    }

    fun setupRewardList() {
        binding.rvRewards.adapter = rewardAdapter
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * Closes the panel when the bag is reported as ended through the event bus.
     */
    fun onEventMainThread(event: ChatRoomBlessBagEndEvent) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a bean nothing below runs: no listeners, no list and no countdown.
        val bean = mBean ?: return
        setupRewardList()
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // The gift event is posted before the panel removes itself.
        binding.tvSendGift.setOnClickListener {
            XEventBus.post(BaseShowSendGiftDialogEvent())
            dismiss()
        }
        binding.ivAvatar.apply {
            loadUrl(ChatWebpUtil.convertUrl(bean.avatar ?: "", "USER_ALBUM"))
            setOnClickListener {
                XEventBus.post(EventShowUserInfoDialog(bean.userUuid ?: ""))
            }
        }
        binding.wealthLevelView.bindMainIcon(bean.wealthLevel?.wealthLevel ?: 1)
        binding.tvUserName.text = bean.userName
        // The literal token is passed as a format argument so it appears in the formatted text.
        // replaceSpan then swaps it for a 22dp bag icon.
        val blessStr =
            hb.hwsj.module_str.R.string.bless_bag_user_tips.formatString(
                binding.root.context,
                "{blessIcon}",
                bean.totalBagsNum
            )
        binding.tvUserTips.apply {
            text = SpannableStringBuilder(blessStr).apply {
                replaceSpan("{blessIcon}") {
                    GlideImageSpan(
                        binding.tvUserTips,
                        R.drawable.chatroom_ic_bless_bag
                    ).setRequestOptions(RequestOptions.centerCropTransform())
                        .setAlign(GlideImageSpan.Align.CENTER)
                        .setDrawableSize(22.dp2px(), 22.dp2px())
                }
            }
            // Uses the same click setup as the obtain tips: link movement, a transparent highlight
            // and no long click.
            movementMethod = android.text.method.LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            isLongClickable = false

        }
        // Condition type 1 picks the special template; any other type, including a missing
        // condition, uses the normal one. Both templates receive the coin amount.
        val rewardStr = if (bean.obtainCondition?.type == 1) {
            hb.hwsj.module_str.R.string.bless_bag_obtain_tips_special.formatString(
                binding.root.context,
                "{obtainIcon}",
                bean.obtainCondition?.coins
            )
        } else {
            hb.hwsj.module_str.R.string.bless_bag_obtain_tips.formatString(
                binding.root.context,
                "{obtainIcon}",
                bean.obtainCondition?.coins
            )
        }
        binding.tvObtainTips.apply {
            text = SpannableStringBuilder(rewardStr).apply {
                replaceSpan("{obtainIcon}") {
                    GlideImageSpan(
                        binding.tvObtainTips, com.hb.base.R.drawable.base_ic_coin
                    ).setRequestOptions(RequestOptions.centerCropTransform())
                        .setAlign(GlideImageSpan.Align.CENTER)
                        .setDrawableSize(16.dp2px(), 16.dp2px())
                }
            }
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            isLongClickable = false
        }
        // With more than three rewards, a negative 4dp spacing makes the items overlap. With three
        // or fewer, no decoration is added.
        bean.rewards?.let {
            if (it.size > 3) {
                binding.rvRewards.addItemDecoration(
                    HorizontalSpaceItemDecoration.Builder(context)
                        .withDefaults()
                        .spacing(-4.dp2px())
                        .build()
                )
            }
            rewardAdapter.setItems(it, false)
        }
        // A missing target falls back to 1, so the division below runs. Example: nowCoins 37 and
        // target 150 give 24.66, truncated to 24%.
        val targetCoins = bean.obtainCondition?.coins ?: 1
        val nowCoins = bean.nowCoins ?: 0
        // Percentage of the required coins that has been collected so far
        val progress = if (targetCoins > 0) {
            (nowCoins.toDouble() / targetCoins * 100).toInt()
        } else {
            0
        }
        binding.pbProgress.apply {
            // Values under 5% switch to the separate low-progress drawable.
            progressDrawable = if (progress < 5) {
                R.drawable.chatroom_bless_bag_progress_low.drawable()
            } else {
                R.drawable.chatroom_bless_bag_progress.drawable()
            }
            // The bar is capped at 100, while the raw value decides the label. For example, 300 of
            // 150 gives 200, which shows the completion text.
            setProgress(min(progress, 100))
            if (progress < 100) {
                binding.tvProgress.text = "$progress%"
            } else {
                binding.tvProgress.text = getString(hb.hwsj.module_str.R.string.bless_bag_progress_complete)
            }
        }


        binding.tvReachCount.text = hb.hwsj.module_str.R.string.bless_bag_reach_count.formatString(
            binding.root.context,
            bean.reachUserCount,
            bean.totalBagsNum,
        )

        // Fills the countdown at once so the text is set before the first tick. bagEndTime is in
        // milliseconds and must be non-null. Integer division truncates, so 90,500 ms left shows
        // 90 seconds.
        val time = ServerTime.now()
        mBean?.let { bagItem ->
            val diff = ((bagItem.bagEndTime!! - time) / 1000)
            binding.tvCountdown.text = hb.hwsj.module_str.R.string.bless_bag_countdown.formatString(
                binding.root.context,
                NumberFormatUtil.formatDuration(diff.toInt())
            )
        }

        // Refresh the remaining time on every tick and close once the bag has ended
        viewLifecycleOwner.lifecycleScope.launchRequest {
            // collectLatest redraws the countdown on each emission from the shared helper flow. It
            // runs in the view lifecycle scope, so it stops when the view is destroyed.
            ChatRoomCountdownHelper.flow.collectLatest {
                val time = ServerTime.now()
                mBean?.let { bagItem ->
                    val diff = ((bagItem.bagEndTime!! - time) / 1000)
                    binding.tvCountdown.text = hb.hwsj.module_str.R.string.bless_bag_countdown.formatString(
                        binding.root.context,
                        NumberFormatUtil.formatDuration(diff.toInt())
                    )

                    // Only this ticking path closes the panel. The first computation above never
                    // dismisses, even when the time is already past.
                    if (diff <= 0) {
                        dismiss()
                    }
                }
            }
        }
    }
}
