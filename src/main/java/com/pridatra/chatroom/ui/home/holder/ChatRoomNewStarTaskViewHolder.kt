/*
 * Binds one new-star task card: its name, its icon, a set of reward views rebuilt on every bind,
 * and an action button whose look follows the task status. Because the holder is recycled,
 * onBindView first removes the reward views it added last time, which are tracked in rewardViews,
 * and then creates one view per reward. Each of the three show methods sets the button's text
 * color, gradient, typeface, text and alpha in full, so whichever one runs last decides the
 * button's look.
 */
package com.pridatra.chatroom.ui.home.holder

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.removeAtSafely
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomNewStarTaskBean
import com.pridatra.chatroom.databinding.ChatroomItemNewStarTaskBinding
import com.pridatra.chatroom.view.ChatRoomTaskSmallRewardView
import hb.drawable.shape.extend.applyShape
import hb.kotlin_extension.hide
import hb.kotlin_extension.show
import hb.utils.ColorUtils
import hb.xadapter.XBaseViewHolder
import java.util.concurrent.CopyOnWriteArrayList

class ChatRoomNewStarTaskViewHolder(parent: ViewGroup) : XBaseViewHolder<ChatRoomNewStarTaskBean>(parent, R.layout.chatroom_item_new_star_task) {

    private val binding : ChatroomItemNewStarTaskBinding by lazy { ChatroomItemNewStarTaskBinding.bind(itemView) }
    var itemClickListener : ((bean: ChatRoomNewStarTaskBean)-> Unit) ?= null
    /**
     * Holds every reward view this holder has added, so clearRewardViews can remove exactly those
     * views on the next bind.
     */
    private val rewardViews : CopyOnWriteArrayList<ChatRoomTaskSmallRewardView> by lazy { CopyOnWriteArrayList<ChatRoomTaskSmallRewardView>() }

    /**
     * The icon's background gradient does not depend on the bean, so it is set once per holder
     * here.
     */
    init {
        binding.ivIcon.applyShape(
            radius = 10.dp,
            gradientOrientation = 0,
            gradientColors = intArrayOf(
                ContextCompat.getColor(itemView.context, com.pridatra.resource.R.color.task_icon_gradient_start),
                ContextCompat.getColor(itemView.context, com.pridatra.resource.R.color.task_icon_gradient_end)
            )
        )

    }

    fun setOnItemClickListener(listener: ((bean: ChatRoomNewStarTaskBean) -> Unit)?) {
        itemClickListener = listener
    }

    override fun onBindView(bean: ChatRoomNewStarTaskBean?) {
        bean ?: return

        // 设置任务名称
        binding.taskNameText.text = bean.taskName ?: ""

        // 设置图标
        binding.ivIcon.loadImage(ChatWebpUtil.formatUrl(bean.icon ?: "", "COMMON_PUBLIC"), isAnimated = true)
        // The listener is read when the button is tapped, so a listener set after binding still
        // applies; with a null listener the tap does nothing.
        binding.actionText.setOnClickListener {itemClickListener?.invoke(bean) }

        // 清除现有的奖励视图
        clearRewardViews()

        // 添加奖励视图
        if (bean.taskChains.isNullOrEmpty()){
            // When there are no task chains, the bean's own rewards are used, with one view per
            // reward in list order.
            bean.rewards?.forEach { reward ->
                val rewardView = createRewardView().also { it.setData(reward) }
                //itemView是root，需要添加到root
                binding.root.addView(rewardView)
                binding.rewardContainer.addView(rewardView)
                rewardViews.add(rewardView)
            }

        } else{
            // When task chains exist, bean.rewards is ignored and the chains' rewards are taken in
            // order. For example, chains holding 2 and 1 rewards produce 3 views.
            bean.taskChains?.forEach { taskChain ->
                taskChain.rewards?.forEach { reward ->
                    val rewardView = createRewardView().also { it.setData(reward) }
                    binding.root.addView(rewardView)
                    binding.rewardContainer.addView(rewardView)
                    rewardViews.add(rewardView)
                }
            }

        }

        // 隐藏完成图标
        binding.ivDone.hide()

        // 根据任务状态设置按钮样式
        when(bean.status) {
            // Status 0, and any status not listed here, shows the active button. Status 1 shows
            // the active button only when taskTag is 2, and the pending button otherwise. Status 2
            // shows the done state; ivDone was hidden just before, so only status 2 leaves it
            // visible.
            0 -> {
                showActiveButton()
            }
            1 -> {
                if (bean.taskTag == 2) {
                    showActiveButton()
                } else {
                    showInactiveButton()
                }
            }
            2 -> {
                showCompletedState()
            }
            else -> {
                showActiveButton()
            }
        }
    }

    private fun createRewardView() : ChatRoomTaskSmallRewardView {
        return ChatRoomTaskSmallRewardView(itemView.context).apply {
            // Each reward view gets a freshly generated id.
            id = View.generateViewId()
        }
    }

    /**
     * Uses the same two-color gradient as the pending button, but clears the text and dims the
     * button to half alpha beside the done icon.
     */
    private fun showCompletedState() {
        binding.ivDone.show()

        binding.actionText.apply {
            setTextColor(hb.xstyle.R.color.task_button_text.toColor(itemView.context))
            applyShape(
                radius = 44.dp,
                gradientOrientation = 0,
                gradientColors = intArrayOf(
                    com.pridatra.resource.R.color.task_button_gradient_start.toColor(itemView.context),
                    com.pridatra.resource.R.color.task_button_gradient_end.toColor(itemView.context)
                )
            )
            setTypeface(typeface, Typeface.NORMAL)
            text = ""
            alpha = 0.5f
        }
    }

    /**
     * Unlike the other two states, the active button uses a three-color gradient and bold text.
     */
    private fun showActiveButton() {
        binding.actionText.apply {
            setTextColor(hb.xstyle.R.color.task_button_text.toColor(itemView.context))
            applyShape(
                radius = 44.dp,
                gradientOrientation = 6,
                gradientColors = intArrayOf(
                    ColorUtils.parseColor("#FF606F"),
                    ColorUtils.parseColor("#FF438B"),
                    ColorUtils.parseColor("#FF5FC5")
                )
            )
            setTypeface(typeface, Typeface.BOLD)
            text = itemView.context.getString(hb.hwsj.module_str.R.string.task_action_active)
            alpha = 1.0f
        }
    }

    /**
     * Same gradient as the done state, but with the pending text and full alpha, which restores
     * what showCompletedState dimmed on a recycled holder.
     */
    private fun showInactiveButton() {
        binding.actionText.apply {
            setTextColor(hb.xstyle.R.color.task_button_text.toColor(itemView.context))
            applyShape(
                radius = 44.dp,
                gradientOrientation = 0,
                gradientColors = intArrayOf(
                    com.pridatra.resource.R.color.task_button_gradient_start.toColor(itemView.context),
                    com.pridatra.resource.R.color.task_button_gradient_end.toColor(itemView.context)
                )
            )
            setTypeface(typeface, Typeface.NORMAL)
            text = itemView.context.getString(hb.hwsj.module_str.R.string.task_action_pending)
            alpha = 1.0f
        }
    }

    private fun clearRewardViews() {
        // The loop walks from the last index down, so removeAtSafely(i) never shifts an entry the
        // loop has yet to visit. On an empty list the range is empty and nothing runs.
        for (i in rewardViews.size - 1 downTo  0){
            val rewardView = rewardViews[i]
            binding.rewardContainer.removeView(rewardView)
            binding.root.removeView(rewardView)
            rewardViews.removeAtSafely(i)
        }
    }
}
