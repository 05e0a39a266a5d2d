/*
 * Binds an activity assistant message row: the message's formatted creation time, and a card view
 * that draws the message's bean.
 */
package com.pridatra.message.ui.holder.assistant

import android.view.ViewGroup
import com.pridatra.message.R
import com.pridatra.message.bean.ActivityAssistantMessageBean
import com.pridatra.message.databinding.MessageActivityAsstantMessageItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import hb.message.db.entity.HBMessageContentDO

/** A message of the activity assistant (contentType activity_assistant_text): time and card. */
class ActivityAssistantMessageViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<ActivityAssistantMessageBean>(parent, R.layout.b) {

    /**
     * Bound lazily, on the first bind.
     */
    private val binding by lazy { MessageActivityAsstantMessageItemBinding.bind(itemView) }

    override fun bindData(message: HBMessageContentDO?, bean: ActivityAssistantMessageBean?) {
        // Without a message nothing is bound, so a reused row keeps what it showed before.
        message ?: return
        binding.textView.text = formatTime(message.createTime)
        // The bean may be null and is handed to the card unchanged.
        binding.activityAssistantItemView.setData(bean)
    }
}
