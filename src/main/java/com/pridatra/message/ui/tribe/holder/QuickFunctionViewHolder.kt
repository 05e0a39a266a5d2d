/*
 * Binds a quick-function entry in the tribe chat. The entry has a white background with 33dp
 * corner radius, the entry name, and either a logo image or a Lottie animation. Say-hi entries
 * hide the logo while keeping its space, and they play the animation. All other entries remove the
 * animation view and load the logo from pictureUrl. Check-in entries get their own name color; the
 * others get black.
 */
package com.pridatra.message.ui.tribe.holder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.toResColor
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.message.R
import com.pridatra.message.databinding.MessageTribeQuickFunctionHolderBinding
import com.pridatra.message.ui.tribe.bean.TribeQuickFunctionInfoBean
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.gone
import hb.kotlin_extension.invisible
import hb.kotlin_extension.visible
import hb.xadapter.XBaseViewHolder

class QuickFunctionViewHolder(parent: ViewGroup) :
    XBaseViewHolder<TribeQuickFunctionInfoBean>(parent, R.layout.message_tribe_quick_function_holder) {

    val binding: MessageTribeQuickFunctionHolderBinding by lazy {
        MessageTribeQuickFunctionHolderBinding.bind(
            itemView
        )
    }

    init {
        itemView.setShapeBackground(
            fillColor = Color.WHITE,
            defaultRadius = 33.dp
        )
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        // Only a visible animation view is stopped when the row leaves the window, which is the
        // say-hi case set in bindData.
        if (binding.lottieAnimationView.visibility == View.VISIBLE) {
            binding.lottieAnimationView.stopAnimation()
        }
    }

    override fun bindData(item: TribeQuickFunctionInfoBean?) {
        binding.tvName.text = item?.entranceName

        // A null item counts as neither check-in nor say-hi, so it gets black text and the logo
        // path with an empty url.
        if (item?.isCheckIn() == true) {
            binding.tvName.setTextColor(com.pridatra.resource.R.color.color_check_in.toResColor(itemView.context))
        } else {
            binding.tvName.setTextColor(Color.BLACK)
        }

        if (item?.isSayHi() == true) {
            binding.logo.invisible()
            binding.lottieAnimationView.visible()
            binding.lottieAnimationView.playAnimation()
        } else {
            binding.logo.visible()
            binding.lottieAnimationView.gone()
            binding.logo.loadImage(
                ChatWebpUtil.getImageUrl(
                    item?.pictureUrl ?: "",
                    "COMMON_PUBLIC"
                ),
                isShowFrame = true
            )
        }
    }
}
