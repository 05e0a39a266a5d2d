/*
 * Binds an interaction assistant message into the notice row's layout. The time and text are
 * shown, and the link line and link box are hidden on every bind because this row carries no link.
 */
package com.pridatra.message.ui.holder.assistant

import android.view.View
import android.view.ViewGroup
import com.pridatra.message.R
import com.pridatra.message.bean.InteractiveMessageBean
import com.pridatra.message.databinding.MessageOfficeMessageItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import hb.message.db.entity.HBMessageContentDO

/**
 * A message of the interaction assistant (contentType interactive_text, party_member_join_apply):
 * time and text, in the notice row's layout without its link.
 */
class InteractiveMessageViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<InteractiveMessageBean>(parent, R.layout.d4) {

    /**
     * Bound lazily, on the first bind.
     */
    private val binding by lazy { MessageOfficeMessageItemBinding.bind(itemView) }

    override fun bindData(message: HBMessageContentDO?, bean: InteractiveMessageBean?) {
        // Without a message nothing is bound, and a reused row keeps its old contents.
        message ?: return
        // The time view comes from the base class and may be null; in that case no time is set.
        getTimeText()?.text = formatTime(message.createTime)
        // A null bean or null content shows as empty text.
        binding.messageOfficeContent.text = bean?.content.orEmpty()
        binding.messageOfficeLinkLine.visibility = View.GONE
        binding.messageOfficeLinkBox.visibility = View.GONE
    }
}
