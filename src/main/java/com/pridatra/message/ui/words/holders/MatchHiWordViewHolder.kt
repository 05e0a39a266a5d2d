/*
 * Shows a MatchHiInfoBean's text in a read-only list row with the normal word-item background and
 * no click handling.
 */
package com.pridatra.message.ui.words.holders

import android.view.ViewGroup
import com.pridatra.message.R
import com.pridatra.message.bean.match.MatchHiInfoBean
import com.pridatra.message.databinding.MessageWordsMathHiHolderBinding
import hb.xadapter.XBaseViewHolder

class MatchHiWordViewHolder(parent: ViewGroup) :
    XBaseViewHolder<MatchHiInfoBean>(parent, R.layout.message_words_math_hi_holder) {

    companion object {
        private fun createBinding(holder: MatchHiWordViewHolder) =
            MessageWordsMathHiHolderBinding.bind(holder.itemView)
    }

    val binding by lazy { createBinding(this) }

    init {
        // Set once at creation, since binding never switches the background.
        binding.contentBg.setBackgroundResource(R.drawable.bg_words_item_normal)
    }

    override fun bindData(bean: MatchHiInfoBean?) {
        // A null bean or content writes an empty string, so a recycled row drops its previous
        // text.
        val content = bean?.content.orEmpty()
        binding.tvContent.text = content
    }
}
