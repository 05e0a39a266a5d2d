/*
 * Binds one confess question row. It shows the question text and switches the background drawable
 * to mark whether the user has selected this question.
 */
package com.pridatra.message.ui.chat.holders

import android.view.ViewGroup
import com.pridatra.message.R
import com.pridatra.message.bean.MessageDiceConfessQuestionBean
import com.pridatra.message.databinding.MessageChatConfessHolderBinding
import hb.xadapter.XBaseViewHolder

class MessageConfessViewHolder(parent: ViewGroup) :
    XBaseViewHolder<MessageDiceConfessQuestionBean?>(parent, R.layout.message_chat_confess_holder) {

    private val binding: MessageChatConfessHolderBinding by lazy {
        MessageChatConfessHolderBinding.bind(itemView)
    }

    override fun bindData(bean: MessageDiceConfessQuestionBean?) {
        // A null bean shows empty text and the normal background, because only an isUserSelect of
        // exactly true picks the selected drawable.
        binding.contentView.text = bean?.content.orEmpty()
        binding.contentView.setBackgroundResource(
            if (bean?.isUserSelect == true) {
                R.drawable.message_confess_selected_bg
            } else {
                R.drawable.message_confess_normal_bg
            }
        )
    }
}
