/*
 * Shows one reply image as a rounded, center-cropped thumbnail. It reports taps to whatever
 * callback its owner set through setClickListener.
 */
package com.pridatra.mine.ui.feedback.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.mine.R
import com.pridatra.mine.databinding.MineFeedbackDetailReplyImageItemBinding
import hb.xadapter.XBaseViewHolder

class MineFeedbackDetailReplyImageViewHolder(parent: ViewGroup) :
    XBaseViewHolder<String>(parent, R.layout.X0) {

    /**
     * Stays null until the owning adapter sets it, and taps before that are ignored.
     */
    private var clickListener: ((position: Int) -> Unit)? = null

    fun setClickListener(listener: (position: Int) -> Unit) {
        clickListener = listener
    }

    private val binding by lazy { MineFeedbackDetailReplyImageItemBinding.bind(itemView) }

    override fun bind(bean: String?) {
        bean?.let {
            binding.ivImage.loadImage(
                ChatWebpUtil.getThumbUrl(it, "COMMON_PUBLIC"),
                contentRadius = 8,
                centerCrop = true
            )
            binding.ivImage.setOnClickListener {
                // The position is read when the tap happens rather than at bind time, so it
                // follows any later moves in the adapter.
                clickListener?.invoke(bindingAdapterPosition)
            }
        }
    }

}
