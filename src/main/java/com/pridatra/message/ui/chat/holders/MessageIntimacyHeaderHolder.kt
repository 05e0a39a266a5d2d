/*
 * Renders the header of the intimacy task list, made up of a horizontal row of level cells and
 * styled title backgrounds. bindData copies the current level and experience into every level
 * bean, marks the last one, and submits the list to a lazily built paging adapter. Tapping a cell
 * opens IntimacyLevelDescDialog. When there are more than three levels, a delayed post scrolls the
 * row toward the level that the current experience has reached. The same adapter also feeds the
 * item decoration, whose space provider reads the current item count to size the last gap.
 */
package com.pridatra.message.ui.chat.holders

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.getResColor
import com.hb.lib.base.extension.whenActivityResumed
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.widget.item_decoration.HorizontalSpaceItemDecoration
import com.pridatra.message.R
import com.pridatra.message.bean.IntimacyLevelAndFunctionInfoBean
import com.pridatra.message.bean.IntimacyTaskBean
import com.pridatra.message.databinding.MessageDialogIntimacyTaskHeaderViewBinding
import com.pridatra.message.ui.chat.dialog.IntimacyLevelDescDialog
import hb.drawable.shape.extend.setShapeBackground
import hb.utils.ActivityUtils
import hb.utils.SizeUtils
import hb.xadapter.XBaseViewHolder

class MessageIntimacyHeaderHolder(parent: ViewGroup) :
    XBaseViewHolder<IntimacyTaskBean?>(parent, R.layout.message_dialog_intimacy_task_header_view) {

    private val binding: MessageDialogIntimacyTaskHeaderViewBinding by lazy {
        MessageDialogIntimacyTaskHeaderViewBinding.bind(itemView)
    }

    private val adapter: MultiTypePagingDataAdapter2<IntimacyLevelAndFunctionInfoBean> by lazy {
        MultiTypePagingDataAdapter2<IntimacyLevelAndFunctionInfoBean>().apply {
            // Each click reads its bean from itemView.tag, which
            // MessageIntimacyLevelHolder.bindData sets. Clicks do nothing in safe mode or before a
            // bean has been bound.
            registerViewHolder<IntimacyLevelAndFunctionInfoBean, MessageIntimacyLevelHolder>({ holder ->
                when (holder) {
                    is MessageIntimacyLevelHolder -> {
                        holder.itemView.setOnClickListener {
                            if (SafeModeHelper.isSafeModeEnabled()) return@setOnClickListener
                            val bean = (holder.itemView.tag as? IntimacyLevelAndFunctionInfoBean)
                                ?: return@setOnClickListener

                            // The dialog goes to the top activity rather than to this holder's
                            // context. A failed lookup gives null, which fails the
                            // FragmentActivity check below, so no dialog is shown.
                            val activity = runCatching { ActivityUtils.getTopActivity() }.getOrNull()
                            activity.whenActivityResumed {
                                if (activity is FragmentActivity) {
                                    IntimacyLevelDescDialog.newInstance(bean)
                                        .showDialog(activity.supportFragmentManager.beginTransaction())
                                }
                            }
                        }
                    }
                    else -> {}
                }
            })
        }
    }

    init {

        binding.headerLevel.layoutManager = LinearLayoutManager(
            itemView.context,
            LinearLayoutManager.HORIZONTAL, false
        )
        binding.headerLevel.addItemDecoration(
            HorizontalSpaceItemDecoration.Builder(itemView.context)
                .showFirstSpace()
                .showLastSpace()
                .showInnerSpace()
                .spaceProvider { itemPos, _ ->
                    when (itemPos) {
                        0 -> dpToPx(8)
                        adapter.currentItems().size - 1 -> dpToPx(16)
                        else -> 0
                    }
                }
                .build()
        )

        binding.headerLevel.setShapeBackground(
            color = getResColor(com.pridatra.resource.R.color.intimacy_header_bg),
            cornerRadius = 8.dp.toFloat()
        )

        binding.titleBgView.setShapeBackground(
            color = getResColor(com.pridatra.resource.R.color.intimacy_header_bg),
            bottomStartRadius = 8.dp.toFloat(),
            bottomEndRadius = 8.dp.toFloat()
        )


        LayoutDirectionUtil.mirrorRightToLeft(binding.titleImgView)
    }

    override fun bindData(bean: IntimacyTaskBean?) {
        val taskHeaderInfo = bean?.taskHeaderInfo

        // Each level bean receives the header's current level and experience so that its own
        // holder can compare them with the level's threshold.
        taskHeaderInfo?.intimacyLevelAndFunctionList?.forEachIndexed { index, intimacyLevelAndFunctionInfo ->
            intimacyLevelAndFunctionInfo.currentIntimacyLevel =
                taskHeaderInfo.currentIntimacyLevel
            intimacyLevelAndFunctionInfo.currentIntimacyExperience =
                taskHeaderInfo.currentIntimacyExperience

            // 是不是最后一个
            intimacyLevelAndFunctionInfo.isLastItem = intimacyLevelAndFunctionInfo ==
                    taskHeaderInfo.intimacyLevelAndFunctionList?.lastOrNull()
        }

        // A null list is still submitted as an empty Success result.
        val listData = taskHeaderInfo?.intimacyLevelAndFunctionList ?: ArrayList()
        binding.headerLevel.adapter = adapter
        adapter.submitResult(PagingLoadResult.Success(listData))

        // 刷新完数据后，如果数据超过3个，滚动到指定level位置
        if (listData.size > 3) {
            // Runs 160ms after submission, so the scroll works on the newly submitted list. It
            // reads taskHeaderInfo as captured from this bind.
            binding.headerLevel.postDelayed({
                val currentExperience = taskHeaderInfo?.currentIntimacyExperience ?: 0.0
                val intimacyLevelAndFunctionList = taskHeaderInfo?.intimacyLevelAndFunctionList
                var scrollToPos = -1
                // With zero or negative experience, scrollToPos stays -1. Since the list has more
                // than three items, -1 is never above size - 2, so it falls into the
                // reset-to-start branch.
                if (currentExperience > 0.0) {
                    // 找到第一个大于当前亲密度的等级
                    val firstMaxIntimacyLevelIndex = intimacyLevelAndFunctionList?.indexOfFirst {
                        (it.intimacyExperience ?: 0.0) > currentExperience
                    } ?: -1

                    // 没有找到，直接滚动到最后一个
                    if (firstMaxIntimacyLevelIndex == -1) {
                        // When every threshold is at or below the experience, the target is the
                        // last index. For example, thresholds 0,10,20,30,40 with experience 25
                        // find index 3, so the target becomes 2.
                        scrollToPos = (intimacyLevelAndFunctionList?.size ?: 0) - 1
                    } else {
                        // 找到了，滚动到这个位置的前一个
                        scrollToPos = (firstMaxIntimacyLevelIndex - 1).coerceAtLeast(0)
                    }
                }

                // Targets past the second-to-last index are jumped to directly. For example, with
                // 5 levels a target of 4 is above 3 and scrolls to position 4.
                if (scrollToPos > listData.size - 2) {
                    binding.headerLevel.scrollToPosition(scrollToPos)
                } else {
                    // Targets from -1 to 2 reset the row to its start.
                    if (scrollToPos < 3) {
                        binding.headerLevel.scrollToPosition(0)
                    } else {
                        // Otherwise the row scrolls by a pixel offset: 66.5dp plus 92dp for each
                        // position beyond 2. For example, target 3 moves 66.5 + 92 = 158.5dp.
                        var extraOffsetX = SizeUtils.dp2px(66.5f)
                        extraOffsetX += (scrollToPos - 2).coerceAtLeast(0) * dpToPx(92)
                        // In right-to-left layouts the forward direction is negative x, so the
                        // offset is negated.
                        if (LayoutDirectionUtil.isRtl()) {
                            binding.headerLevel.scrollBy(-extraOffsetX, 0)
                        } else {
                            binding.headerLevel.scrollBy(extraOffsetX, 0)
                        }
                    }
                }
            }, 160)
        }
    }
}
