/*
 * Shows one MatchHiInfoBean's text in a list row that has separate edit and item buttons. bindData
 * stores the bean as the content view's tag, and both click handlers read it back from there.
 * Clicks therefore report the bean last bound to this recycled row, not one captured when the
 * listeners were attached. Callers react by replacing onItemClickListener or onEditClickListener;
 * the defaults do nothing.
 */
package com.pridatra.message.ui.words.holders

import android.view.View
import android.view.ViewGroup
import com.hb.lib.base.extension.dp
import com.pridatra.message.R
import com.pridatra.message.bean.match.MatchHiInfoBean
import com.pridatra.message.databinding.MessageWordsMathHiEditHolderBinding
import hb.drawable.shape.extend.setShapeBackground
import hb.xadapter.XBaseViewHolder

class MatchHiWordEditViewHolder(parent: ViewGroup) :
    XBaseViewHolder<MatchHiInfoBean>(parent, R.layout.message_words_math_hi_edit_holder) {

    companion object {

        private fun handleEditButtonClick(holder: MatchHiWordEditViewHolder, view: View) {
            // The as? cast gives null when nothing has been bound yet, and the listener is still
            // invoked with that null.
            val bean = holder.binding.tvContent.tag as? MatchHiInfoBean
            holder.onEditClickListener?.invoke(bean)
        }

        private fun handleItemButtonClick(holder: MatchHiWordEditViewHolder, view: View) {
            val bean = holder.binding.tvContent.tag as? MatchHiInfoBean
            holder.onItemClickListener?.invoke(bean)
        }

        private fun defaultItemClick(bean: MatchHiInfoBean?) {

        }
        private fun defaultEditClick(bean: MatchHiInfoBean?) {

        }
        private fun createBinding(holder: MatchHiWordEditViewHolder) = MessageWordsMathHiEditHolderBinding.bind(holder.itemView)
    }

    val binding by lazy { createBinding(this) }

    /**
     * Starts as a no-op reference rather than null, so a click before a caller assigns a listener
     * does nothing.
     */
    var onItemClickListener: ((bean: MatchHiInfoBean?) -> Unit)? = ::defaultItemClick

    var onEditClickListener: ((bean: MatchHiInfoBean?) -> Unit)? = ::defaultEditClick

    init {
        // -1 is the ARGB int for opaque white; this is set once here because it does not depend on
        // the bean.
        binding.greetingBg.setShapeBackground(radius = 8.dp, solidColor = -1)
        binding.editButton.setOnClickListener { view ->
            handleEditButtonClick(this, view)
        }
        binding.itemButton.setOnClickListener { view ->
            handleItemButtonClick(this, view)
        }
    }

    override fun bindData(bean: MatchHiInfoBean?) {
        // The tag must be set here because the click handlers read the bean only from this view.
        binding.tvContent.tag = bean
        val content = bean?.content.orEmpty()
        binding.tvContent.text = content
    }
}
