/*
 * Binds one cell of the header's horizontal intimacy row. The cell shows a level label, the
 * experience threshold, a reached or unreached icon, a function image for function-lock levels,
 * and a next arrow between cells. It relies on the header holder having copied the current
 * experience and the last-item flag into each bean before submitting the list. It stores the bean
 * in itemView.tag so the header's click listener can read it back.
 */
package com.pridatra.message.ui.chat.holders

import android.view.ViewGroup
import com.hb.lib.base.extension.getResDrawable
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.message.R
import com.pridatra.message.bean.IntimacyLevelAndFunctionInfoBean
import com.pridatra.message.databinding.MessageIntimacyLevelHolderViewBinding
import hb.kotlin_extension.invisible
import hb.kotlin_extension.visible
import hb.xadapter.XBaseViewHolder

class MessageIntimacyLevelHolder(parent: ViewGroup) :
    XBaseViewHolder<IntimacyLevelAndFunctionInfoBean?>(parent, R.layout.message_intimacy_level_holder_view) {

    private val binding: MessageIntimacyLevelHolderViewBinding by lazy {
        MessageIntimacyLevelHolderViewBinding.bind(itemView)
    }

    init {
        // The arrow is mirrored once, when the holder is created, so it points forward in
        // right-to-left layouts.
        LayoutDirectionUtil.mirrorRightToLeft(binding.nextView)
    }

    override fun bindData(bean: IntimacyLevelAndFunctionInfoBean?) {
        itemView.tag = bean
        binding.levelView.text = "Lv.${bean?.intimacyLevel ?: 0}"
        binding.experienceView.text = "${NumberFormatUtil.formatNumber(bean?.intimacyExperience ?: 0.0)}°C"
        // A level counts as reached when the current experience is at or above its threshold. For
        // example, 25 against 20 is reached and against 30 is unreached. A null bean compares 0.0
        // with 0.0 and shows reached.
        if ((bean?.currentIntimacyExperience ?: 0.0) >= (bean?.intimacyExperience ?: 0.0)) {
            binding.levelStateView.setImageResource(R.drawable.message_intimacy_level_reached)
        } else {
            binding.levelStateView.setImageResource(R.drawable.message_intimacy_level_unreached)
        }

        // 解锁功能显示
        if (bean?.isIntimacyFuncLockType() == true) {
            // Function-lock levels show the function image and the privilege mark in place of the
            // level label.
            binding.lockView.visible()
            binding.hasPrivilegeView.visible()
            binding.levelView.invisible()

            // A missing functionPic is turned into empty text before the URL is built, and the
            // placeholder drawable is passed alongside it.
            binding.lockView.loadImage(
                url = ChatWebpUtil.getWebpUrl(bean.functionPic.orEmpty(), "COMMON_PUBLIC"),
                placeholder = getResDrawable(R.drawable.message_intimacy_function_placeholder, itemView.context)
            )
        } else {
            binding.lockView.invisible()
            binding.hasPrivilegeView.invisible()
            binding.levelView.visible()
        }

        // 最后一项隐藏 nextView
        if (bean?.isLastItem == true) {
            // The arrow is hidden after the final level, using the flag set by the header's
            // bindData.
            binding.nextView.invisible()
        } else {
            binding.nextView.visible()
        }
    }
}
